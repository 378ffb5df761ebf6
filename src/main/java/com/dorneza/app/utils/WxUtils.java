/*
 * Sends WeChat login and web-page share requests through the WeChat open SDK. Both paths first
 * call createApi, which builds an API object and registers the app id. createApi returns null,
 * after showing a toast, when the WeChat app is not installed, and the caller then stops. LoginWx
 * sends an auth request, and shareWeb sends a web card to a chat or to the timeline.
 */
package com.dorneza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.lib.util.ToastInstance;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login and web-page sharing through the WeChat SDK. Both need the WeChat app; without it
 * a toast says so and nothing is sent.
 */
public class WxUtils {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * This instance is used only for LoginWx; shareWeb is static and does not use it.
     */
    private static final WxUtils instance = new WxUtils();

    private WxUtils() {
    }

    public static WxUtils getInstance() {
        return instance;
    }

    /**
     * Builds a new IWXAPI and registers APP_ID on every call. Nothing is cached between requests.
     */
    private static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastInstance.getInstance().show("您还未安装微信客户端");
            return null;
        }
        api.registerApp(APP_ID);
        return api;
    }

    public void LoginWx(Activity activity) {
        IWXAPI api = createApi(activity);
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks the user to authorise access to their profile, not only a silent
        // login.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * Shares url as a web card; toTimeline sends it to 朋友圈, otherwise to a chat. The thumbnail
     * may be null.
     */
    public static void shareWeb(Activity context, String shareId, int type, String url, String title,
                                String content, Bitmap thumb, boolean toTimeline) {
        IWXAPI api = createApi(context);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            // The thumbnail is always scaled to 120×120, whatever the source size, so the attached
            // image stays small.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Builds an id unique to each send. For example, type 2, shareId "abc" and time
        // 1700000000000 give "share2_abc_1700000000000".
        req.transaction = "share" + type + "_" + shareId + "_" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneTimeline posts to the timeline, and WXSceneSession lets the user pick a chat.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
