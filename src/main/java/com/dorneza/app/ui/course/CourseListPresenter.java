/*
 * Presenter for the course list screen. It adds nothing except opting out of the event bus.
 */
package com.dorneza.app.ui.course;

public class CourseListPresenter extends CourseListContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }
}
