/*
 * Draws one dot per page of a ViewPager in a horizontal row and keeps the highlighted dot in step
 * with the pager. initWithViewPager reads the page count and current item, init rebuilds the
 * ImageView dots with each dot's index as its tag, and the shared pageListener moves the highlight
 * through selectItemWithIndex as pages change. mCurrentIndex carries the highlighted position
 * between these calls. Tapping a dot sets the pager's item and then notifies mListener if one is
 * set.
 */
package com.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.lib.util.viewutil.DisplayUtil;

/******************************************************
 * 图片轮播主页选择上的圆点
 * **************************************************
 */
public class SelectPointView extends LinearLayout {

	private OnSelectPointListener mListener;

	/**
	 * Drawable resource ids for the two dot states, read from XML; 0 when the attribute is absent
	 * or attrs is null.
	 */
	private int mUnselectedBg;
    private int mSelectedBg;
	private int mCurrentIndex;
	/**
	 * Pixel gap between neighboring dots; init gives each dot half of it as padding on every side,
	 * so 10px gives 5px per side and 10px between two dots.
	 */
	private int mInterval;

	public SelectPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setConfig(attrs);
	}

	public SelectPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setConfig(attrs);
	}

	private void setConfig(AttributeSet attrs) {
		setOrientation(HORIZONTAL);

		if (attrs == null) {
			return;
		}

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelectPointView);
		// Falls back to 10dp converted to pixels when the interval attribute is missing.
		mInterval = (int) a.getDimension(R.styleable.SelectPointView_interval, DisplayUtil.dip2px(getContext(), 10));
		mSelectedBg = a.getResourceId(R.styleable.SelectPointView_selectedBg, 0);
		mUnselectedBg = a.getResourceId(R.styleable.SelectPointView_unselectedBg, 0);

		a.recycle();
	}

	/**
	 * 根据ViewPager的Adapter进行初始化
	 * 
	 * @param viewPager
	 */
	public void initWithViewPager(final ViewPager viewPager) {
		// getAdapter must be non-null here; the count decides how many dots init builds.
		int count = viewPager.getAdapter().getCount();
		// With fewer than two pages, dots and the page listener from an earlier call are removed.
		if (count < 2) {// 只有一个时,不显示
			removeAllViews();
			viewPager.removeOnPageChangeListener(pageListener);
			return;
		}

		mCurrentIndex = viewPager.getCurrentItem();
		init(count, mCurrentIndex, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag set in init is the dot's page index.
				int index = (Integer) v.getTag();
				viewPager.setCurrentItem(index);
				if (mListener != null) {
					mListener.onClick(v, index);
				}
			}
		});

		// Removes only the listener added here, so repeated calls never stack listeners.
		viewPager.removeOnPageChangeListener(pageListener);
		viewPager.addOnPageChangeListener(pageListener);
	}

	/**
	 * Clears old dots first so repeated calls replace them rather than append; only initIndex gets
	 * the selected image.
	 */
	private void init(int count, int initIndex, OnClickListener clickListener) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(i == initIndex ? mSelectedBg : mUnselectedBg);
			iv.setPadding(mInterval / 2, mInterval / 2, mInterval / 2, mInterval / 2);
			iv.setTag(i);
			iv.setOnClickListener(clickListener);

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(iv, params);
		}
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectItemWithIndex(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * 选择第几个点
	 * 
	 * @param index
	 */
	private void selectItemWithIndex(int index) {
		// Both index and mCurrentIndex must be positions of existing dots, since getChildAt
		// returns null for any other position.
		ImageView iv = (ImageView) getChildAt(index);
		iv.setImageResource(mSelectedBg);
		
		iv = (ImageView) getChildAt(mCurrentIndex);
		iv.setImageResource(mUnselectedBg);
		
		// Remembers the highlighted dot so the next page change knows which one to reset.
		mCurrentIndex = index;
	}

	public interface OnSelectPointListener {

		public void onClick(View pointView, int position);
	}

}
