/*
 * Toolbar that inflates a layout holding a title text, four numbered image buttons on the right
 * and a bottom line, and sets them up from XML attributes. Construction runs the Toolbar
 * constructor, then init to inflate and find the child views, then setConfig, which relies on
 * those views already existing. Each right button gets its own fixed listener that forwards clicks
 * to the matching method of the single callback in mCallback. The public setters then change the
 * child views directly.
 */
package com.common.view.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.common.view.R;
import com.common.view.btn.NumberButton;

public class MainTopBar extends Toolbar
{
    /**
     * Read at click time rather than when listeners are attached, so a callback can be set or
     * replaced after the buttons are configured; while it is null, clicks do nothing.
     */
    private MainTopBarCallback mCallback;
    private TextView vTvText;
    private NumberButton vNbRight;
    private NumberButton vNbRight1;
    private NumberButton vNbRight2;
    private NumberButton vNbRight3;
    private View vBottomLine;
    /**
     * One listener per right button, each calling a different callback method, so the callback
     * knows which button was pressed without inspecting the view.
     */
    private final View.OnClickListener rightListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallback != null) {
                mCallback.onRightClicked(v);
            }
        }
    };

    private final View.OnClickListener right1Listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallback != null) {
                mCallback.onRightClicked1(v);
            }
        }
    };

    private final View.OnClickListener right2Listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallback != null) {
                mCallback.onRightClicked2(v);
            }
        }
    };

    private final View.OnClickListener right3Listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallback != null) {
                mCallback.onRightClicked3(v);
            }

        }
    };

    /**
     * Both shorter constructors pass the Toolbar style attribute as the default style, so the bar
     * is themed like a normal Toolbar.
     */
    public MainTopBar(Context context)
    {
        this(context, null, R.attr.toolbarStyle);
    }

    public MainTopBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.toolbarStyle);
    }

    /**
     * Order matters: setConfig calls setters that use the child views, which only exist after init
     * has inflated the layout.
     */
    public MainTopBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
        setConfig(attrs);
    }

    public void setCallback(MainTopBarCallback callback)
    {
        mCallback = callback;
    }

    public void setTextBg(Drawable drawable)
    {
        vTvText.setBackground(drawable);
    }

    /**
     * Places the drawable at the end of the text, e.g. a dropdown arrow, with padding pixels
     * between text and icon; a src of 0 removes it.
     */
    public void setTextRightDrawable(int padding, int src)
    {
        vTvText.setCompoundDrawablePadding(padding);
        vTvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, src, 0);
    }

    public void setTextColorWithRes(Context con, int id)
    {
        setTextColor(ContextCompat.getColor(con,id));
    }

    public void setText(String text)
    {
        vTvText.setText(text);
    }

    public void setTextColor(int color)
    {
        vTvText.setTextColor(color);
    }

    /**
     * The size is taken in raw pixels, not sp, so callers must convert scaled sizes themselves.
     */
    public void setTextSize(int size)
    {
        vTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * A zero id hides the button instead of clearing its image; a nonzero id sets the image and
     * attaches the click forwarder.
     */
    public void setRightImageResource(@DrawableRes int rightImageId)
    {
        if (rightImageId != 0) {
            vNbRight.setImageResource(rightImageId);


            vNbRight.setOnClickListener(rightListener);
        } else {
            vNbRight.setVisibility(View.GONE);
        }
    }

    public void setRightImageTint(int color)
    {
        // A color of 0 is ignored and leaves any earlier tint in place, so fully transparent black
        // cannot be applied this way.
        if (color != 0) {
            vNbRight.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public void setRightImageTint1(int color)
    {
        if (color != 0) {
            vNbRight1.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public void setRightImageResource1(@DrawableRes int rightImageId1)
    {
        if (rightImageId1 != 0) {
            vNbRight1.setImageResource(rightImageId1);

            vNbRight1.setOnClickListener(right1Listener);
        } else {
            vNbRight1.setVisibility(View.GONE);
        }
    }

    public void setRightImageResource2(@DrawableRes int rightImageId2)
    {
        if (rightImageId2 != 0) {
            vNbRight2.setImageResource(rightImageId2);


            vNbRight2.setOnClickListener(right2Listener);
        } else {
            vNbRight2.setVisibility(View.GONE);
        }
    }

    public void setRightImageResource3(@DrawableRes int rightImageId3)
    {
        if (rightImageId3 != 0) {
            vNbRight3.setImageResource(rightImageId3);

            vNbRight3.setOnClickListener(right3Listener);
        } else {
            vNbRight3.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the count to the button, which decides how to show it.
     */
    public void setRightImageNumber(int num)
    {
        vNbRight.setNumber(num);
    }

    public void setRightImageNumber1(int num1)
    {
        vNbRight1.setNumber(num1);
    }

    public void setRightImageNumber2(int num2)
    {
        vNbRight2.setNumber(num2);
    }

    public void setRightImageNumber3(int num3)
    {
        vNbRight3.setNumber(num3);
    }


    public void setBottomLineShow(boolean isShow)
    {
        // Hiding uses INVISIBLE rather than GONE, so the line keeps its space and the bar height
        // stays the same either way.
        vBottomLine.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void init()
    {
        // Removes the Toolbar's default content insets and padding so the inflated layout fills
        // the whole bar.
        setContentInsetsAbsolute(0, 0);
        setPadding(0, 0, 0, 0);
        // With attachToRoot true, inflate adds the layout to this bar and returns the bar itself,
        // so the lookups below search its new children.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.view_main_topbar, this, true);
        vTvText = v.findViewById(R.id.tvText);
        vNbRight = v.findViewById(R.id.nbRight);
        vNbRight1 = v.findViewById(R.id.nbRight1);
        vNbRight2 = v.findViewById(R.id.nbRight2);
        vNbRight3 = v.findViewById(R.id.nbRight3);
        vBottomLine = v.findViewById(R.id.bottomLine);
        v.setTag(1);
    }

    private void setConfig(AttributeSet attrs)
    {
        // Without XML attributes the children keep the values from the inflated layout, and the
        // right buttons get no click listeners until their images are set in code.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MainTopBar);
        @DrawableRes int rightImageId = typedArray.getResourceId(R.styleable.MainTopBar_mtb_rightImage, 0);
        @DrawableRes int rightImageId1 = typedArray.getResourceId(R.styleable.MainTopBar_mtb_rightImage1, 0);
        @DrawableRes int rightImageId2 = typedArray.getResourceId(R.styleable.MainTopBar_mtb_rightImage2, 0);
        @DrawableRes int rightImageId3 = typedArray.getResourceId(R.styleable.MainTopBar_mtb_rightImage3, 0);
        String text = typedArray.getString(R.styleable.MainTopBar_mtb_text);
        // When the attribute is missing the title falls back to opaque dark grey.
        int textColor = typedArray.getColor(R.styleable.MainTopBar_mtb_textColor, 0xFF333333);
        boolean isShowLine = typedArray.getBoolean(R.styleable.MainTopBar_mtb_showBottomLine, false);

        setTextColor(textColor);
        setText(text);
        // Missing image attributes read as 0, so every button not given an image in XML is hidden.
        setRightImageResource(rightImageId);
        setRightImageResource1(rightImageId1);
        setRightImageResource2(rightImageId2);
        setRightImageResource3(rightImageId3);
        setBottomLineShow(isShowLine);
        // The TypedArray is recycled only after all values have been read into locals.
        typedArray.recycle();
    }

}
