/*
 * Asks for a password and posts it with an id to one of two endpoints, chosen by type. create
 * stores the arguments, initArgs reads them, and getView binds the buttons and input; a single
 * click handler serves both buttons. On a server code of 1, the entered password is emitted
 * through rxNext and the dialog closes. Any other code shows the server message and leaves the
 * dialog open for another try.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

import java.util.HashMap;
import java.util.Map;

public class EditLivePwdDialog extends BaseRxDialog<String> {

    @BindView(R.id.btnEnter)
    Button btnEnter;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.content)
    EditText content;

    private String mPwd;
    private String id;

    /**
     * A value of 1 selects knowledge/setPassword; any other value, including 0 from a missing
     * argument, selects live/setPassword.
     */
    private int type;

    /**
     * The keys "pwd", "id" and "type" must match those read in initArgs.
     */
    public static EditLivePwdDialog create(String pwd, String id, int type) {
        EditLivePwdDialog inviteDialog = new EditLivePwdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pwd", pwd);
        bundle.putString("id", id);
        bundle.putInt("type",type);
        inviteDialog.setArguments(bundle);
        return inviteDialog;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mPwd = bundle.getString("pwd");
        id = bundle.getString("id");
        type = bundle.getInt("type");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_edit_pwd, container, true);
        bindButterKnife(contentView);
        return contentView;
    }

    @OnClick({R.id.btnEnter, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnter:
                // isEmpty is true for null or zero-length text, so a blank entry shows a toast and
                // sends nothing; input of only spaces does pass.
                if(TextUtils.isEmpty(content.getText())) {
                    ToastInstance.getInstance().show("请您输入密码！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                // Declared final so the observer can capture it; this exact text is what gets
                // emitted on success.
                final String password = content.getText().toString();
                map.put("password", password);
                Api
                        .request()
                        .post(type == 1 ? "knowledge/setPassword" : "live/setPassword",map)
                        .compose(RxUtil.io2main())
                        .subscribe(new NetSingleObserver<BaseResponse<Object>>() {

                            @Override
                            public void onSuccess(BaseResponse<Object> baseResponse) {
                                // Only code 1 counts as success.
                                if (baseResponse.getCode() == 1) {
                                    // This emits the password that was sent in the request.
                                    rxNext(password);
                                    // rxNext runs before cancel, so subscribers receive the value
                                    // while the dialog is still open.
                                    cancel();
                                }else {
                                    ToastInstance.getInstance().show(baseResponse.getMsg());
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network errors get the base observer's handling, and the dialog
                                // stays open.
                                super.onError(e);
                            }
                        });
                break;
            case R.id.btnCancel:
                // Closes without emitting anything.
                cancel();
                break;
        }
    }
}
