/*
 * Main presenter that, once attached, tells the view to place its home fragment.
 */
package com.dorneza.app.ui.home.main;

public class MainPresenter extends MainContract.Presenter {
   @Override public boolean enabledEventBus() {
      return false;
   }

   @Override public void onAttached() {
      super.onAttached();
      mView.showFragment();
   }
}
