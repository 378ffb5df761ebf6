/*
 * A card-shaped bottom bar with one main button, one sub button and a "more" button that opens a
 * popup listing the sub texts. Texts come from XML attributes or from the setters. Each text
 * change runs bindView, which decides which of the sub and more buttons is visible. Every click
 * goes to a single OnViewClicked listener with a position: 0 for the main button, 1 for the sub
 * button, or list index + 1 for a popup pick. The constructor reads the attributes before
 * inflating, because initView's first bindView and the weight step depend on those values.
 */
package com.dorneza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.utils.Utils;
import com.dorneza.app.view.pop.FilterBottomPopup;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.btn.CenterButton;

import java.util.Arrays;
import java.util.List;

/**
 * Description:(底部通用按钮)
 * 不多于1个副按钮时，直接显示副按钮。否则只显示更多
 * <p>
 * 使用时一个底部三个按钮的时候，需要调用设置分配权重的比值
 * mTvTitleOkCancel.setWeightDistribute("1,2");// 设置主按钮的权重=1, 副按钮的权重=2
 */
public class BottomButtonCardView extends CardView implements View.OnClickListener {
    /**
     * 底部按钮的背景色
     */
    private int mainTextColor;
    /**
     * Sub button text color, taken from an attribute or a default in initAttributeSet and applied
     * in the constructor once the views are bound.
     */
    private int subTextColor;
    @BindView(R.id.btn_bbv_more)
    CenterButton vBtnBbvMore;
    @BindView(R.id.btn_bbv_sub)
    TextView vBtnBbvSub;
    @BindView(R.id.btn_bbv_main)
    TextView vBtnBbvMain;
    /**
     * When true, bindView shows the more button even if there is only one sub text.
     */
    private boolean       isForceMore = false;
    private CharSequence mainText;
    /**
     * Null or the sub texts; an entry's index + 1 is the position reported for popup picks, and
     * bindView may set this to null when its only entry is empty.
     */
    private CharSequence[] subTexts;
    private String        mWeightDistribute;// 权重分配比例
    private OnViewClicked mOnViewClicked;
    /**
     * Built lazily in handleMoreBtn from subTexts; setters that replace subTexts set it to null so
     * the next open rebuilds it with the new entries.
     */
    private FilterBottomPopup mBottomPopup;

    public void setSubTextColor(int subTextColor) {
        this.subTextColor = subTextColor;
        vBtnBbvSub.setTextColor(subTextColor);
    }

    public void setMainBgColor(int mainTextColor) {
        this.mainTextColor = mainTextColor;
        vBtnBbvMain.setBackgroundColor(mainTextColor);
    }


    /**
     * 添加控件点击的回调
     *
     * @param onViewClicked
     */
    public void setOnViewClicked(OnViewClicked onViewClicked) {
        mOnViewClicked = onViewClicked;
    }


    /**
     * 标题 重复设值
     *
     * @param mainText 标题
     * @param subTexts 副标题
     */
    public void setText(String mainText, String... subTexts) {
        this.mainText = mainText;
        this.subTexts = subTexts;
        // Dropping the cached popup makes the next "more" click list the new sub texts instead of
        // the old ones.
        mBottomPopup = null;
        bindView();
    }

    /**
     * 访问是否 强制显示 更多按钮
     *
     * @param isForceMore
     */
    public void setForceMore(boolean isForceMore) {
        this.isForceMore = isForceMore;
        // Re-runs the visibility rules so the flag takes effect at once.
        bindView();

    }

    /**
     * 是否有其他按钮
     *
     * @param isOnly
     */
    public void setIsOnly(boolean isOnly) {
        // true disables all three buttons and false enables them; visibility is left unchanged.
        vBtnBbvMain.setEnabled(!isOnly);
        vBtnBbvMore.setEnabled(!isOnly);
        vBtnBbvSub.setEnabled(!isOnly);

    }

    /**
     * 只改标题
     *
     * @param mainText 标题
     */
    public void setMainText(CharSequence mainText) {
        this.mainText = mainText;
        vBtnBbvMain.setText(mainText);
    }

