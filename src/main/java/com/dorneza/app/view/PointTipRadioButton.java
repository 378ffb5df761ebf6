/*
 * A radio button that centers its compound drawable and text by setting padding on the first draw,
 * then overlays an optional dot and a number badge. With a left drawable, onDraw sets horizontal
 * padding. With a top or bottom drawable, getTopCanvas sets vertical padding. Both share the
 * isSetting flag, so padding is applied once in total. The setters store their value and
 * invalidate to trigger a redraw.
 */
package com.dorneza.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.common.lib.util.viewutil.DisplayUtil;

/**
 *图标与文字居中，可显示红点和右上角数字的 RadioButton
 */
public class PointTipRadioButton extends AppCompatRadioButton {
    private boolean isRedPointShow=false;
    /**
     * Set by whichever centering branch runs first, so the later branch, and later text or size
     * changes, no longer change padding.
     */
    private boolean isSetting=false;
    Paint paint;
    /**
     * Dot radius, 4dp by default from init.
     */
    private int radius;

    /**
     * 右上角 红色背景的数字
     */
    private int rightNumber =0;

    public PointTipRadioButton(Context context) {
        super(context);
        init();
    }

    public PointTipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointTipRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRadius(int radius) {
        this.radius=radius;
        invalidate();
    }
    public void setRedPointShow(boolean isShow) {
        this.isRedPointShow=isShow;
        invalidate();
    }
    public void setRightNumber(int number) {
        this.rightNumber =number;
        invalidate();
    }

    private void init() {
        // One fill paint with a fixed color, shared by the dot and the badge background.
        paint=new Paint();
        paint.setColor(-51144);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//设置画笔的样式为FILL，FILL_OR_STROKE，或STROKE
        radius=DisplayUtil.dip2px(getContext(), 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawable=getCompoundDrawables();
        Drawable leftDrawable=drawable[0];
        if (leftDrawable!=null) {
            //左边的图标宽度
            int leftDrawableWidth=leftDrawable.getIntrinsicWidth();
            //控件和图标的padding
            int drawablePadding=getCompoundDrawablePadding();
            //中部文字宽度
            int textWidth=(int)getPaint().measureText(getText().toString().trim());
            // Example: width 200, icon 24, drawable padding 8 and text 40 give a body of 72, so
            // each side gets (200-72)/2 = 64 padding.
            int bodyWidth=leftDrawableWidth+drawablePadding+textWidth;
            int width=getWidth();
            // setPadding triggers a new layout; the flag stops it from being applied again on
            // every frame.
            if (!isSetting) {
                isSetting=true;
                setPadding((width-bodyWidth)/2, 0, (width-bodyWidth)/2, 0);
            }
        }
        canvas=getTopCanvas(canvas, drawable);
        super.onDraw(canvas);

        if (isRedPointShow) {
            // The dot center sits 15dp right of the horizontal middle and 8dp from the top.
            canvas.drawCircle((getWidth()/2+DisplayUtil.dip2px(getContext(), 15f)), DisplayUtil.dip2px(getContext(), 8f), radius, paint);
        }

        //绘制右上角的红底数字
        if (rightNumber >0) {
            //圆角矩形的位置
            int pointLeft=(getWidth()/2)-DisplayUtil.dip2px(getContext(), 1);
            int pointTop=DisplayUtil.dip2px(this.getContext(), 1f);
            int pointRight=pointLeft+DisplayUtil.dip2px(this.getContext(), 22f);
            int pointBottom=DisplayUtil.dip2px(this.getContext(), 15f);
            int rx=8;
            int ry=rx;

            canvas.drawRoundRect(pointLeft, pointTop, pointRight, pointBottom, DisplayUtil.dip2px(getContext(), rx), DisplayUtil.dip2px(getContext(), ry), paint);

            Paint textPaint=new Paint();
            textPaint.setColor(-1);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DisplayUtil.sp2px(getContext(), 11f));
            String text=String.valueOf(rightNumber);

            //消息大于99显示99+
            if (rightNumber >99){
                text="99+";
            }

            float textWidth=textPaint.measureText(text);
            // Centers the text on pointLeft + 11dp, which is half the badge width.
            float textLeft=-textWidth/2+pointLeft+DisplayUtil.dip2px(this.getContext(), 11);

            // Moving the baseline by half of ascent + descent centers the glyphs vertically in the
            // badge.
            float textBaseLine=(pointTop+pointBottom)/2f-(textPaint.ascent()+textPaint.descent())/2;
            canvas.drawText(text, textLeft, textBaseLine, textPaint);

        }

    }
    private Canvas getTopCanvas(Canvas canvas, Drawable[] drawable) {
        if (drawable==null) {
            return canvas;
        }
        // The top drawable is used first; otherwise the bottom one at index 3.
        Drawable topDrawable=drawable[1];
        if (topDrawable==null) {
            topDrawable=drawable[3];
        }
        if (topDrawable==null) {
            return canvas;
        }
        Rect rect=new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), rect);
        // The measured text bounds are scaled by 1.5 to allow for line spacing.
        float textHeight=(float)(rect.height()*1.5);
        int drawHeight=topDrawable.getIntrinsicHeight();
        int drawPadding=getCompoundDrawablePadding();
        float contentHeight=drawHeight+textHeight+drawPadding;
        // Example: height 100, icon 40, text bounds 14 (so 21) and padding 5 give content 66. With
        // zero existing padding, top and bottom are both (100-66)/2 = 17.
        int top=(int)(getHeight()-contentHeight)/2+getPaddingTop()-getPaddingBottom();
        int bottom=(int)(getHeight()-contentHeight)/2+getPaddingBottom()-getPaddingTop();

        if (!isSetting) {
            isSetting=true;
            setPadding(0, top, 0, bottom);
        }
        return canvas;
    }

}
