package com.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.lib.util.viewutil.ActivityUtil;

/**
 * A PopupWindow built when it is first shown: initAttributes chooses the content and options,
 * then the window is made and initViews binds the content. A subclass may so set its own fields
 * after super(context) and use them in both.
 */
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mOutsideTouchable;
    private int mAnimationStyle;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private ViewGroup mDimView;
    private ViewGroup mDimmed;
    private ColorDrawable mDim;

    public BasePopup(Context context) {
        mContext = context;
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view);

    protected void onPopupWindowDismiss() {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContentView(int layoutId) {
        mLayoutId = layoutId;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return self();
    }

    /**
     * True makes the window take focus (the back key closes it) and a tap outside close it.
     */
    public T setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    /**
     * While shown, the dim view (by default the whole Activity) is covered with black of the dim
     * value's opacity.
     */
    public T setBackgroundDimEnable(boolean backgroundDimEnable) {
        mBackgroundDimEnable = backgroundDimEnable;
        return self();
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return self();
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Null until the first showing.
     */
    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y, Gravity.TOP | Gravity.START);
    }

    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        build();
        dim();
        mPopupWindow.showAsDropDown(anchor, x, y, gravity);
    }

    /**
     * vertGravity 1 puts the window above the anchor, any other value below it; horizGravity 5
     * lines its left edge up with the anchor's, any other value centres it on the anchor. x and y
     * then move it further.
     */
    public void showAtAnchorView10(View anchor, int vertGravity, int horizGravity, int x, int y) {
        build();
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int height = mHeight > 0 ? mHeight : mContentView.getMeasuredHeight();
        int xOff = horizGravity == 5 ? 0 : (anchor.getWidth() - width) / 2;
        int yOff = vertGravity == 1 ? -(anchor.getHeight() + height) : 0;
        showAsDropDown(anchor, xOff + x, yOff + y);
    }

    private void build() {
        if (mPopupWindow != null) {
            return;
        }
        initAttributes();
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Only the content's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable || mOutsideTouchable);
        mPopupWindow.setOnDismissListener(this);
        initViews(mContentView);
    }

    private void dim() {
        if (!mBackgroundDimEnable || mDimmed != null) {
            return;
        }
        mDimmed = mDimView;
        if (mDimmed == null) {
            Activity activity = ActivityUtil.getActivity(mContext);
            if (activity == null) {
                return;
            }
            mDimmed = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        }
        mDim = new ColorDrawable(Color.BLACK);
        mDim.setBounds(0, 0, mDimmed.getWidth(), mDimmed.getHeight());
        mDim.setAlpha((int) (255 * mDimValue));
        mDimmed.getOverlay().add(mDim);
    }

    @Override
    public void onDismiss() {
        if (mDimmed != null) {
            mDimmed.getOverlay().remove(mDim);
            mDimmed = null;
        }
        onPopupWindowDismiss();
    }
}
