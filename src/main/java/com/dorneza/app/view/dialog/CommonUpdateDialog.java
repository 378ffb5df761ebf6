/*
 * Shows a text-entry dialog with a title, a hint and a pre-filled value, and emits the entered
 * text through rxNext. create puts the three strings into the arguments Bundle, initArgs reads
 * them back, and getView writes them into the bound views. Cancel closes without emitting. Enter
 * emits the text and closes, but only when the field is not empty.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

public class CommonUpdateDialog extends BaseRxDialog<String> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tv_include_line)
    TextView tvIncludeLine;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnEnter)
    Button btnEnter;

    private String title;
    private String hint;
    private String value;


    /**
     * 创建一个Dialog
     * title   标题
     * hint    默认提示
     * value   默认值
     */
    public static CommonUpdateDialog create(String title, String hint, String value) {
        CommonUpdateDialog mDialog = new CommonUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("hint",hint);
        bundle.putString("value",value);
        mDialog.setArguments(bundle);
        return mDialog;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        title = bundle.getString("title");
        hint = bundle.getString("hint");
        value = bundle.getString("value");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_edit_pwd, container, true);
        bindButterKnife(view);
        tvTitle.setText(title);
        content.setHint(hint);
        // The current value is pre-filled, so the user edits it rather than typing from scratch.
        content.setText(value);

        return view;
    }


    @OnClick({R.id.btnCancel, R.id.btnEnter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
              cancel();
              break;
            case R.id.btnEnter:
                // An empty field shows a toast and returns early, which keeps the dialog open. A
                // string of spaces only, such as " ", is not empty by this check and is emitted as
                // typed.
                if (TextUtils.isEmpty(content.getText())){
                    ToastInstance.getInstance().show("值不能为空");
                    return;
                }
                // The text is emitted as typed, without trimming, before the dialog is closed.
                rxNext(content.getText().toString());
                cancel();
                break;
        }
    }




}
