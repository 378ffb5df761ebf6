/*
 * Shows a two-button confirm dialog with an optional title. Every create overload passes through
 * the six-argument version, which stores its values in the arguments Bundle that initArgs reads
 * back. getView fills in only the title and button labels that are non-empty, so empty or null
 * ones keep the layout's own text. The enter button emits through the base rxNext. The cancel
 * button emits on mCancelCallback. Both buttons also emit true or false on mOKCancelCallback when
 * a caller has asked for it. onDetach completes the cancel subject.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class CommonTwoBtnDialog extends BaseRxDialog<Object> {

    private String mCancel;
    private String mEnter;
    private CharSequence mContent;
    private String mTitle;
    private boolean isTouchCancel;
    private Observable<Object> mCancelCallback;
    private Observable<Boolean> mOKCancelCallback;
    @BindView(R.id.tv_content)
    TextView vTvContent;
    @BindView(R.id.btnCancel)
    Button vBtnCancel;
    @BindView(R.id.btnEnter)
    Button vBtnEnter;
    @BindView(R.id.tv_title)
    TextView vTvTitle;
    @BindView(R.id.tv_include_line)
    TextView vTvIncludeLine;

    private int mGravity;


    /**
     * The cancel subject is created eagerly, so getCancelCallback returns a usable stream from
     * construction until onDetach.
     */
    public CommonTwoBtnDialog() {
        mCancelCallback = PublishSubject.create();
    }

    /**
     * 创建一个Dialog
     *
     * @param title      标题
     * @param contentMsg 内容
     * @param left       左边按钮
     * @param right      右边按钮
     * @param isTouchCancel 控制是否关闭dialog
     * @return CommonTwoBtnDialog
     */
    public static CommonTwoBtnDialog create(String title, CharSequence contentMsg, String left, String
            right, boolean isTouchCancel, int gravity) {
        CommonTwoBtnDialog commonTwoBtnDialog = new CommonTwoBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putCharSequence("contentMsg", contentMsg);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putBoolean("isTouchCancel", isTouchCancel);
        bundle.putInt("gravity", gravity);
        commonTwoBtnDialog.setArguments(bundle);
        return commonTwoBtnDialog;
    }
    /**
     * 创建一个Dialog
     *
     * @param title       标题
     * @param contentMsg  内容
     * @param left        左边按钮
     * @param right       右边按钮
     * @return CommonTwoBtnDialog
     */
    public static CommonTwoBtnDialog create(String title, CharSequence contentMsg, String left, String
            right) {
        // By default the dialog does not close on an outside touch and the content is centred.
        return create(title, contentMsg,left,right,false, Gravity.CENTER);
    }

    /**
     * 默认值创建一个Dialog
     *
     * @param contentMsg 内容
     * @return CommonTwoBtnDialog
     */
    public static CommonTwoBtnDialog create(CharSequence contentMsg) {
        // Null title and button texts leave the layout's default strings in place.
        return create(null, contentMsg, null, null);
    }

    /**
     * 创建一个Dialog
     *
     * @param left  左边按钮
     * @param contentMsg 内容
     * @param right 右边按钮
     * @return CommonTwoBtnDialog
     */
    public static CommonTwoBtnDialog create(CharSequence contentMsg, String left, String right) {
        return create(null, contentMsg, left, right);
    }

    /**
     * 创建一个Dialog
     *
     * @param contentMsg 内容
     * @param right 右边按钮
     * @return CommonTwoBtnDialog
     */
    public static CommonTwoBtnDialog create(CharSequence contentMsg, String right) {
        return create(null, contentMsg, null, right);
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // The value comes from the arguments, with false as the default when the key is absent.
        return isTouchCancel;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mCancel = bundle.getString("left");
        mEnter = bundle.getString("right");
        mContent = bundle.getCharSequence("contentMsg");
        mTitle = bundle.getString("title");
        isTouchCancel = bundle.getBoolean("isTouchCancel", false);
        // Gravity.CENTER is used when the key is absent.
        mGravity = bundle.getInt("gravity", Gravity.CENTER);
    }

    public Observable<Object> getCancelCallback() {
        return mCancelCallback;
    }

    /**
     * The subject is created lazily. Clicks emit on it only if it was requested before the click.
     * Because it is a PublishSubject, a subscriber sees only events sent after it subscribes.
     */
    public Observable<Boolean> getOKCancelCallback() {
        if (mOKCancelCallback == null)
            mOKCancelCallback = PublishSubject.create();
        return mOKCancelCallback;
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_common_two_btn, container, true);
        bindButterKnife(view);

        if (!TextUtils.isEmpty(mTitle)){
            vTvTitle.setText(mTitle);
        }

        // Content may contain the two characters backslash and n instead of a real line break. For
        // example, "a\\nb" is shown as a on one line and b on the next. The "\\r" sequence is
        // converted only in this branch. mContent must be non-null, because toString is called on
        // it without a check.
        if (!mContent.toString().contains("\\n")){
            vTvContent.setText(mContent);
        }else {
            vTvContent.setText(mContent.toString().replace("\\n","\n").replace("\\r","\r"));
        }

        vTvContent.setGravity(mGravity);
        if (!TextUtils.isEmpty(mEnter)) {
            vBtnEnter.setText(mEnter);
        }
        if (!TextUtils.isEmpty(mCancel)) {
            vBtnCancel.setText(mCancel);
        }


        return view;
    }

    /**
     * This does nothing before getView binds the views, because vTvContent is null until then.
     */
    public void setTitle(String title){
        if (vTvContent != null){
            vTvContent.setText(title);
        }
    }

    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        // The order is: false on the OK/cancel subject if it exists, then a new Object on the
        // cancel subject, then the dialog closes.
        if (mOKCancelCallback != null) {
            ((PublishSubject) mOKCancelCallback).onNext(false);
        }
        ((PublishSubject) mCancelCallback).onNext(new Object());
        cancel();
    }

    @OnClick(R.id.btnEnter)
    public void onBtnEnterClicked() {
        if (mOKCancelCallback != null) {
            ((PublishSubject) mOKCancelCallback).onNext(true);
        }
        // The confirm result goes only through the base rxNext stream, and the cancel subject is
        // not touched.
        rxNext(new Object());
        cancel();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        //在Fragment销毁的时候,通知rxJava解绑观察者和被观察者.
        ((PublishSubject) mCancelCallback).onComplete();
        mCancelCallback = null;
    }
}
