/*
 * Bottom dialog with three share buttons; a click on any of them loads the image at bitmapPath and
 * then shares a web link through WxUtils.shareWeb. create packs the arguments into a Bundle, with
 * shareId stored under the key "courseId", and initArgs reads them back. The link joins the
 * company share URL, the page path from getSharePath and the current member id. The last shareWeb
 * flag is false only for tv_share_wx.
 */
package com.dorneza.app.view.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.ConstantModule;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.WxUtils;
import com.common.view.dialog.BaseCustomDialog;

public class ShareDialog extends BaseCustomDialog implements View.OnClickListener {
    String bitmapPath;
    String shareId;
    String content;
    String title;
    int type;

    public static ShareDialog create(int type, String shareId, String title, String content,String bitmapPath) {
        ShareDialog aty = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("courseId", shareId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("bitmapPath", bitmapPath);
        aty.setArguments(bundle);
        return aty;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup v) {
        View view = inflater.inflate(com.dorneza.app.R.layout.dialog_share, v, true);
        view.findViewById(com.dorneza.app.R.id.tv_share_wx).setOnClickListener(this);
        view.findViewById(com.dorneza.app.R.id.tv_share_pyq).setOnClickListener(this);
        view.findViewById(com.dorneza.app.R.id.tv_share_hb).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        type = bundle.getInt("type");
        shareId=bundle.getString("courseId");
        title=bundle.getString("title");
        content=bundle.getString("content");
        bitmapPath=bundle.getString("bitmapPath");
    }

    @Override
    protected int getWindowAnimations() {
        return com.dorneza.app.R.style.AnimationDialogBottom;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
    @Override
    public void onClick(View view) {
        // The clicked id is read before the image loads so that the asynchronous callback can
        // still tell which button started it.
        int id = view.getId();

        GlideUtil.getInstance().loadBitmapThumb(view.getContext(), bitmapPath, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // For type 1 and shareId 7 the link is share_url +
                // "#/pagesA/index/courseDetail?id=7" + "&member_id=" + the member id.
                WxUtils.shareWeb(getActivity(), shareId, type, ConstantModule.getInstance().getCompanyBean().getShare_url()
                        + getSharePath()+"&member_id="+ UserDao.INSTANCE.getUser().getMember_id(), title, content,resource , id != com.dorneza.app.R.id.tv_share_wx);

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }
    /**
     * Maps type 1 to the pagesA course detail path and type 2 to the pagesC path, each with
     * shareId as the id query; any other type gives null.
     */
    String getSharePath(){
        if (type==1){
            return "#/pagesA/index/courseDetail?id="+shareId;
        }else if (type==2){
            return "#/pagesC/zhibo/zhiboing?id="+shareId;
        }
        return null;
    }
}
