/*
 * Shows course cards in a RecyclerView, inflating the same row layout for every item and filling
 * it from the CourseBean at that position. Binding runs in two stages: the holder's apply writes
 * the name, teacher, learner count, member badge and a styled price line, and then the adapter
 * overwrites parts of that according to the type given at construction. With type 3 the action
 * button becomes a publish button. Its click either asks a non-promoter to become a promoter, or
 * posts an event and opens the publish screen for the course stored in the button's tag.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.inter.circle.impl.CommonTask;
import com.dorneza.app.net.rx.MySingleObserver;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.business.publish.PublishCircleActivity;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.view.dialog.CommonTwoBtnDialog;
import com.common.lib.util.spannable.SpanUtils;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseAdapter extends BaseSimpleAdapt<CourseBean> {
    /**
     * Display mode fixed at construction; only 1 and 3 change the output, and any other value
     * keeps what apply wrote plus the cover from getImage.
     */
    int type;

    public CourseAdapter(Context context, List<CourseBean> data, int mode, int type) {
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
        // The cast holds because onCreateDataViewHolder only ever returns a CourseViewHolder.
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        CourseBean bean = mData.get(position);
        // apply must run first so the type branches below can overwrite its texts and visibility.
        courseViewHolder.apply(bean);
        // Type 1 shows a purchase label, hides the teacher line and replaces the learner count
        // from getCourse_sales with getSales_initial.
        if (type == 1) {
            GlideUtil.getInstance().loadImage(courseViewHolder.ivActivityIcon, bean.getImage());
            courseViewHolder.tv_watch_course.setText("抢购");
            courseViewHolder.tv_teacher_name.setVisibility(View.GONE);
            courseViewHolder.tvCourseStudy.setText(MessageFormat.format("{0}人正在学习", mData.get(position).getSales_initial()));
        }
        // For promoted courses the teacher line is shown again but reused for commission data
        // instead of the teacher name.
        if (type == 3) {//课程为推广
            courseViewHolder.tv_watch_course.setText("去发布");
            courseViewHolder.tv_teacher_name.setVisibility(View.VISIBLE);
            courseViewHolder.tvCourseStudy.setText(MessageFormat.format("{0}人正在学习", mData.get(position).getSales_initial()));
            GlideUtil.getInstance().loadImage(courseViewHolder.ivActivityIcon, bean.getCourse_thumb());
            //推广人数
            SpanUtils spanUtils = new SpanUtils();
            // Builds two lines: the count in grey and the fee in red; for example count 5 and fee
            // 12.5 give "推广人数：5人" above "佣金：￥12.5".
            spanUtils.append("推广人数：" + mData.get(position).getCommission_count() + "人").setFontSize(11, true).setForegroundColor(Color.parseColor("#898989"));
            spanUtils.append("\n").append("佣金：￥" + mData.get(position).getCommission_fee()).setFontSize(11, true).setForegroundColor(Color.parseColor("#FF0000"));
            courseViewHolder.tv_teacher_name.setText(spanUtils.create());//设置佣金
            // The bean is kept as the button's tag because the single shared listener has no other
            // way to know which row was clicked.
            courseViewHolder.tv_watch_course.setTag(bean);//点击发布类型
            courseViewHolder.tv_watch_course.setOnClickListener(onClickListener);
        } else {
            GlideUtil.getInstance().loadImage(courseViewHolder.ivActivityIcon, bean.getImage());
        }
    }


    /**
     * One listener serves all rows; it depends on the tag set in the type 3 branch of
     * onBindDataViewHolder.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The promoter flag is read from UserDao at click time, not at bind time, so a change
            // in status takes effect without rebinding.
            if (!UserDao.INSTANCE.isPromoter()) {
                CommonTwoBtnDialog.create("提示", "您当前尚未成为推广者身份，还不能参\n与项目的推广(普通用户可分享赚收益)", "取消", "成为推广者")
                        .showRx(getContext())
                        .subscribe(new MySingleObserver<Object>() {
                            // PromoterActivity opens only when the dialog's single emits a value.
                            @Override
                            public void onSingleNext(Object o) {
                                PromoterActivity.open(getContext());
                            }
                        });
            } else {
                CourseBean bean = (CourseBean) v.getTag();
                // Posts OtherEvent 202 carrying the bean before opening the publish screen with a
                // task built from the course id, commission fee and name.
                EventBus.getDefault().post(new OtherEvent(202).setObject(bean));
                PublishCircleActivity.open(v.getContext(), new CommonTask(bean.getId(), bean.getCommission_fee(), bean.getCourse_name()));
            }
        }
    };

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
        @BindView(R.id.tv_commission)
        public TextView tv_commission;
        @BindView(R.id.tv_promotion_count)
        public TextView tv_promotion_count;

        /**
         * Sets the fields shared by all types. The member badge shows only when the tag equals
         * "会员" exactly. The price span depends on sale_group: 30, 10 and 40 each give one red
         * label, 20 gives current and struck-through line prices, and any other value leaves the
         * span empty, which clears the price text.
         */
        public void apply(CourseBean bean) {
            tvActivityName.setText(bean.getCourse_name());
            tv_teacher_name.setText(MessageFormat.format("主讲老师：{0}", bean.getTeacher_name()));
            tvCourseStudy.setText(MessageFormat.format("{0}人正在学习", bean.getCourse_sales()));
            SpanUtils spanUtils = new SpanUtils();
            tv_vip_noPrice.setVisibility("会员".equals(bean.getTag()) ? View.VISIBLE : View.GONE);
            //sale_group 销售类型 30密码观看 10免费 20售卖 40指定观看
            if (30 == bean.getSale_group()) {
                spanUtils.append("密码观看").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true);
            } else if (10 == bean.getSale_group()) {
                spanUtils.append("免费").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true);
            } else if (20 == bean.getSale_group()) {
                // Matches only the tag "会员价 " with its trailing space; with that tag, price 99 and
                // line price 199, the text reads "会员价 ￥99  ￥199" with the last part struck
                // through.
                if("会员价 ".equals(bean.getTag())){
                    spanUtils.append(bean.getTag()).setForegroundColor(Color.parseColor("#FF1818")).setFontSize(11, true);
                }
                spanUtils.append("￥").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(12, true)
                        .append(bean.getCourse_price()).setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true)
                        .append("  ").append("￥" + bean.getCourse_line_price()).setForegroundColor(Color.parseColor("#CBCBCB")).setStrikethrough().setFontSize(12, true);
            } else if (40 == bean.getSale_group()) {
                spanUtils.append("指定观看").setForegroundColor(Color.parseColor("#FF1818")).setFontSize(14, true);
            }
            tvCoursePrice.setText(spanUtils.create());
        }

        public CourseViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view; apply relies on them being set.
            ButterKnife.bind(this, view);
        }
    }
}
