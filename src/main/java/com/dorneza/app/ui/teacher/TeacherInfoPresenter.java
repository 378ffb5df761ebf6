/*
 * Teacher-info presenter that adds no logic beyond turning EventBus off.
 */
package com.dorneza.app.ui.teacher;

public class TeacherInfoPresenter extends TeacherInfoContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }


}
