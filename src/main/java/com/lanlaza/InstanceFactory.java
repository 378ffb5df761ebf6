/*
 * Builds presenter objects from a class or its simple name. A string switch maps each known name
 * to a direct constructor call. The Class overload tries that table first and falls back to
 * reflective no-argument construction when the name is not listed. Neither overload keeps state or
 * a cache, so each call returns a new object.
 */
package com.lanlaza;

public final class InstanceFactory {
    /**
     * Reflective exceptions can only come from the fallback path, since listed names never reach
     * newInstance. For example, a class with simple name HomePresenter gets the switch's instance,
     * while one named Foo gets null from the table and is built reflectively.
     */
    public static Object create(Class mClass) throws IllegalAccessException,InstantiationException{
        // Lookup uses the simple name without its package, so any class whose simple name matches
        // a case receives that case's presenter.
        Object instance=create(mClass.getSimpleName());
        if(instance==null){
            // Runs only for names outside the table and needs an accessible no-argument
            // constructor.
            instance=mClass.newInstance();
        }
        return instance;
    }

    /**
     * Matching is exact and case-sensitive, and unknown names return null rather than throwing; a
     * null argument makes the string switch throw NullPointerException.
     */
    public static Object create(String mClass){
        switch(mClass){
            case "HomePresenter":
                return new com.dorneza.app.ui.home.home.HomePresenter();
            case "HomePagePresenter":
                return new com.dorneza.app.ui.home.fragment.HomePagePresenter();
            case "FindPresenter":
                return new com.dorneza.app.ui.home.find.FindPresenter();
            case "MainPresenter":
                return new com.dorneza.app.ui.home.main.MainPresenter();
            case "SearchPresenter":
                return new com.dorneza.app.ui.course.search.SearchPresenter();
            case "CourseDetailPresenter":
                return new com.dorneza.app.ui.course.detail.CourseDetailPresenter();
            case "CourseListPresenter":
                return new com.dorneza.app.ui.course.CourseListPresenter();
            case "PromoterPresenter":
                return new com.dorneza.app.ui.business.promotion.PromoterPresenter();
            case "DemoPresenter":
                return new com.dorneza.app.ui.business.demo.DemoPresenter();
            case "CircleProductInfoPresenter":
                return new com.dorneza.app.ui.business.product.CircleProductInfoPresenter();
            case "CommissionListPresenter":
                return new com.dorneza.app.ui.business.manager.task.commission.CommissionListPresenter();
            case "TaskManagerListPresenter":
                return new com.dorneza.app.ui.business.manager.task.TaskManagerListPresenter();
            case "InviteListPresenter":
                return new com.dorneza.app.ui.business.manager.task.invite.InviteListPresenter();
            case "TaskListPresenter":
                return new com.dorneza.app.ui.business.manager.task.fragment.TaskListPresenter();
            case "PublishCirclePresenter":
                return new com.dorneza.app.ui.business.publish.PublishCirclePresenter();
            case "AcceptTaskPresenter":
                return new com.dorneza.app.ui.business.task.accept.AcceptTaskPresenter();
            case "CircleTaskListPresenter":
                return new com.dorneza.app.ui.business.task.CircleTaskListPresenter();
            case "CircleTaskPresenter":
                return new com.dorneza.app.ui.business.task.fragment.CircleTaskPresenter();
            case "BusinessCirclePresenter":
                return new com.dorneza.app.ui.business.circle.BusinessCirclePresenter();
            case "CircleDetailPresenter":
                return new com.dorneza.app.ui.business.circle.detail.CircleDetailPresenter();
            case "CircleTypePresenter":
                return new com.dorneza.app.ui.business.circle.type.CircleTypePresenter();
            case "CirclePermissionPresenter":
                return new com.dorneza.app.ui.business.circle.permission.CirclePermissionPresenter();
            case "CreateCirclePresenter":
                return new com.dorneza.app.ui.business.circle.create.CreateCirclePresenter();
            case "PayPresenter":
                return new com.dorneza.app.ui.pay.PayPresenter();
            case "InviteRankPresenter":
                return new com.dorneza.app.ui.live.invite.InviteRankPresenter();
            case "HistoryPresenter":
                return new com.dorneza.app.ui.live.detail.content.HistoryPresenter();
            case "LoginPresenter":
                return new com.dorneza.app.ui.login.LoginPresenter();
            // Null tells the Class overload that the name is not listed, which triggers its
            // reflective fallback.
            default:
                return null;
        }
    }
}
