/*
 * Shows a titled web page in one of two ways. With a plain URL it loads the page directly; with a
 * loadId it posts that id to the item-info endpoint and renders the item_context HTML from the
 * reply. The intent extras are read into fields before the layout is set, and the toolbar's left
 * button closes the screen.
 */
package com.dorneza.app.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseActivity;
import com.dorneza.app.utils.GsonUtil;
import com.dorneza.app.utils.WebViewUtil;
import com.common.view.toolbar.TopBar;
import com.common.view.toolbar.TopBarCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView
 * <p>
 * 页面加载
 */
public class WebViewActivity extends BaseActivity {

    private String mTitle;
    private String mUrl;
    private String loadId;

    public static void open(Context activity, String Title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", Title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    /**
     * Passes no url, so onCreate takes the loadId branch instead of loading a page.
     */
    public static void openProductItem(Context context,String title,String loadId){
        Intent intent=new Intent(context,WebViewActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("loadId",loadId);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.tbar)
    TopBar vTbar;

    @BindView(R.id.webview)
    WebView vWebView;

    /**
     * Reads all three keys whichever open variant was used; a key that variant did not put comes
     * back null.
     */
    private void getIntentData() {

        Bundle bundle = getIntent().getExtras();
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
        loadId=bundle.getString("loadId");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // The views are bound only after setContentView, so vTbar and vWebView stay null until
        // this point.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        WebViewUtil.initWebView(vWebView);
        vTbar.setMiddleText(mTitle);
        vTbar.setCallback(tbarCallback);

        // TextUtils.isEmpty treats null and "" alike, so a screen opened without a loadId falls
        // through to loading the URL.
        if (TextUtils.isEmpty(loadId)){
            vWebView.loadUrl(mUrl);
        }else {
            Map<String,String> map=new HashMap<>();
            map.put("id",loadId);
            Api.request().post("circle/project/itemInfo",map).compose(RxUtil.io2main()).subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> result) {
                    try {
                        // The reply data is turned back into JSON text so org.json can read it,
                        // and optString yields an empty string when item_context is absent. With a
                        // null base URL the HTML is loaded against about:blank.
                        JSONObject object=new JSONObject(GsonUtil.toGsonString(result.getData()));
                        vWebView.loadDataWithBaseURL(null,object.optString("item_context"),"text/html","utf-8",null);
                    } catch (JSONException e){
                        throw new RuntimeException(e);
                    }
                }
            });
        }

    }


    private final TopBarCallback tbarCallback = new TopBarCallback() {
        @Override
        public void onLeftClicked(View v) {
            finish();
        }
    };

  
}
