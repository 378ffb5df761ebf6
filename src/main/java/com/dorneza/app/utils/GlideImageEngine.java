/*
 * Provides image loading for the picture selector through Glide, as one shared instance. Each load
 * method first checks the context with the selector's helper and returns without loading when the
 * check fails. It then builds a Glide request sized for its use: the view's own size, a given
 * maximum, or a fixed square for album covers and grid cells. Pausing and resuming go straight to
 * Glide for that context.
 */
package com.dorneza.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Loads the picture selector's images through Glide; nothing is loaded for a finishing activity.
 */
public class GlideImageEngine implements ImageEngine {
    /**
     * Created eagerly when the class loads. The private constructor keeps getInstance as the only
     * way to obtain an engine.
     */
    private static final GlideImageEngine instance = new GlideImageEngine();

    private GlideImageEngine() {
    }

    public static GlideImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override caps the decoded size at maxWidth × maxHeight instead of using the target
        // view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Covers are decoded as a 180×180 bitmap, center-cropped, and then given corners with an 8
        // px radius. Cropping comes first so the rounding applies to the final square.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells use a fixed 200×200 center-cropped decode.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the load methods, pausing and resuming skip the context check.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
