/*
 * A Toolbar subclass that inflates one fixed layout with left, middle and right slots and switches
 * each slot between a few display modes. Each XML constructor calls init to inflate and cache the
 * child views, then setConfig applies the attributes in a fixed order (left, stored types, middle,
 * right) and attaches the layout. The Context-only constructor uses setConfigDefault instead. The
 * mode setters change visibility first and then route one shared listener to whichever view is
 * visible, so taps on the left, right, second-right and middle views all reach the matching
 * TopBarCallback method. mLeftType and mRightType are shared state that setMiddleMode reads to
 * pick edit-field margins.
 */
package com.common.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.common.lib.util.viewutil.DisplayUtil;
import com.common.lib.view.CircleImageView;
import com.common.view.R;
import com.common.view.clear.ClearEditText;

import java.util.List;

/**
 * 顶部导航栏
 *
 */
public class TopBar extends Toolbar {

    /**
     * Left slot modes for setLeftMode. setLeftMode also accepts -1, which setConfig passes when
     * tb_leftType is absent, and shows the platform delete icon as the navigation button.
     */
    public final static int LEFT_TYPE_GONE = 0;
    public final static int LEFT_TYPE_IMAGE = 1;
    public final static int LEFT_TYPE_TEXT = 2;
    public final static int LEFT_TYPE_CIRCLE_IMAGE = 3;

    /**
     * Middle slot modes for setMiddleMode. EDIT lets the field take keyboard focus, while
     * EDIT_CLICK keeps it unfocusable and reports taps through onMiddleClicked.
     */
    public final static int MIDDLE_TYPE_GONE = 0;
    public final static int MIDDLE_TYPE_EDIT = 1;
    public final static int MIDDLE_TYPE_TEXT = 2;
    public final static int MIDDLE_TYPE_IMG = 3;
    public final static int MIDDLE_TYPE_EDIT_CLICK = 4;

    /**
     * Right slot modes for setRightMode. The second right image button is not covered by these and
     * is set only through setRightImage2Src.
     */
    public final static int RIGHT_TYPE_GONE = 0;
    public final static int RIGHT_TYPE_IMAGE = 1;
    public final static int RIGHT_TYPE_TEXT = 2;

    /**
     * Left and right types are captured from XML in setConfig and read by setMiddleMode for edit
     * margins. The mode setters do not update them, so with the Context-only constructor they stay
     * 0, the GONE value.
     */
    private int mLeftType;
    private int mRightType;
    private TextView vTvMiddle;
    private ClearEditText vEtMiddle;
    private Button vBtnLeft;
    private TextView vTvRight;

    private ImageButton vIbtnRight;

    private ImageButton vIbtnRight2;
    private View vBottomLine;
    private CircleImageView vCivLeft;

    private ImageView vIvMiddle;

    /**
     * May be null. Every listener checks it before forwarding, so a tap then only runs the
     * optional back press.
     */
    private TopBarCallback mCallback;

    private TextView vTvLeftNumber;

    /**
     * Set only from tb_leftAddDefaultClick and read at click time. When true, leftListener calls
     * onBackPressed on the hosting Activity before notifying the callback.
     */
    private boolean isAddDefaultLeftClick;

    public void setCallback(TopBarCallback callback) {
        mCallback = callback;
    }


    /**
     * Collapses a list of right actions into one text label. Two or more items show "更多", exactly
     * one item shows its own text, and an empty list hides the right slot. For example,
     * ["Edit","Share"] gives "更多" while ["Edit"] gives "Edit". In both cases the tap goes to
     * onRightClicked, which must work out the item itself.
     */
    public void dynamicRightText(List<CharSequence> tbarTexts) {
        if (tbarTexts.size() > 1) {
            setRightMode(RIGHT_TYPE_TEXT);
            setRightText("更多");
        } else if (tbarTexts.size() > 0) {
            setRightMode(RIGHT_TYPE_TEXT);
            setRightText(tbarTexts.get(0));
        } else {
            setRightMode(RIGHT_TYPE_GONE);
        }
    }

