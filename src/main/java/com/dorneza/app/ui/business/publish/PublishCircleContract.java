/*
 * Declares what the publish screen and its presenter owe each other: the view opens pickers, shows
 * a chosen task and commission, and learns of success, while the presenter sends the post.
 */
package com.dorneza.app.ui.business.publish;

import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface PublishCircleContract {

    interface View extends BaseView {
        void chooseMedia();

        void chooseProduct();

        void onPublishCircle();

        /**
         * PublishCirclePresenter calls this with the ITask carried by a bus event of code 202.
         */
        void setTask(ITask task);

        void setCommission(String commissionText);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 发布叨叨
         *
         * @param lists  发布的功能（图片  文件  视频）
         * @param discuss  内容
         * @param project 产品选择
         * @param money 赏金
         */

        public abstract void publishCircle(List<MediaBean> lists, String discuss, ITask project, String money);
        public abstract void publishCircleWithTask();
    }

}
