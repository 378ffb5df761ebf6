/*
 * A settings row with a left label, a smaller left hint, and a right-hand slot that shows an
 * image, text plus image, a toggle, an edit field or text alone. createView inflates view_setting
 * into this layout and caches its child views; the XML constructors then run setConfig, which
 * reads the styled attributes and pushes them through the same public setters callers use later.
 * setRightType picks which right-hand views are visible, and onAttachedToWindow supplies a white
 * background and a 45dp height when none was given. The one-argument constructor skips setConfig,
 * leaving the layout's own defaults.
 */
package com.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.util.viewutil.DisplayUtil;
import com.common.lib.view.togglebutton.ui.ToggleButton;

/**********************************************
 * 设置控件
 * *********************************************
 */
public class SettingView extends RelativeLayout {

	/**
	 * Values accepted by setRightType and the sv_rightType attribute; any other value leaves the
	 * current visibility unchanged.
	 */
	public static final int RIGHT_TYPE_IMAGE = 0;
	public static final int RIGHT_TYPE_TEXT_IMAGE = 1;
	public static final int RIGHT_TYPE_TOGGLE = 2;
	public static final int RIGHT_TYPE_EDITTEXT = 3;
	public static final int RIGHT_TYPE_TEXT = 4;

	private TextView vTvLeftText;
	private TextView vTvLeftTextHint;

	private TextView vTvRightText;
	private EditText vEditText;
	private ImageView vIvRight;
	private ToggleButton vToggleButton;
	private View vViewLine;

	/**
	 * Builds only the inflated children; no attributes are applied.
	 */
	public SettingView(Context context) {
		super(context);
		createView();
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView();
		setConfig(attrs);
	}

