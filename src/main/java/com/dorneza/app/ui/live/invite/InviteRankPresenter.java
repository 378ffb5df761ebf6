/*
 * Sends one of two ranking requests chosen by type and hands the returned list to the view. Type 1
 * sends the id as live_id and delivers through setMyInviteData. Type 0 sends it as id and delivers
 * through setInviteRankData. Any other type sends nothing and leaves the view untouched.
 */
package com.dorneza.app.ui.live.invite;

import com.dorneza.app.module.RankByShareBean;
import com.dorneza.app.module.ShareRankBean;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRankPresenter extends InviteRankContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void getInviteRankData(int type, String id) {

        if (type == 1) {
            //我的直播邀请排名
            Map<String, String> requestMap = new HashMap<>();
            // HashMap accepts a null id, so a null value is put into the request map as it is.
            requestMap.put("live_id", id);
            Api.request().getRankByShare(requestMap)
                    .compose(RxUtil.io2main())
                    .subscribe(new NetSingleObserver<PageResponse<List<RankByShareBean>>>() {
                        @Override
                        public void onSuccess(PageResponse<List<RankByShareBean>> result) {
                            // Runs after the response arrives and passes result.getData() to the
                            // view as returned.
                            mView.setMyInviteData(result.getData());
                        }
                    });
        } else if (type == 0) {

            //分享邀请用户排行
            Map<String, String> requestMap = new HashMap<>();
            // Same id argument as the type-1 branch, but the key here is id.
            requestMap.put("id", id);
            Api.request().getInvitationList(requestMap).compose(RxUtil.io2main())
                    .subscribe(new NetSingleObserver<PageResponse<List<ShareRankBean>>>() {
                        @Override
                        public void onSuccess(PageResponse<List<ShareRankBean>> result) {
                            mView.setInviteRankData(result.getData());
                        }
                    });
        }
    }
}
