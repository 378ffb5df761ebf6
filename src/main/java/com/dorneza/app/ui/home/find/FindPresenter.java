/*
 * Find-screen presenter whose only behaviour is opting out of the event bus.
 */
package com.dorneza.app.ui.home.find;

public class FindPresenter extends FindContract.Presenter {
   @Override public boolean enabledEventBus() {
      return false;
   }
}
