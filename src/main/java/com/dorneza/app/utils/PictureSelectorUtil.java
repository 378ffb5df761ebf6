/*
 * Opens the gallery picker from the picture-selection library with a shared custom style. One
 * entry point returns the chosen media to a callback listener and allows any media type; the other
 * returns results by request code and allows video only when asked. Both hide the camera entry,
 * load thumbnails through Glide, and build a new style object on each call.
 */
package com.dorneza.app.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dorneza.app.AppApplication;
import com.dorneza.app.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;

/**
 * 图片选择工具类
 */

public class PictureSelectorUtil {


    /**
     * 显示默认图片选择器
     */
    public static void showImageSelector(Context context, int maxCount, OnResultCallbackListener<LocalMedia> listener) {
        // maxCount caps the total selection; results come back asynchronously through listener
        // rather than through an activity result.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(maxCount)// 最大图片选择数量
                .isDisplayCamera(false)
                .setSelectorUIStyle(createPictureSelectorStyle())
                .setImageEngine(GlideImageEngine.getInstance())
                .forResult(listener);
    }

    public static void showPictureSelector(Context context, int maxImageSelectNum, boolean isWithVideo, int maxVideoSelectNum, int requestCode) {
        // Results are delivered to the caller's activity result under requestCode;
        // isWithSelectVideoImage lets images and videos be picked together, with videos limited
        // separately by maxVideoSelectNum.
        PictureSelector.create(context)
                .openGallery(isWithVideo ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setMaxVideoSelectNum(maxVideoSelectNum)
                .setMaxSelectNum(maxImageSelectNum)// 最大图片选择数量
                .isDisplayCamera(false)
                .isPreviewVideo(false)
                .isWithSelectVideoImage(true)
                .setSelectorUIStyle(createPictureSelectorStyle())
                .setImageEngine(GlideImageEngine.getInstance())
                .forResult(requestCode);
    }


    private static PictureSelectorStyle createPictureSelectorStyle() {
        // Every colour, string and size is read from the application instance, so this needs
        // AppApplication to be initialised before any selector opens.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        SelectMainStyle numberSelectMainStyle = new SelectMainStyle();
        // Numbered selection badges are used in the grid but not on the preview screen, and the
        // preview shows a strip of the selected items.
        numberSelectMainStyle.setSelectNumberStyle(true);
        numberSelectMainStyle.setPreviewSelectNumberStyle(false);
        numberSelectMainStyle.setPreviewDisplaySelectGallery(true);
        //数字选择器样式
        numberSelectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        //预览界面选择器的样式
        numberSelectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        //"发送"按钮背景样式
        numberSelectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        //"发送"按钮文字颜色
        numberSelectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_53575e));
        //"发送"按钮文字
        numberSelectMainStyle.setSelectNormalText(AppApplication.getInstance().getString(R.string.ps_send));

        numberSelectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // dp values are converted to pixels for the current screen density: 52 dp per preview
        // strip item, and 6 dp for the right margin below.
        numberSelectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(AppApplication.getInstance(), 52));
        //"选择"按钮文字
        numberSelectMainStyle.setPreviewSelectText(AppApplication.getInstance().getString(R.string.ps_select));
        //"选择"按钮文字颜色
        numberSelectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_white));
        //"选择"按钮文字大小
        numberSelectMainStyle.setPreviewSelectTextSize(14);
        numberSelectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(AppApplication.getInstance(), 6));
        numberSelectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        numberSelectMainStyle.setSelectText(AppApplication.getInstance().getString(R.string.ps_send_num));
        numberSelectMainStyle.setSelectTextColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_white));
        numberSelectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_black));
        //已完成选择是否需要在最上方
        numberSelectMainStyle.setCompleteSelectRelativeTop(true);
        //预览选中图片是否需要在最下方
        numberSelectMainStyle.setPreviewSelectRelativeBottom(true);

        //相册列表item，隐藏边界线
        numberSelectMainStyle.setAdapterItemIncludeEdge(false);

        // The title bar has no cancel button and keeps the album title on the left with its own
        // background and arrow.
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        //隐藏右侧取消按钮
        numberTitleBarStyle.setHideCancelButton(true);
        //左侧“专辑”靠屏幕左边
        numberTitleBarStyle.setAlbumTitleRelativeLeft(true);
        //左侧专辑标题背景
        numberTitleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        //左侧“专辑”右边箭头
        numberTitleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        //左侧预览界面标题左上方关闭按钮
        numberTitleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);


        // The bottom bar uses a half-grey background and switches between a plain preview label
        // and a counted one once items are selected.
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        //底部预览
        numberBottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_half_grey));
        numberBottomNavBarStyle.setBottomPreviewNormalText(AppApplication.getInstance().getString(R.string.ps_preview));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_9b));
        numberBottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        //底部预览，不显示已选数量
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomPreviewSelectText(AppApplication.getInstance().getString(R.string.ps_preview_num));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(AppApplication.getInstance(), R.color.ps_color_white));

        // The three sub-styles take effect only after being attached to the returned selector
        // style.
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(numberSelectMainStyle);
        return selectorStyle;


    }
}
