/*
 * Presenter for the task list screen that declines event bus delivery.
 */
package com.dorneza.app.ui.business.task;

public class CircleTaskListPresenter extends CircleTaskListContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
