/*
 * Shows a bottom sheet with an image loaded from the picPath argument, a claimed count, and a
 * horizontal strip of five bundled images. Each time getView runs, the count stored through
 * SpOtherUtils grows by a random 0 to 99, and the new total is both saved and shown. Long-pressing
 * the image sends a WeChat open SDK request that launches a mini program, passing the image path
 * in its query.
 */
package com.dorneza.app.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.SpOtherUtils;
import com.dorneza.app.view.CircleImageView;
import com.dorneza.app.view.dialog.base.BaseRxDialog;
import com.common.lib.util.spannable.SpanUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LettleWindowDialog extends BaseRxDialog<Object> {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_had_course)
    TextView tv_had_course;
    @BindView(R.id.rv_had_course)
    RecyclerView rv_had_course;

    //图片链接
    String wx_image;

    /**
     * Stores content under "picPath", which initArgs reads as the image path.
     */
    public static LettleWindowDialog create(CharSequence tent, String content) {
        LettleWindowDialog adDialog = new LettleWindowDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("picPath", content);
        adDialog.setArguments(bundle);
        return adDialog;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Stored with putCharSequence; because a String was passed, getString reads it back.
        wx_image = bundle.getString("picPath");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_window_car, container, true);
        bindButterKnife(contentView);
        //领取人数：保存的计数加上一个随机增量
        int hadCount = (int) SpOtherUtils.get(getContext(), getClass().getSimpleName() + "random", 0);
        // nextInt(100) yields 0 to 99, so the count never drops and may stay unchanged.
        int randomNum = new Random().nextInt(100);
        hadCount += randomNum;
        SpOtherUtils.put(getContext(), getClass().getSimpleName() + "random", hadCount);
        // Only the number is enlarged to size 25 and colored red; the text before and after it
        // keeps the default style.
        tv_had_course.setText(new SpanUtils()
                .append("已经有  ")
                .append(hadCount + "")
                .setFontSize(25, true)
                .setForegroundColor(ColorUtil.red())
                .append("  人领取").create());
        GlideUtil.getInstance().loadImage(ivQrcode, wx_image);

        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {//图片长按
                String AppID = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), AppID);//填写应用AppId
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; //  左侧原始id
                // The image path goes into the query as it is, so a wx_image of "a.png" gives
                // "/pages/code/code?tu=/upload/a.png&env_version=release".
                req.path = "/pages/code/code?tu=/upload/" + wx_image + "&env_version=release";
                // Targets the released mini program rather than a development or preview build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//模式（开发版，预览版 ， 正式版）
                api.sendReq(req);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        rv_had_course.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Five drawable ids in display order; the last is the "more" image.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.ic_pic_sample_one);
        list.add(R.mipmap.ic_pic_sample_two);
        list.add(R.mipmap.ic_pic_sample_three);
        list.add(R.mipmap.ic_pic_sample_four);
        list.add(R.mipmap.ic_pic_sample_more);

        // Each row inflates rv_image, whose root must be a CircleImageView because the bind step
        // casts itemView to it.
        rv_had_course.setAdapter(new BaseSimpleAdapt<Integer>(getContext(), list) {
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image,parent,false);
                return new SimpleViewHolder(view);
            }

            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
                CircleImageView circleImageView = (CircleImageView) viewHolder.itemView;
                // position indexes the five-item list, so the rows show the images in the order
                // they were added.
                circleImageView.setImageResource(getData().get(position));
            }
        });
        return contentView;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.AnimationDialogBottom;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
