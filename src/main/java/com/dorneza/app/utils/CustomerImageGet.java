/*
 * Implements Html.ImageGetter for a given TextView. Each image URL is loaded as a bitmap through
 * GlideUtil. The bitmap is scaled to a width cap and attached to the drawable that was already
 * handed back to the HTML parser.
 */
package com.dorneza.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.lib.util.viewutil.DisplayUtil;

/**
 * Returns an empty LevelListDrawable at once. It is filled in when the bitmap arrives, and the
 * text view's text is set again so that it is laid out with the image.
 */
public class CustomerImageGet implements Html.ImageGetter {
        Context context;
        TextView textView;
        public CustomerImageGet(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }
        @Override
        public Drawable getDrawable(String urlStr) {
            // The same instance is returned now and changed later, so the text keeps a reference
            // that later shows the image.
            final LevelListDrawable drawable = new LevelListDrawable();
            //获取图片drawable
            GlideUtil.getInstance().loadBitmap(context, urlStr,new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    // The width is capped at dip2px(310), since 15.5 × 20 = 310 dp, and the height
                    // keeps the aspect ratio using integer division. A 1000×500 bitmap at density
                    // 2 caps at 620 px, which gives 620×310.
                    int maxWidth= DisplayUtil.dip2px(context,15.5f*20);
                    int width =Math.min(resource.getWidth(),maxWidth);
                    int height =resource.getHeight()*width/resource.getWidth();
                    // Level range 1 to 1 holds the bitmap. Until setLevel(1) runs, the default
                    // level 0 matches no entry, so nothing is drawn.
                    drawable.addLevel(1, 1, bitmapDrawable);
                    drawable.setBounds(0, 0, width, height);
                    drawable.setLevel(1);
                    // Setting the same text again makes the view lay out with the drawable's new
                    // bounds.
                    textView.setText(textView.getText());
                }

                // Clearing does nothing. No failure handler is overridden, so a failed load leaves
                // the drawable empty.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            return drawable;
        }
    }
