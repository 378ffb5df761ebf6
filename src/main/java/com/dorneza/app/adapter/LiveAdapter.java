/*
 * Shows live broadcast cards in a RecyclerView, reusing the course row layout and filling it from
 * the LiveBean at each position. The holder's apply writes name, teacher, learner count, price
 * line, cover image, and a button label taken from the broadcast status. It also shows a frame
 * animation only when the live status is "20". The adapter then changes the result only for type
 * 1, hiding the learner count and teacher line and replacing the button label.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.module.course.LiveBean;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.GlideUtil;
import com.common.lib.util.spannable.SpanUtils;

import java.text.MessageFormat;
import java.util.List;

public class LiveAdapter extends BaseSimpleAdapt<LiveBean> {

    /**
     * Display mode fixed at construction; only the value 1 changes what apply wrote.
     */
    int type;

    public LiveAdapter(Context context, List<LiveBean> data, int mode, int type) {
        super(context, data, mode);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_home_comm_activity, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        LiveBean bean = getData().get(position);
        // apply runs first so the type 1 changes below overwrite its output.
        courseViewHolder.apply(bean);
        if (type == 1) {
            courseViewHolder.tvCourseStudy.setVisibility(View.GONE);
            courseViewHolder.tv_watch_course.setText("抢购");
            courseViewHolder.tv_teacher_name.setVisibility(View.GONE);
        }
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_activity_icon)
        public ImageView ivActivityIcon;
        @BindView(R.id.cv_anchor_icon)
        public CardView cvAnchorIcon;
        @BindView(R.id.tv_activity_name)
        public TextView tvActivityName;
        @BindView(R.id.tv_course_study)
        public TextView tvCourseStudy;
        @BindView(R.id.tv_course_price)
        public TextView tvCoursePrice;
        @BindView(R.id.tv_teacher_name)
        public TextView tv_teacher_name;
        @BindView(R.id.tv_vip_noPrice)
        public TextView tv_vip_noPrice;
        @BindView(R.id.tv_watch_course)
        public TextView tv_watch_course;
        @BindView(R.id.view_frame_live)
        public View view_frame_live;

        public void apply(LiveBean bean) {
            tvActivityName.setText(bean.getBroadcast_name());
            tv_teacher_name.setText(MessageFormat.format("主讲老师：{0}", bean.getLive_teacher_name()));
            tvCourseStudy.setText(MessageFormat.format("{0}人正在学习", bean.getSales_live_initial()));
            SpanUtils spanUtils = new SpanUtils();
            tv_vip_noPrice.setVisibility("会员".equals(bean.getTag()) ? View.VISIBLE : View.GONE);
            // A price of 0 shows a red free label. Otherwise the current price is red and the line
            // price is grey and struck through, without a currency sign: 30 and 60 read "￥30
            // 60".
            if(bean.getPrice_no_line() == 0){//免费
                spanUtils.append("免费").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true);
            } else {
                spanUtils.append("￥").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(12, true)
                        .append("" + bean.getPrice_no_line()).setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true)
                        .append("    ").append("" + bean.getLive_line_price()).setForegroundColor(Color.parseColor("#CBCBCB")).setStrikethrough().setFontSize(12, true);
            }
            GlideUtil.getInstance().loadImage(ivActivityIcon, bean.getBroadcast_img());
            tvCoursePrice.setText(spanUtils.create());
            // The button label comes from broadcast_status, while the animation below is driven by
            // a different field, live_status.
            tv_watch_course.setText(getLiveStatus(bean.getBroadcast_status()));

            //正在直播
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(tv_watch_course.getContext(), R.drawable.frame_live);
            // A new drawable is fetched on every bind; the cast requires frame_live to be an
            // AnimationDrawable resource.
            if ("20".equals(bean.getLive_status())) {
                view_frame_live.setVisibility(View.VISIBLE);
                view_frame_live.setBackground(animationDrawable);
                // Starting is posted to the view's queue so it runs after this bind returns; the
                // background is read back and null-checked before start.
                view_frame_live.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationDrawable drawable = (AnimationDrawable) view_frame_live.getBackground();
                        if (drawable != null) {
                            drawable.start();
                        }
                    }
                });
            } else {
                // Any other status hides the animation view, which matters for recycled rows that
                // were live before.
                view_frame_live.setVisibility(View.GONE);
            }

        }

        /**
         * Maps "10", "20" and "40" to labels; "30" and any unknown code give an empty string, and
         * a null status throws NullPointerException from the string switch.
         */
        private String getLiveStatus(String liveStatus){
            String result = "";
            //预约、直播中、观看回放
            switch (liveStatus){
                case "10":
                    result =  "预约";
                    break;
                case "20":
                    result =  "直播中";
                    break;
                case "30":
                    result =  "";
                    break;
                case "40":
                    result =  "观看回放";
                    break;
            }
            return result;
        }

        public CourseViewHolder(View view) {
            super(view);
            // Fills the @BindView fields that apply uses.
            ButterKnife.bind(this, view);
        }
    }
}
