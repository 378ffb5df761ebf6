/*
 * Home-tab presenter whose only behaviour is opting out of the event bus.
 */
package com.dorneza.app.ui.home.home;

public class HomePresenter extends HomeContract.Presenter {
   @Override public boolean enabledEventBus() {
      return false;
   }
}