	public SettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView();
		setConfig(attrs);
	}

	/**
	 * Inflating with attachToRoot true adds the layout under this view and returns this view, so
	 * the lookups search its new children.
	 */
	private View createView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_setting, this, true);
		vTvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
		vTvLeftTextHint = (TextView) view.findViewById(R.id.tvLeftTextHint);
		vIvRight = (ImageView) view.findViewById(R.id.ivRight);
		vTvRightText = (TextView) view.findViewById(R.id.tvRightText);
		vEditText = (EditText) view.findViewById(R.id.editText);
		vToggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
		vViewLine = view.findViewById(R.id.viewLine);
		return view;
	}

	private void setConfig(AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingView);

		String leftText = a.getString(R.styleable.SettingView_sv_leftText);
		// Sizes come back in sp so they can be handed to TextView.setTextSize, whose default unit
		// is sp.
		int leftTextSize = getTextSizeSp(a, R.styleable.SettingView_sv_leftTextSize, 14);
		int leftTextColor = a.getColor(R.styleable.SettingView_sv_leftTextColor, Color.parseColor("#D9000000"));

		String leftHintText = a.getString(R.styleable.SettingView_sv_leftHintText);
		int leftHintTextSize = getTextSizeSp(a, R.styleable.SettingView_sv_leftHintTextSize, 12);
		int leftHintTextColor = a.getColor(R.styleable.SettingView_sv_leftHintTextColor, Color.parseColor("#A6000000"));

		int rightType = a.getInt(R.styleable.SettingView_sv_rightType, RIGHT_TYPE_IMAGE);
		int rightImageId = a.getResourceId(R.styleable.SettingView_sv_rightImage, 0);
		boolean rightImageEnable = a.getBoolean(R.styleable.SettingView_sv_rightImageEnable, true);

		int leftImageId = a.getResourceId(R.styleable.SettingView_sv_leftImage, 0);
		// A 0 id leaves the label without a start drawable.
		vTvLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftImageId, 0, 0, 0);

		String rightText = a.getString(R.styleable.SettingView_sv_rightText);
		int rightTextSize = getTextSizeSp(a, R.styleable.SettingView_sv_rightTextSize, 14);
		int rightTextColor = a.getColor(R.styleable.SettingView_sv_rightTextColor, Color.parseColor("#333333"));

		String rightEtText = a.getString(R.styleable.SettingView_sv_rightEtText);
		String rightEtHint = a.getString(R.styleable.SettingView_sv_rightEtHint);
		int rightEtTextSize = getTextSizeSp(a, R.styleable.SettingView_sv_rightEtTextSize, 14);
		int rightEtTextColor = a.getColor(R.styleable.SettingView_sv_rightEtTextColor, Color.parseColor("#333333"));
		String digits = a.getString(R.styleable.SettingView_sv_rightEtDigits);

		// -1 marks the margin as unset so setLine leaves the line's layout params alone.
		int lineMarginLeft = (int) a.getDimension(R.styleable.SettingView_sv_lineMarginLeft, -1);
		// Without sv_lineColor this 0 reaches setLine, which skips only -1, so the line gets
		// background color 0, which is transparent.
		int lineColor = a.getColor(R.styleable.SettingView_sv_lineColor, 0);

		// 左边文字设置
		setLeftText(leftText, leftTextSize, leftTextColor);

		// 左边小文字设置
		setLeftTextHint(leftHintText, leftHintTextSize, leftHintTextColor);

		// 右边文字设置
		setRightText(rightText, rightTextSize, rightTextColor);

		// 右边EditText设置
		setRightEditText(rightEtText, rightEtHint, rightEtTextSize, rightEtTextColor, digits);

		// 右边图片设置
		setRightImage(rightImageId);
		setRightImageEnabled(rightImageEnable);

		// 右边的类型
		setRightType(rightType);

		// 设置线条
		setLine(lineMarginLeft, lineColor);
	}

	/**
	 * Returns defSp when the attribute is absent; otherwise converts the pixel dimension back to
	 * sp, e.g. 42px at scaledDensity 3 becomes 14.
	 */
	private int getTextSizeSp(TypedArray a, int index, int defSp) {
		if (!a.hasValue(index)) {
			return defSp;
		}
		return Math.round(a.getDimension(index, 0) / getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Exposes the right TextView itself so callers can style it beyond what the setters cover.
	 */
	public TextView getRightText() {
		return vTvRightText;
	}

	public String getRightEditTextStr() {
		return vEditText.getText().toString();
	}

	public boolean isToggleOn() {
		return vToggleButton.isToggleOn();
	}

	/**
	 * Changes only the line color; -1 as the margin keeps the current left margin.
	 */
	public void setLine(int color) {
		this.setLine(-1, color);
	}

	/**
	 * An argument equal to -1 leaves that property unchanged.
	 */
	public void setLine(int leftMargin, int color) {
		if (leftMargin != -1) {
			// The cast requires the line's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (LayoutParams) vViewLine.getLayoutParams();
			lp.leftMargin = leftMargin;
			vViewLine.setLayoutParams(lp);
		}

		if (color != -1) {
			vViewLine.setBackgroundColor(color);
		}
	}

	/**
	 * 设置右边栏的类型
	 * 
	 * @param type
	 */
	public void setRightType(int type) {
		// Each case sets all four right-hand views, so the last call alone decides what shows;
		// RIGHT_TYPE_TEXT hides the image with INVISIBLE rather than GONE, so it still takes up
		// its space.
		switch (type) {
		case RIGHT_TYPE_IMAGE:
			vIvRight.setVisibility(VISIBLE);
			vTvRightText.setVisibility(GONE);
			vEditText.setVisibility(GONE);
			vToggleButton.setVisibility(GONE);
			break;
		case RIGHT_TYPE_TEXT_IMAGE:
			vIvRight.setVisibility(VISIBLE);
			vTvRightText.setVisibility(VISIBLE);
			vEditText.setVisibility(GONE);
			vToggleButton.setVisibility(GONE);
			break;
		case RIGHT_TYPE_TOGGLE:
			vIvRight.setVisibility(GONE);
			vTvRightText.setVisibility(GONE);
			vEditText.setVisibility(GONE);
			vToggleButton.setVisibility(VISIBLE);
			vEditText.setSingleLine();
			break;
		case RIGHT_TYPE_EDITTEXT:
			vIvRight.setVisibility(GONE);
			vTvRightText.setVisibility(GONE);
			vEditText.setVisibility(VISIBLE);
			vToggleButton.setVisibility(GONE);
			break;
		case RIGHT_TYPE_TEXT:
			vIvRight.setVisibility(INVISIBLE);
			vTvRightText.setVisibility(VISIBLE);
			vEditText.setVisibility(GONE);
			vToggleButton.setVisibility(GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置左边文字
	 * 
	 * @param leftText
	 */
	public void setLeftText(String leftText, int leftTextSize, int leftTextColor) {
		// setTextSize reads the size as sp.
		vTvLeftText.setText(leftText);
		vTvLeftText.setTextSize(leftTextSize);
		vTvLeftText.setTextColor(leftTextColor);
	}

	public void setLeftText(String leftText) {
		vTvLeftText.setText(leftText);
	}

	public void setLeftTextHint(String leftTextHint, int leftHintTextSize, int leftHintTextColor) {
		vTvLeftTextHint.setText(leftTextHint);
		vTvLeftTextHint.setTextSize(leftHintTextSize);
		vTvLeftTextHint.setTextColor(leftHintTextColor);
	}

	public void setLeftTextHint(String leftTextHint) {
		vTvLeftTextHint.setText(leftTextHint);
	}

	/**
	 * 设置右边的文字
	 * 
	 * @param rightText
	 */
	public void setRightText(String rightText, int rightTextSize, int rightTextColor) {
		vTvRightText.setText(rightText);
		vTvRightText.setTextSize(rightTextSize);
		vTvRightText.setTextColor(rightTextColor);
	}

	public void setRightEditText(String rightEtText, String rightEtHint, int rightEtTextSize, int rightEtTextColor, String digits) {
		vEditText.setText(rightEtText);
		vEditText.setHint(rightEtHint);
		vEditText.setTextSize(rightEtTextSize);
		vEditText.setTextColor(rightEtTextColor);
		// Restricts input to the given characters only when digits is non-empty; otherwise the
		// existing key listener stays.
		if (!TextUtils.isEmpty(digits)) {
			vEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
		}
	}

	public void setRightEditText(String rightEtText) {
		vEditText.setText(rightEtText);
	}

	public void setRightImage(int id) {
		vIvRight.setImageResource(id);
	}

	/**
	 * Also enables or disables the whole row, so a disabled row stops responding to clicks, not
	 * just its image.
	 */
	public void setRightImageEnabled(boolean isEnable) {
		vIvRight.setEnabled(isEnable);
		this.setEnabled(isEnable);
	}

	public void setRightText(String name) {
		vTvRightText.setText(name);
	}

	public void setToggleButton(boolean tb) {
		if (tb) {
			vToggleButton.setToggleOn();
		} else {
			vToggleButton.setToggleOff();
		}
	}

	/**
	 * 创建固定高度等操作
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// 设置背景色
		Drawable background = getBackground();
		// Only fills in white when neither XML nor code gave a background.
		if (background == null) {
			setBackgroundColor(Color.WHITE);
		}

		// Runs on each attach; a WRAP_CONTENT height becomes a fixed 45dp, while explicit heights
		// are kept.
		ViewGroup.LayoutParams lp = getLayoutParams();
		// 默认固定高度
		if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			lp.height = DisplayUtil.dip2px(getContext(), 45);
		}

		// Setting the params again requests a new layout with the changed height.
		setLayoutParams(lp);
	}
}
