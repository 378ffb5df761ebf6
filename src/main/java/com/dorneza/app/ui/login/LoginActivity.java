/*
 * Shows the login screen from its layout and starts WeChat login when the WeChat view is tapped.
 * The screen does no view setup of its own, and the code returned by that login is handled in
 * LoginPresenter, which listens for it as an event.
 */
package com.dorneza.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.utils.WxUtils;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {


    /**
     * Starts the screen from any context; only the target class is set, with no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_login;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void bindView(Bundle savedInstanceState) {
    }


    @OnClick({R.id.tv_login_wx, R.id.tv_local_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_wx:
                WxUtils.getInstance().LoginWx(this);
                break;
            default:
                break;
        }
    }
}
