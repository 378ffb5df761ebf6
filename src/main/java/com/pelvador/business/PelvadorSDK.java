/*
 * Keeps process-wide login state in static fields. A successful third-party login stores the
 * returned UserInfo, the third-party id, and the session token in BaseNetworkRequest.token, and
 * logout clears all three. isLogin and getUserId read that state. The broadcast and watch entry
 * points pass the current user id, which is empty when logged out, on to WebinarInfoRemote.
 * mContext has to be assigned before getmIMEI returns anything other than an empty string.
 */
package com.pelvador.business;

import android.content.Context;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.LogTool;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.network.BaseNetworkRequest;

/**
 * SDK 入口：登录、发起端与观看端获取活动信息
 */
public class PelvadorSDK {
    /**
     * 应用的 Context，由应用启动时设置
     */
    public static Context mContext;
    /**
     * 无效版本：为 true 时所有活动信息加载都返回 20022
     */
    public static boolean versionBall = false;
    /**
     * 进入活动的上报地址
     */
    public static String reportUrl = "https://pingback.e.pelvador.com";
    /**
     * Empty until loginByThirdId succeeds, and emptied again by logout.
     */
    public static String third_account_id = "";
    private static UserInfo userInfo;

    public static boolean isLogin() {
        return userInfo != null;
    }

    public static String getUserId() {
        return userInfo == null ? "" : userInfo.user_id;
    }

    public static String getmIMEI() {
        return mContext == null ? "" : LogTool.getIMEI(mContext);
    }

    public static void logout() {
        userInfo = null;
        third_account_id = "";
        BaseNetworkRequest.token = "";
    }

    /**
     * 以第三方用户 id 登录
     */
    public static void loginByThirdId(final String thirdId, String nickName, String avatar, final UserInfoDataSource.UserInfoCallback callback) {
        BaseNetworkRequest.post("sdk/user/third-login", BaseNetworkRequest.params("third_party_user_id", thirdId, "nickname", nickName, "avatar", avatar),
                UserInfo.class, new CallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        // State is stored before the caller's callback runs, so isLogin and
                        // getUserId already reflect the new user inside onSuccess.
                        userInfo = result;
                        third_account_id = thirdId;
                        BaseNetworkRequest.token = result.token;
                        LogReporter.getInstance().setUserid(result.user_id);
                        if (callback != null)
                            callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        // A failed login leaves any earlier login state in place.
                        if (callback != null)
                            callback.onError(eventCode, msg);
                    }
                });
    }

    /**
     * 发起端获取活动信息
     */
    public static void initBroadcast(String webinarId, String nickName, String email, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Sends whatever BaseNetworkRequest.token holds at call time, which is empty after logout.
        WebinarInfoRemote.getInstance().getBroadcastWebinarInfo(webinarId, BaseNetworkRequest.token, nickName, email, getUserId(), callback);
    }

    /**
     * 观看端获取活动信息
     */
    public static void initWatch(String webinarId, String recordId, String nickName, boolean setUserInfo, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Shorter form that passes an empty email.
        initWatch(webinarId, recordId, nickName, "", setUserInfo, callback);
    }

    /**
     * 观看端获取活动信息，recordId 非空时观看该回放
     */
    public static void initWatch(String webinarId, String recordId, String nickName, String email, boolean setUserInfo, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // The empty strings and the null fill parameters that this entry point does not expose.
        // Note that getWatchWebinarInfo takes setUserInfo first.
        WebinarInfoRemote.getInstance().getWatchWebinarInfo(setUserInfo, webinarId, nickName, email, "", getUserId(), recordId, "", null, callback);
    }

    /**
     * pos and limit are passed through unchanged, so paging is left to the caller.
     */
    public static void getRecordList(String webinarId, int pos, int limit, RequestDataCallbackV2<RecordsData> callback) {
        WebinarInfoRemote.getRecordList(webinarId, pos, limit, callback);
    }
}