    /**
     * Children are inflated first so setConfig has views to configure. setConfig attaches the
     * layout only when attrs is non-null.
     */
    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = init();
        setConfig(attrs, rootView);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = init();
        setConfig(attrs, rootView);
    }

    public TopBar(Context context) {
        super(context);
        View rootView = init();
        // With no attributes setConfig returns at once, so the defaults and the root are applied here.
        setConfig(null, rootView);
        setConfigDefault();
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Visibility is changed before setLeftClicked, because that method routes the listener by
     * checking whether the text button is visible. Any value other than -1 and the four constants
     * changes nothing. A transparent ColorDrawable replaces the navigation icon in the GONE, TEXT
     * and CIRCLE_IMAGE modes.
     */
    public void setLeftMode(int type) {
        switch (type) {
            case -1:
                setNavigationIcon(android.R.drawable.ic_delete);
                setNavigationOnClickListener(leftListener);
                vBtnLeft.setVisibility(GONE);
                vCivLeft.setVisibility(GONE);
                break;
            case LEFT_TYPE_GONE:
                setNavigationIcon(new ColorDrawable(0));
                vBtnLeft.setVisibility(View.GONE);
                vCivLeft.setVisibility(View.GONE);
                break;
            // IMAGE mode keeps whatever navigation icon is already set; the icon itself comes from
            // setLeftImage. With the text button hidden, the listener lands on the navigation
            // button.
            case LEFT_TYPE_IMAGE:
                vBtnLeft.setVisibility(GONE);
                vCivLeft.setVisibility(GONE);
                setLeftClicked(leftListener);
                break;
            case LEFT_TYPE_TEXT:
                setNavigationIcon(new ColorDrawable(0));
                vBtnLeft.setVisibility(VISIBLE);
                vCivLeft.setVisibility(GONE);
                setLeftClicked(leftListener);
                break;
            case LEFT_TYPE_CIRCLE_IMAGE:
                setNavigationIcon(new ColorDrawable(0));
                vBtnLeft.setVisibility(GONE);
                // The button text is cleared, so switching back to TEXT mode shows nothing until
                // setLeftText is called.
                vBtnLeft.setText("");
                vCivLeft.setVisibility(VISIBLE);
                setLeftClicked(leftListener);
                break;
        }
    }

    /**
     * The mode must be set first. setLeftImage writes to the circle view only when it is already
     * visible, and otherwise replaces the navigation icon.
     */
    public void setLeftCircleImage(@DrawableRes int redId) {
        setLeftMode(LEFT_TYPE_CIRCLE_IMAGE);
        setLeftImage(redId);
    }

    public void setLeftCircleImage(String path) {
        setLeftMode(LEFT_TYPE_CIRCLE_IMAGE);
        setLeftImage(path);
    }

    /**
     * Same order as setLeftCircleImage. In IMAGE mode the circle is hidden, so the drawable
     * becomes the navigation icon.
     */
    public void setLeftResImage(@DrawableRes int redId) {
        setLeftMode(LEFT_TYPE_IMAGE);
        setLeftImage(redId);
    }

    public void setLeftResImage(String path) {
        setLeftMode(LEFT_TYPE_IMAGE);
        setLeftImage(path);
    }

    /**
     * Takes resource ids for the start, top, end and bottom sides; an id of 0 leaves that side
     * empty.
     */
    public void setRightCompoundDrawablesRelativeWithIntrinsicBounds(int drawablePadding, int start, int top, int end, int bottom) {
        vTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        vTvRight.setCompoundDrawablePadding(drawablePadding);
    }

    public void setLeftImage(@DrawableRes int left) {
        // A 0 id is ignored, so an unset tb_leftImage leaves the current icon in place.
        if (left != 0) {
            if (vCivLeft.getVisibility() == View.VISIBLE) {
                vCivLeft.setImageResource(left);
            } else {
                setNavigationIcon(ContextCompat.getDrawable(getContext(), left));
            }
        }
    }

    public void setLeftImage(String path) {
    }

    public void setLeftText(String text) {
        vBtnLeft.setText(text);
    }

    /**
     * Caps the badge text: 150 shows "99+", 7 shows "7", and 0 or a negative count hides the
     * badge.
     */
    public void setLeftNumber(int count) {
        if (count > 99) {
            vTvLeftNumber.setVisibility(View.VISIBLE);
            vTvLeftNumber.setText("99+");
        } else if (count > 0) {
            vTvLeftNumber.setVisibility(View.VISIBLE);
            vTvLeftNumber.setText(String.valueOf(count));
        } else {
            vTvLeftNumber.setVisibility(View.GONE);
        }
    }

    public void setLeftTextColor(@ColorInt int color) {
        vBtnLeft.setTextColor(color);
    }

    /**
     * The size is in pixels, matching what setConfig passes after getDimension. A value of 0 is
     * ignored.
     */
    public void setLeftTextSize(int textSize) {
        if (textSize != 0) {
            vBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Applies one offset in two ways: as the left margin of the circle image and as the left
     * padding of the text button, keeping the button's other padding. The cast depends on the
     * circle's parent in the inflated layout being a RelativeLayout. A value of 0 is ignored.
     */
    public void setLeftPadding(int padding) {
        if (padding != 0) {
            RelativeLayout.LayoutParams lp_left = (RelativeLayout.LayoutParams) vCivLeft.getLayoutParams();
            lp_left.leftMargin = padding;
            vCivLeft.setLayoutParams(lp_left);

            vBtnLeft.setPadding(padding, vBtnLeft.getPaddingTop(), vBtnLeft.getPaddingRight(), vBtnLeft.getPaddingBottom());
        }

    }

    /**
     * Only positive widths apply, so setConfig's default of -1 for tb_middleMaxWidth leaves the
     * text view's own limit.
     */
    public void setMiddleMaxWidth(int maxWidth) {
        if (maxWidth > 0) {
            vTvMiddle.setMaxWidth(maxWidth);
        }
    }

    /**
     * GONE hides all three middle views, and each other mode shows exactly one of the edit field,
     * the text and the image. Other values change nothing. Both edit modes recompute side margins
     * from mLeftType and mRightType, so those must be stored before this runs.
     */
    public void setMiddleMode(int middleType) {
        switch (middleType) {
            case MIDDLE_TYPE_GONE:
                vEtMiddle.setVisibility(View.GONE);
                vTvMiddle.setVisibility(GONE);
                vIvMiddle.setVisibility(GONE);
                break;
            case MIDDLE_TYPE_EDIT:
                vEtMiddle.setVisibility(View.VISIBLE);
                vTvMiddle.setVisibility(GONE);
                vIvMiddle.setVisibility(GONE);
                vEtMiddle.setFocusable(true);
                vEtMiddle.setOnClickListener(null);
                setMiddleMargin(mLeftType, mRightType);
                break;
            case MIDDLE_TYPE_EDIT_CLICK:
                vEtMiddle.setVisibility(View.VISIBLE);
                vTvMiddle.setVisibility(GONE);
                vIvMiddle.setVisibility(GONE);
                vEtMiddle.setFocusable(false);
                vEtMiddle.setOnClickListener(middleListener);
                setMiddleMargin(mLeftType, mRightType);
                break;
            case MIDDLE_TYPE_TEXT:
                vEtMiddle.setVisibility(GONE);
                vTvMiddle.setVisibility(VISIBLE);
                vIvMiddle.setVisibility(GONE);
                // Text mode forwards taps to onMiddleClicked; image mode attaches no listener.
                vTvMiddle.setOnClickListener(middleListener);
                break;
            case MIDDLE_TYPE_IMG:
                vEtMiddle.setVisibility(GONE);
                vTvMiddle.setVisibility(GONE);
                vIvMiddle.setVisibility(VISIBLE);

                break;
        }
    }

    public void setMiddleImageRes(int res) {
        vIvMiddle.setImageResource(res);
    }

    public void setMiddleTextGravity(int gravity) {
        // Vertical centering is always kept; for example, passing Gravity.START yields START |
        // CENTER_VERTICAL.
        vTvMiddle.setGravity(Gravity.CENTER_VERTICAL | gravity);
    }

    public void setMiddleEtSizeColor(int size, int color) {
        // The size is taken in pixels.
        vEtMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        vEtMiddle.setTextColor(color);
    }

    public void setMiddleEtText(String text) {
        vEtMiddle.setText(text);
    }

    public String getEtText() {
        return vEtMiddle.getText().toString();
    }

    public void setMiddleEtFilter(InputFilter filter) {
        // Replaces every existing filter on the field with this single one.
        vEtMiddle.setFilters(new InputFilter[]{filter});
    }

    public void setMiddleTextText(String text) {
        vTvMiddle.setText(text);
    }

    public TextView setMiddleText(String text) {
        setMiddleMode(MIDDLE_TYPE_TEXT);
        vTvMiddle.setText(text);
        return vTvMiddle;
    }

    public void setMiddleTextChar(CharSequence text) {
        // Lets the title wrap to two lines, and the limit stays in place after the call.
        vTvMiddle.setMaxLines(2);
        vTvMiddle.setText(text);
    }

    public void setMiddleEtHint(String text) {
        vEtMiddle.setHint(text);
    }

    public void setMiddleTextBg(Drawable b) {
        vTvMiddle.setBackground(b);
    }

    /**
     * Forces the text view visible and the edit field hidden without changing the image view or
     * the current mode. The drawable goes on the left side only.
     */
    public void setMiddleTextLeftDrawable(int drawablePadding, @DrawableRes int res) {
        vEtMiddle.setVisibility(View.GONE);
        vTvMiddle.setVisibility(View.VISIBLE);
        vTvMiddle.setCompoundDrawablePadding(drawablePadding);
        vTvMiddle.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setMiddleTextColorWithRes(Context context, @ColorRes int color) {
        setMiddleTextColor(ContextCompat.getColor(context, color));
    }

    public void setMiddleTextColor(@ColorInt int color) {
        vTvMiddle.setTextColor(color);
    }

    public void setMiddleTextSize(int textSize) {
        vTvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    public void setEtOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        vEtMiddle.setOnEditorActionListener(editorActionListener);
    }

    public void setEtClearListener(ClearEditText.ClearEtListener clearEtListener) {
        vEtMiddle.setListener(clearEtListener);
    }

    public void setRightImagePadding(int rightPadding) {
        // Only the right padding of the image button changes; the left, top and bottom values are
        // kept.
        vIbtnRight.setPadding(vIbtnRight.getPaddingLeft(), vIbtnRight.getPaddingTop(), rightPadding, vIbtnRight.getPaddingBottom());
    }

    public void setRightTextPadding(int rightPadding) {
        vTvRight.setPadding(rightPadding, vTvRight.getPaddingTop(), vTvRight.getPaddingRight(), vTvRight.getPaddingBottom());
    }

    /**
     * Sets the image without switching the right mode. setRightImage switches to IMAGE mode first
     * so the button is visible and gets the listener.
     */
    private void setRightImageImage(@DrawableRes int rightImageId) {
        vIbtnRight.setImageResource(rightImageId);
    }

    public void setRightImage(int rightImageId) {
        setRightMode(RIGHT_TYPE_IMAGE);
        setRightImageImage(rightImageId);
    }

    public void setRightImageTint(int tintColor) {
        // A tint of 0 is treated as unset, matching setConfig's default, so the existing tint is
        // kept.
        if (tintColor != 0) {
            vIbtnRight.setImageTintList(ColorStateList.valueOf(tintColor));
        }
    }

    /**
     * As in setLeftMode, visibility is set before setRightClicked, which picks its target by the
     * text view's visibility. In GONE mode both views end up with a null listener.
     */
    public void setRightMode(int type) {
        switch (type) {
            case RIGHT_TYPE_GONE:
                vIbtnRight.setVisibility(GONE);
                vTvRight.setVisibility(GONE);
                setRightClicked(null);
                break;
            case RIGHT_TYPE_IMAGE:
                vIbtnRight.setVisibility(VISIBLE);
                vTvRight.setVisibility(GONE);
                setRightClicked(rightListener);
                break;
            case RIGHT_TYPE_TEXT:
                vIbtnRight.setVisibility(GONE);
                vTvRight.setVisibility(VISIBLE);
                setRightClicked(rightListener);
                break;
        }
    }

    public void setRightTextSizeColor(int textSize, int textColor) {
        vTvRight.setTextColor(textColor);
        vTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setRightImage2Src(int rightImageId2) {
        // The listener is attached only together with a non-zero image. This method does not
        // change the button's visibility.
        if (rightImageId2 != 0) {
            vIbtnRight2.setImageResource(rightImageId2);
            vIbtnRight2.setOnClickListener(right2Listener);
        }
    }

    public void setRightText(CharSequence text) {
        vTvRight.setText(text);
    }

    public void setRightText(CharSequence text, int color, int size) {
        vTvRight.setText(text);
        vTvRight.setTextColor(color);
        // Unlike setRightTextSizeColor, the size goes through the single-argument setTextSize,
        // which TextView reads as scaled pixels.
        vTvRight.setTextSize(size);
    }


    public void setBottomLineShow(boolean isShow) {
        // When hidden, the line is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        vBottomLine.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Toolbar insets and padding are zeroed so the inflated layout can span the whole bar. The
     * layout is inflated without a parent and is not attached here, so the caller must add the
     * returned view. Every child view is looked up once and cached in the fields.
     */
    private View init() {
        setContentInsetsAbsolute(0, 0);
        setPadding(0, 0, 0, 0);
        View rootTopBar = View.inflate(getContext(), R.layout.layout_topbar3, null);
        vTvMiddle = rootTopBar.findViewById(R.id.tvMiddle);
        vEtMiddle = rootTopBar.findViewById(R.id.etMiddle);
        vBtnLeft = rootTopBar.findViewById(R.id.btnLeft);
        vTvRight = rootTopBar.findViewById(R.id.tvRight);
        vIbtnRight = rootTopBar.findViewById(R.id.ibtnRight);
        vBottomLine = rootTopBar.findViewById(R.id.bottomLine);
        vCivLeft = rootTopBar.findViewById(R.id.civ);
        vIbtnRight2 = rootTopBar.findViewById(R.id.ibtnRight2);
        vIvMiddle = rootTopBar.findViewById(R.id.ivMiddle);
        vTvLeftNumber = rootTopBar.findViewById(R.id.tvLeftNumber);
        rootTopBar.setTag(1);
        return rootTopBar;
    }

    /**
     * Reads each TopBar attribute with its default, then applies the values through the setters.
     * Dimension defaults are converted to pixels here, to suit the setters that use
     * COMPLEX_UNIT_PX. Without attrs it returns before touching the layout.
     */
    private void setConfig(AttributeSet attrs, View rootTopBar) {
        if (attrs == null) {
            return;
        }
        // If tb_customHeight is absent, the height becomes -1, the value of
        // LayoutParams.MATCH_PARENT, so the content fills the toolbar.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TopBar);
        //自定义toolbar高度
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) t.getDimension(R.styleable.TopBar_tb_customHeight, -1));
        lp.gravity = Gravity.TOP;
        //左侧标签类型
        int leftType = t.getInt(R.styleable.TopBar_tb_leftType, -1);
        //左侧图标
        int leftImageId = t.getResourceId(R.styleable.TopBar_tb_leftImage, 0);
        //左侧文字
        String leftText = t.getString(R.styleable.TopBar_tb_leftText);
        //左侧文字字号
        int leftTextSize = (int) t.getDimension(R.styleable.TopBar_tb_leftTextSize, DisplayUtil.sp2px(getContext(), 13));
        //左侧文字颜色
        int leftTextColor = t.getColor(R.styleable.TopBar_tb_leftTextColor, 0XFF000000);
        //左侧文字边距
        int leftPadding = (int) t.getDimension(R.styleable.TopBar_tb_leftPadding, DisplayUtil.dip2px(getContext(), 15));
        //中间edittext类型
        int middleType = t.getInt(R.styleable.TopBar_tb_middleType, TopBar.MIDDLE_TYPE_GONE);
        //中间文字
        String middleText = t.getString(R.styleable.TopBar_tb_middleText);
        //中间edittext提示文字
        String middleEditHint = t.getString(R.styleable.TopBar_tb_middleEditHint);
        //中间文字字号
        int middleTextSize = (int) t.getDimension(R.styleable.TopBar_tb_middleTextSize, DisplayUtil.sp2px(getContext(), 18));
        //中间文字颜色
        int middleTextColor = t.getColor(R.styleable.TopBar_tb_middleTextColor, 0XFF333333);
        int middleGravity = t.getInt(R.styleable.TopBar_tb_middleTextGravity, Gravity.CENTER);
        int middleImage = t.getResourceId(R.styleable.TopBar_tb_middleImage, 0);
        Drawable middleBg = t.getDrawable(R.styleable.TopBar_tb_middleBackground);
        int middleMaxWidth = (int) t.getDimension(R.styleable.TopBar_tb_middleMaxWidth, -1);
        //右侧标签类型
        int rightType = t.getInt(R.styleable.TopBar_tb_rightType, TopBar.RIGHT_TYPE_GONE);
        //右侧图标
        int rightImageId = t.getResourceId(R.styleable.TopBar_tb_rightImage, 0);
        //右侧图标颜色
        int rightImageTint = t.getColor(R.styleable.TopBar_tb_rightImageTint, 0);
        int rightImageId2 = t.getResourceId(R.styleable.TopBar_tb_rightImage2, 0);
        //右侧文字
        String rightText = t.getString(R.styleable.TopBar_tb_rightText);
        //右侧文字字号
        int rightTextSize = (int) t.getDimension(R.styleable.TopBar_tb_rightTextSize, DisplayUtil.sp2px(getContext(), 14));
        //右侧文字颜色
        int rightTextColor = t.getColor(R.styleable.TopBar_tb_rightTextColor, 0XFF000000);
        //toolbar右侧边距
        int rightPadding = (int) t.getDimension(R.styleable.TopBar_tb_rightPadding, DisplayUtil.dip2px(getContext(), 15));
        //是否显示底边线
        boolean isShowLine = t.getBoolean(R.styleable.TopBar_tb_showBottomLine, true);
        isAddDefaultLeftClick = t.getBoolean(R.styleable.TopBar_tb_leftAddDefaultClick, false);

        // The left mode is applied first, so setLeftImage can tell from the circle's visibility
        // where the drawable belongs.
        setLeftMode(leftType);
        setLeftImage(leftImageId);
        setLeftText(leftText);
        setLeftTextColor(leftTextColor);//文字颜色
        setLeftTextSize(leftTextSize);//文字字号
        setLeftPadding(leftPadding);

        // These are stored before setMiddleMode, which reads them for the edit margins.
        mLeftType = leftType;
        mRightType = rightType;

        setMiddleMode(middleType);
        setMiddleMaxWidth(middleMaxWidth);
        setMiddleTextBg(middleBg);
        setMiddleEtHint(middleEditHint);
        // middleText goes to both the edit field and the text view, so it appears in whichever
        // view the middle mode made visible.
        setMiddleEtText(middleText);
        setMiddleEtSizeColor(middleTextSize, middleTextColor);
        setMiddleTextText(middleText);//文字内容
        setMiddleTextGravity(middleGravity);
        setMiddleTextSize(middleTextSize);//文字字号
        setMiddleTextColor(middleTextColor);//文字颜色
        setMiddleImageRes(middleImage);


        // The mode is set before the text and image so the listener routing matches the visible
        // view. rightPadding is reused for both the text and the image button.
        setRightMode(rightType);
        setRightText(rightText);
        setRightTextPadding(rightPadding);
        setRightImageTint(rightImageTint);
        setRightImageImage(rightImageId);
        setRightImagePadding(rightPadding);
        vTvRight.setTypeface(Typeface.DEFAULT);
        setRightTextSizeColor(rightTextSize, rightTextColor);//文字字号颜色
        setRightImage2Src(rightImageId2);
        vBottomLine.setVisibility(isShowLine ? View.VISIBLE : View.INVISIBLE);

        // The TypedArray is recycled once all values are read, and the layout is then attached
        // with the custom height.
        t.recycle();
        addView(rootTopBar, lp);
    }

    /**
     * Adds a fixed 15dp side margin to the edit field on each side whose slot type is GONE; other
     * types leave that margin as it is. The change is written straight into the field's existing
     * LayoutParams object.
     */
    private void setMiddleMargin(int leftType, int rightType) {
        if (leftType == TopBar.LEFT_TYPE_GONE) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vEtMiddle.getLayoutParams();
            lp2.leftMargin = DisplayUtil.dip2px(getContext(), 15);
        }

        if (rightType == TopBar.RIGHT_TYPE_GONE) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vEtMiddle.getLayoutParams();
            lp2.rightMargin = DisplayUtil.dip2px(getContext(), 15);
        }
    }

    /**
     * 只能支持一个左按钮点击效果，要么是图片，要么是文字
     */
    private void setLeftClicked(OnClickListener listener) {
        // Exactly one of the text button and the navigation button gets the listener and the other
        // is cleared, so a tap never fires twice.
        if (vBtnLeft.getVisibility() == VISIBLE) {
            vBtnLeft.setOnClickListener(listener);
            setNavigationOnClickListener(null);
        } else {
            vBtnLeft.setOnClickListener(null);
            setNavigationOnClickListener(listener);
        }
    }

    /**
     * 只能支持一个右按钮点击效果，要么是图片，要么是文字
     */
    private void setRightClicked(OnClickListener listener) {
        // The same exclusive routing applies between the right text view and the right image
        // button.
        if (vTvRight.getVisibility() == VISIBLE) {
            vTvRight.setOnClickListener(listener);
            vIbtnRight.setOnClickListener(null);
        } else {
            vTvRight.setOnClickListener(null);
            vIbtnRight.setOnClickListener(listener);
        }
    }

    /**
     * Defaults for code-only construction: a delete-icon navigation button wired to leftListener,
     * the other left, right and middle views hidden, and the bottom line invisible. The circle
     * image and middle image keep their inflated visibility.
     */
    private void setConfigDefault() {
        setNavigationIcon(android.R.drawable.ic_delete);
        setNavigationOnClickListener(leftListener);
        vBtnLeft.setVisibility(GONE);
        vTvRight.setVisibility(GONE);
        vIbtnRight.setVisibility(GONE);
        vEtMiddle.setVisibility(GONE);
        vTvMiddle.setVisibility(GONE);
        vBottomLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks for the Activity directly or one wrapper level down, in either the AppCompat or the
     * platform ContextThemeWrapper. With deeper wrapping no Activity is found and no back press
     * happens. The callback runs afterwards in every case.
     */
    private final OnClickListener leftListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isAddDefaultLeftClick) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                } else if (getContext() instanceof ContextThemeWrapper) {
                    Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                } else if (getContext() instanceof android.view.ContextThemeWrapper) {
                    Context context = ((android.view.ContextThemeWrapper) getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
            if (mCallback != null) {
                mCallback.onLeftClicked(v);
            }
        }
    };


    /**
     * Shared by the right text view and the right image button.
     */
    private final OnClickListener rightListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onRightClicked(v);
            }
        }
    };

    private final OnClickListener middleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onMiddleClicked(v);
            }
        }
    };

    /**
     * Attached only through setRightImage2Src with a non-zero image.
     */
    private final OnClickListener right2Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onRight2Clicked(v);
            }
        }
    };
}
