/*
 * Pages through MediaBean images full screen, one inflated page per entry. An image path that
 * exists as a local file is loaded from that file. Otherwise a URL ending in .gif goes into a
 * GifImageView, and any other URL is loaded as a bitmap while a progress spinner shows.
 * instantiateItem returns the page view itself, which is why isViewFromObject compares it directly
 * and destroyItem removes it from the container.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorneza.app.R;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.utils.ConvertUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.Log;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ViewPagerAdapter extends PagerAdapter {

    private final ArrayList<MediaBean> imageArray;//放置图片路径
    private final Context mContext;

    public ViewPagerAdapter(ArrayList<MediaBean> imageArray, Context context) {
        this.imageArray = imageArray;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return imageArray != null ? imageArray.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_look_photo, container, false);
        ProgressBar circleProgress = view.findViewById(R.id.circelprogress);
        // Each page starts with the spinner hidden, the photo view shown and the gif view hidden;
        // the branches below change this only as needed.
        circleProgress.setVisibility(View.GONE);
        PhotoView mPhotoView =  view.findViewById(R.id.iv_photo);
        GifImageView gifImageView = view.findViewById(R.id.iv_gif);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gifImageView.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);
        MediaBean media = imageArray.get(position);
        File file = new File(media.getImgUrl());
        // A local file is loaded directly, even a GIF, since the suffix check only runs for
        // non-local paths.
        if (file.exists()) {
            circleProgress.setVisibility(View.GONE);
            GlideUtil.getInstance().loadFile(file, mPhotoView);
        } else {
            final MediaBean mediaBean = imageArray.get(position);
            String finalStringUrl = mediaBean.getImgUrl();
            String suffix = ConvertUtil.getSuffix(finalStringUrl);
            // The suffix check ignores case, so ".GIF" also goes to the gif view.
            if (".gif".equalsIgnoreCase(suffix)) {
                gifImageView.setVisibility(View.VISIBLE);
                mPhotoView.setVisibility(View.GONE);
                GlideUtil.loadGif(finalStringUrl, gifImageView);
            } else {
                // The spinner stays visible until the load succeeds or fails.
                circleProgress.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadBitmap(mContext, finalStringUrl, new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        circleProgress.setVisibility(View.GONE);
                        mPhotoView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Only logs; whatever image was set stays on the view.
                        Log.lifecycle("onLoadCleared:Ready");
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        circleProgress.setVisibility(View.GONE);
                        // On failure the error drawable is centered rather than fitted.
                        mPhotoView.setScaleType(ImageView.ScaleType.CENTER);
                        mPhotoView.setImageDrawable(errorDrawable);
                    }
                });
            }
        }
        // The page has to be added to the container here, because ViewPager expects
        // instantiateItem to attach it.
        container.addView(view);
        return view;
    }
}
