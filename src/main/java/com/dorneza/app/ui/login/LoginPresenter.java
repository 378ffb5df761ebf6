/*
 * Listens on the event bus for the WeChat login callback and posts the returned code to the WeChat
 * token endpoint through the no-token request path.
 */
package com.dorneza.app.ui.login;

import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.utils.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends LoginContract.Presenter {


    @Override
    public boolean enabledEventBus() {
        return true;
    }

    /**
     * Runs on the main thread for every OtherEvent, so the code check below is what keeps events
     * meant for other screens from starting a token request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eLoginByWx(OtherEvent event) {
        // 203: WeChat login callback event
        if (event.getCode() != 203) {
            return;
        }
        // The event's object must be non-null; its toString text is used as the authorization
        // code.
        String code = event.getObject().toString();
        // The io-to-main transformer puts the observer callbacks on the main thread; on success
        // only a log line is written and the response body is not read.
        Api.request()
                .postNoToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=&code="
                        + code + "&grant_type=authorization_code").compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                Log.lifecycle("wx access_token response received");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


}
