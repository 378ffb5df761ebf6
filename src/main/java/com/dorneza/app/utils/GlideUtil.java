/*
 * Wraps Glide image loading in a singleton that holds shared centre-crop options with automatic
 * disk caching, plus a static GIF loader that downloads the file and plays it through GifDrawable.
 * Several ImageView helpers pass through the six-argument loadImage, which sends existing local
 * file paths to the basic load method and builds a resized, placeholder-backed request for
 * everything else. Avatar and rounded-corner helpers build their own options instead. Bitmap
 * helpers hand decoded results to caller-supplied targets. Cache helpers clear disk on a new
 * background thread and memory on the caller's thread.
 */
package com.dorneza.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorneza.app.AppApplication;
import com.dorneza.app.R;
import com.common.lib.util.viewutil.DisplayUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 图片工具类
 */
public class GlideUtil {
    private final RequestOptions mRequestOptions;
    /**
     * Holds 100dp converted to pixels, computed once when the singleton is built.
     */
    private final int mOverSize;

    {
        // The instance initializer runs before the constructor body and reads the application
        // instance, so that instance must exist before the first getInstance call.
        mOverSize = DisplayUtil.dip2px(AppApplication.getInstance(), 100);
    }

    private GlideUtil() {
        mRequestOptions = createRequestOptions();
    }

    /**
     * Holder idiom: the JVM initialises this class only on the first getInstance call, so the
     * singleton is created lazily and exactly once, even across threads.
     */
    private static final class MInstanceHolder {
        private static final GlideUtil mInstance = new GlideUtil();
    }

    public static GlideUtil getInstance() {
        return MInstanceHolder.mInstance;
    }

