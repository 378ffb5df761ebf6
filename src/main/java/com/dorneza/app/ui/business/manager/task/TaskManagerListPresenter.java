/*
 * Presenter for the task manager screen; it opts out of the event bus.
 */
package com.dorneza.app.ui.business.manager.task;

public class TaskManagerListPresenter extends TaskManagerListContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
