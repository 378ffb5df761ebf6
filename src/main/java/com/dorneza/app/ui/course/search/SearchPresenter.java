/*
 * Search presenter whose only behaviour is opting out of the event bus.
 */
package com.dorneza.app.ui.course.search;

public class SearchPresenter extends SearchContract.Presenter {
   @Override public boolean enabledEventBus() {
      return false;
   }
}