    /**
     * 加载Gif
     */
    public static void loadGif(String gifUrl, final GifImageView gifImageView) {
        RequestManager requestManager = Glide.with(gifImageView.getContext());
        // Shows the placeholder immediately, because the download completes asynchronously.
        gifImageView.setImageResource(R.mipmap.bg_photo);
        // downloadOnly yields the raw cached File rather than a decoded drawable, so GifDrawable
        // can decode and animate every frame itself.
        requestManager.downloadOnly().load(gifUrl).error(R.mipmap.ic_image_error).into(new CustomTarget<File>() {

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                com.dorneza.app.utils.Log.lifecycle("onResourceReady:resource:" + resource.getAbsolutePath());

                try {
                    GifDrawable gifFromPath = new GifDrawable(resource);
                    gifFromPath.setLoopCount(65535);
                    gifImageView.setImageDrawable(gifFromPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that downloaded but cannot be decoded as a GIF falls back to the same
                    // error image used for failed downloads.
                    gifImageView.setImageResource(R.mipmap.ic_image_error);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // errorDrawable is the ic_image_error resource configured through error() above.
                gifImageView.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * Applied in the six-argument loadImage after the size and placeholder settings; AUTOMATIC
     * lets Glide choose what to cache based on the data source.
     */
    private RequestOptions createRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop();

        return requestOptions;
    }

    /**
     * ImageLoader,默认带淡入淡出效果和默认loading
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadImage(ImageView imageView, String imgUrl) {
        // Cross-fade is on and the image is capped at 800x800 with the default placeholder and
        // error images.
        loadImage(imageView.getContext(), imageView, imgUrl, true, false, null);
    }

    /**
     * ImageLoader，头像加载，默认显示为默认头像
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadAvatar(ImageView imageView, String imgUrl) {
        // override(200) requests a 200x200 pixel decode before the circle crop, which keeps avatar
        // bitmaps small.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_avatar)
                .override(200);
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * ImageLoader，加载圆角
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadRadiusImage(ImageView imageView, String imgUrl, int dip) {
        // The radius is given in dp and converted to pixels for the current display.
        // bitmapTransform replaces the shared options, so no centre crop is applied here.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(imageView.getContext(), dip)));
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * ImageLoader
     *
     * @param imageView
     * @param imgUrl
     * @param isOriginal 是否是原图，展开原图时为true
     */
    public void loadImage(ImageView imageView, String imgUrl, boolean isOriginal) {
        loadImage(imageView.getContext(), imageView, imgUrl, true, isOriginal, null);
    }

    /**
     * ImageLoader,展示失败图标
     *
     * @param imageView
     * @param imgUrl
     * @param errorSrc
     */
    public void loadImageWhitError(ImageView imageView, String imgUrl, int errorSrc) {
        // The custom options are applied last in loadImage, so errorSrc takes the place of the
        // default image_error.
        loadImage(imageView.getContext(), imageView, imgUrl, false, false, new RequestOptions().error(errorSrc));
    }

    /**
     * @param context
     * @param imageView
     * @param imgUrl
     * @param isFade    是否有淡入淡出效果
     * @param isOriginal
     * @param customOptions
     */
    public void loadImage(Context context, ImageView imageView, String imgUrl, boolean isFade, boolean isOriginal, RequestOptions customOptions) {
        // A null URL leaves the view untouched, so any image it already shows stays visible.
        if (imgUrl == null)
            return;

        // An existing local path skips fade, size cap, shared options and customOptions, and is
        // loaded at full size through load.
        if(Utils.fileIsExists(imgUrl)){
            load(context, imageView, imgUrl, null, null, false);
            return;
        }

        RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl);
        if (isFade)
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        // Unless the original is wanted, the decode is capped at 800x800. Together with the shared
        // centreCrop, this yields an 800x800 crop.
        if (!isOriginal)
            request = request.override(800, 800).placeholder(R.mipmap.bg_photo)
                    .error(R.mipmap.image_error);
         // Order matters: shared options go after the size settings, and customOptions go last, so
         // their values win on any conflict.
         request = request.apply(mRequestOptions);
        if ((customOptions != null)){
            request = request.apply(customOptions);
        }
        request.into(imageView);
    }


    public void loadRadiusImage(Context context, int radius, ImageView imageView, String imgUrl) {
    }

    /**
     * @param context
     * @param imgUrl
     * @param simpleTarget
     */
    public void loadBitmapSync(Context context, String imgUrl, final BitmapImageViewTarget simpleTarget) {
        // No shared options are applied here; the decode size comes from the ImageView wrapped by
        // the given target.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(simpleTarget);
    }

    /**
     * 加载原图
     *
     * @param context
     * @param imgUrl
     * @param simpleTarget
     */
    public void loadBitmap(Context context, String imgUrl, CustomTarget<Bitmap> simpleTarget) {
        // SIZE_ORIGINAL decodes at full source resolution, so large images cost proportionally
        // more memory.
        Glide.with(context)
                .asBitmap()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .load(imgUrl)
                .error(R.mipmap.ic_image_error)
                .into(simpleTarget);
    }

    /**
     * 加载缩略图
     *
     * @param context
     * @param imgUrl
     * @param simpleTarget
     */
    public void loadBitmapThumb(Context context, String imgUrl, CustomTarget<Bitmap> simpleTarget) {
        // Decodes at 200x200 to keep thumbnail bitmaps small.
        Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .load(imgUrl)
                .error(R.mipmap.ic_image_error)
                .into(simpleTarget);
    }

    public void clearDiskCache(final Context context) {
        // Glide requires clearDiskCache to run off the main thread, so each call starts a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public void clearMemory(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 加载文件类型图片，不使用缓存
     *
     * @param context
     * @param filePath
     * @param iv
     */
    public void loadNoCacheFile(Context context, String filePath, ImageView iv) {
        // Skipping both caches forces a re-read, so a file rewritten at the same path shows its
        // new content.
        load(context, iv, filePath, null, null, true);
    }

    /**
     * 正常加载
     * @param file
     * @param iv
     */
    public void loadFile(File file, ImageView iv) {
        // Throws NullPointerException if file is null, because the path is read before any loading
        // starts.
        load(iv.getContext(), iv, file.getAbsolutePath(), null, null, false);
    }

    /**
     * 最基础的加载
     *
     * @param context
     * @param iv
     * @param url
     * @param maxWidth
     * @param maxHeight
     * @param noCache
     */
    public void load(Context context, ImageView iv, String url, Integer maxWidth, Integer maxHeight, boolean noCache) {
        // No shared options, placeholder or error image are applied, so the view's own scaleType
        // decides the layout.
        RequestBuilder<Drawable> load = Glide.with(context).load(url);
        // The size cap applies only when both bounds are given; if either is null, no override is
        // set.
        if ((maxWidth != null && maxHeight != null))
            load = load.override(maxWidth, maxHeight);
        if (noCache)
            load = load.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        load.into(iv);
    }

}
