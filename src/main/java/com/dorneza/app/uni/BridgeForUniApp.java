/*
 * Exposes one uni-app JS API handler that opens MainActivity from the calling webview's context.
 * The JSON argument array is not read.
 */
package com.dorneza.app.uni;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.dorneza.app.ui.home.main.MainActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

/**
 * 功能描述：uniapp jsapi处理
 */
public class BridgeForUniApp extends StandardFeature {
    /**
     * 打开主页面
     *
     * @param webview webview
     * @param array   array
     */
    public void goMainActivity(IWebview webview, JSONArray array) {
        Intent intent = new Intent(webview.getContext(), MainActivity.class);
        // The CallBackID extra is always an empty string, so MainActivity receives no callback id
        // from this path.
        intent.putExtra("CallBackID", "");
        webview.getContext().startActivity(intent);
    }
}
