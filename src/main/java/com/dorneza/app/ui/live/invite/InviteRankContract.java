/*
 * Describes the invite-ranking screen. The presenter loads one of two rankings chosen by type, and
 * the view receives each result through the setter for that ranking type.
 */
package com.dorneza.app.ui.live.invite;

import com.dorneza.app.module.RankByShareBean;
import com.dorneza.app.module.ShareRankBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface InviteRankContract {
    interface View extends BaseView {

        /**
         * Receives the type-0 result.
         */
        void setInviteRankData(List<ShareRankBean> content);

        /**
         * Receives the type-1 result.
         */
        void setMyInviteData(List<RankByShareBean> content);

        void setData(List<Object> objects);
    }

    /**
     * The abstract method is package-private, so only presenters in this package can implement it.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * @param type [0,分享 1，邀请排行]
         * @param id [直播id 邀请排行用到],[分享用]
         */
        abstract void getInviteRankData(int type, String id);
    }
}