    /**
     * Sets the enabled state and the text of the main button together; the sub and more buttons
     * are not touched.
     */
    public void setMainText(boolean enable, CharSequence mainText) {
        this.mainText = mainText;
        vBtnBbvMain.setEnabled(enable);
        vBtnBbvMain.setText(mainText);
    }

    public void setMainTextEnable(boolean isEnable) {
        vBtnBbvMain.setEnabled(isEnable);
    }

    /**
     * 只改副标题
     *
     * @param subTexts 副标题
     */
    public void setSubTexts(CharSequence... subTexts) {
        this.subTexts = subTexts;
        mBottomPopup = null;
        bindView();
    }


    /**
     * 只改副标题
     *
     * @param subTexts 副标题
     */

    public void setSubTexts(List<CharSequence> subTexts) {
        // A null or empty list clears subTexts, so bindView hides both the sub and more buttons.
        if (subTexts == null || subTexts.size() == 0) {
            this.subTexts = null;
        } else {
            this.subTexts = subTexts.toArray(new CharSequence[]{});
            mBottomPopup = null;
        }
        bindView();
    }


    /**
     * 权重分配逻辑
     *
     * @param weightDistribute
     */
    public void setWeightDistribute(String weightDistribute) {
        // Stored even when empty, because initView passes the attribute value through this same
        // method.
        mWeightDistribute = weightDistribute;

        // A null or empty value keeps the weights from the layout.
        if (TextUtils.isEmpty(weightDistribute)) {
            return;
        }

        // The format is "main,sub": "1,2" gives main weight 1 and sub weight 2, and extra parts
        // are ignored. Fewer than two parts throws, a part that is not a number makes
        // Integer.valueOf throw, and a weight below 1 throws.
        String[] twoWeight = mWeightDistribute.split(",");
        if (twoWeight.length < 2) {
            throw new RuntimeException("WeightDistribute \u914d\u7f6e\u9519\u8bef");
        }
        Integer mainWeight = Integer.valueOf(twoWeight[0]);
        Integer subWeight = Integer.valueOf(twoWeight[1]);

        if (mainWeight < 1 || subWeight < 1) {

            throw new RuntimeException("WeightDistribute \u914d\u7f6e\u9519\u8bef");
        }
        // The casts require that the buttons sit inside a LinearLayout in view_bottom_button.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vBtnBbvMain.getLayoutParams();
        layoutParams.weight = mainWeight;
        vBtnBbvMain.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) vBtnBbvSub.getLayoutParams();
        layoutParams2.weight = subWeight;
        vBtnBbvSub.setLayoutParams(layoutParams2);

    }


    /**
     * Both shorter constructors chain to the three-argument one, so every path runs the same
     * setup.
     */
    public BottomButtonCardView(Context context) {
        this(context, null);
    }

    public BottomButtonCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomButtonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because its bindView and weight step use
        // mainText, subTexts and mWeightDistribute.
        initAttributeSet(context, attrs);
        initView(context);
        // 重置 subTextColor
        vBtnBbvSub.setTextColor(subTextColor);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Defaults apply only when the parent gives margin params and all four margins are zero.
        // They are 8dp top and bottom and 12dp left and right. A view with only a 4dp bottom
        // margin keeps that margin unchanged.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams.leftMargin == 0 && layoutParams.rightMargin == 0 && layoutParams.topMargin == 0 && layoutParams.bottomMargin == 0) {
            //没有外边距，添加默认外边距
            int topMargin = DisplayUtil.dip2px(getContext(), 8f);
            int leftRightMargin = DisplayUtil.dip2px(getContext(), 12f);
            layoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, topMargin);
            setLayoutParams(layoutParams);
        }
    }

    void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this card and ButterKnife
        // finds the fields among them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_button, this, true);
        ButterKnife.bind(this, view);
        this.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ui_window_bg));
        bindView();


        setWeightDistribute(mWeightDistribute);
        // 4dp rounded corners with no shadow.
        this.setRadius(Utils.dip2px(context, 4f));
        this.setElevation(0);
        this.setCardElevation(0f);
        // All three buttons share this listener, and onClick tells them apart by id.
        vBtnBbvMore.setOnClickListener(this);
        vBtnBbvMain.setOnClickListener(this);
        vBtnBbvSub.setOnClickListener(this);
    }

    /**
     * The main text is always set. Then the first matching rule wins: no sub texts hides both;
     * isForceMore shows more; a single entry shows the sub button unless it is empty; two or more
     * show more. For example, {"A","B"} shows more, {"A"} shows a sub button "A", and {""} nulls
     * subTexts and hides both.
     */
    private void bindView() {
        vBtnBbvMain.setText(mainText);
        if (this.subTexts == null || subTexts.length == 0) {
            //只需要一个
            vBtnBbvSub.setVisibility(GONE);
            vBtnBbvMore.setVisibility(GONE);
        } else if (isForceMore) {
            //强制更多
            vBtnBbvSub.setVisibility(GONE);
            vBtnBbvMore.setVisibility(VISIBLE);
        } else if (subTexts.length == 1) {
            //只有1个副按钮
            if (TextUtils.isEmpty(subTexts[0])) {
                //副按钮文字为空
                subTexts = null;
                vBtnBbvSub.setVisibility(GONE);
                vBtnBbvMore.setVisibility(GONE);
            } else {
                vBtnBbvSub.setVisibility(VISIBLE);
                vBtnBbvMore.setVisibility(GONE);
                vBtnBbvSub.setText(subTexts[0]);
            }
        } else {
            //多余1个，
            vBtnBbvSub.setVisibility(GONE);
            vBtnBbvMore.setVisibility(VISIBLE);
        }
    }

    /**
     * Without attributes only the default sub color is set, and texts stay null until a setter
     * runs.
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        if (attrs == null) {
            subTextColor = ContextCompat.getColor(context, R.color.ui_text1);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomButtonCardView);
        // Styleable indices: 3 is the main text, 2 a text array, 0 a single sub text, 1 the sub
        // color and 4 the weight string.
        mainText = a.getText(3);
        CharSequence[] tempSubTexts = a.getTextArray(2);
        CharSequence tempSubText = a.getText(0);
        subTextColor = a.getColor(1, ContextCompat.getColor(context, R.color.ui_text1));
        mWeightDistribute = a.getString(4);
        // A single sub text takes priority over the array when both are given.
        if (!TextUtils.isEmpty(tempSubText)) {
            subTexts = new CharSequence[]{tempSubText};
        } else if (tempSubTexts != null) {
            subTexts = tempSubTexts;
        }
        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the main button's state decides whether anything changes; if it already matches,
        // the more and sub buttons are left as they are.
        if (vBtnBbvMain.isEnabled() != enabled) {
            vBtnBbvMain.setEnabled(enabled);
            vBtnBbvMore.setEnabled(enabled);
            vBtnBbvSub.setEnabled(enabled);
        }
    }

    private void handleMoreBtn() {
        // The popup is built once from the current subTexts and reused until a setter drops it.
        if (mBottomPopup == null) {
            mBottomPopup = new FilterBottomPopup(getContext(), subTexts);
        }
        // A pick reports a null view, the chosen text and its first matching index + 1. With
        // {"Edit","Delete"}, picking "Delete" gives position 2, and duplicate texts resolve to the
        // first match.
        mBottomPopup.showRx(vBtnBbvMore).subscribe(new MySingleObserver<CharSequence>() {
            @Override
            public void onSingleNext(CharSequence charSequence) {
                if (mOnViewClicked != null) {
                    List<CharSequence> charSequences = Arrays.asList(subTexts);
                    mOnViewClicked.onBottomClick(null, charSequence, charSequences.indexOf(charSequence) + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bbv_more:
                handleMoreBtn();
                break;

            case R.id.btn_bbv_main:
                if (mOnViewClicked != null) {
                    mOnViewClicked.onBottomClick(v, mainText, 0);
                }
                break;
            case R.id.btn_bbv_sub:
                if (mOnViewClicked != null) {
                    // This button is visible only when bindView found exactly one non-empty sub
                    // text, which is reported as position 1.
                    mOnViewClicked.onBottomClick(v, subTexts[0], 1);
                }
                break;
            default:
                break;
        }
    }

    public interface OnViewClicked {
        /**
         * @param view         被点击的控件，从更多弹窗中选择时为 null
         * @param charSequence 按钮文字
         * @param position     主按钮为 0，副按钮从 1 开始
         */
        void onBottomClick(View view, CharSequence charSequence, int position);
    }
}
