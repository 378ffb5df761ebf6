/*
 * Serves the circle task list screen and opts out of the event bus.
 */
package com.dorneza.app.ui.business.demo;

public class DemoPresenter extends CircleTaskListContract.Presenter{

    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
