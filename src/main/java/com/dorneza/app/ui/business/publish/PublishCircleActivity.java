/*
 * Form for publishing a post to a business circle, optionally tied to an ITask passed in the
 * intent under "task". bindView reads that task, and setTask enables or locks the distribution
 * switch and shows the product name and commission. The switch shows or hides the commission
 * block. A two-wheel digit picker sets a commission percentage held in optionPosition and
 * optionPosition1. The bottom button checks the text and sends media, text, task and percentage to
 * PublishCirclePresenter, while the top bar's right action calls publishCircleWithTask;
 * onPublishCircle then opens PandoraEntryActivity.
 */
package com.dorneza.app.ui.business.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.adapter.PhotoAndVideoAdapter;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.utils.OperationUtils;
import com.dorneza.app.utils.PickerViewFactory;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.dicoration.GridSpacingItemDecoration;
import com.common.view.pickerview.listener.OnOptionsSelectListener;
import com.common.view.pickerview.view.OptionsPickerView;
import com.common.view.toolbar.TopBar;
import com.common.view.toolbar.TopBarCallback;

import io.dcloud.PandoraEntryActivity;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商圈
 */
public class PublishCircleActivity extends BaseMvpActivity<PublishCirclePresenter> implements PublishCircleContract.View {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.tv_circle_theme)
    TextView tvCircleTheme;
    @BindView(R.id.circle_content)
    EditText circleContent;
    @BindView(R.id.tv_circle_relate_product_tip)
    TextView tvCircleRelateProductTip;
    @BindView(R.id.tv_circle_relate_product_name)
    TextView tv_circle_relate_product_name;
    @BindView(R.id.tv_circle_distribution)
    TextView tvCircleDistribution;
    @BindView(R.id.btn_commit)
    BottomButtonCardView btnCommit;
    @BindView(R.id.sc_distribution)
    SwitchCompat scDistribution;
    @BindView(R.id.layout_commission)
    ConstraintLayout layoutCommission;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.line_4)
    View line4;
    @BindView(R.id.tv_update_commission_percent)
    TextView tv_update_commission_percent;
    @BindView(R.id.tv_promotion_tip)
    TextView tvPromotionTip;
    @BindView(R.id.view_dash_line)
    View viewDashLine;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_commission_price)
    TextView tvCommissionPrice;
    @BindView(R.id.line_5)
    View line5;
    @BindView(R.id.tv_update_commission)
    TextView tvUpdateCommission;

    ITask task;//需要发布到商圈的任务


    /**
     * Media grid adapter. Its data list is what the bottom button sends as the post's media.
     */
    PhotoAndVideoAdapter mAdapt;
    /**
     * Digit labels "0" to "9" for the two picker wheels, filled once the first time the picker
     * opens.
     */
    List<String> options2Items = new ArrayList<>();
    List<String> options1Items = new ArrayList<>();
    /**
     * Last picked indices of the first and second wheels. They double as the two digits of the
     * commission percentage, so 3 and 5 give "35", and both start at 0.
     */
    int optionPosition = 0;
    int optionPosition1 = 0;

    /**
     * The task goes in as a Parcelable extra under "task", the key bindView reads back. A null
     * task leads to a post with no linked task.
     */
    public static void open(Context context, ITask task) {
        Intent intent = new Intent(context, PublishCircleActivity.class);
        intent.putExtra("task", task);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    protected void initView() {
        topBar.setRightMode(2);

        topBar.setCallback(new TopBarCallback() {
            @Override
            public void onRightClicked(android.view.View v) {
                super.onRightClicked(v);
                // This path takes no form fields here, unlike the bottom button.
                mPresenter.publishCircleWithTask();
            }
        });
        // The media grid starts with a single blank MediaBean entry in a three-column layout.
        List<MediaBean> mediaBeans = new ArrayList<>();
        mediaBeans.add(new MediaBean());

        mAdapt = new PhotoAndVideoAdapter(getContext(), mediaBeans, false, null);
        rvMedia.setAdapter(mAdapt);
        rvMedia.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMedia.addItemDecoration(new GridSpacingItemDecoration(getContext(), 3, 10, 10, false));

        //切换分销
        scDistribution.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // GONE rather than INVISIBLE, so the commission block takes no space when
                // distribution is off.
                layoutCommission.setVisibility(b ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });

        btnCommit.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(android.view.View view, CharSequence value, int position) {
                // Empty text stops the submit with a toast. Media, task and commission are not
                // checked here.
                if (TextUtils.isEmpty(circleContent.getText())) {
                    ToastInstance.getInstance().show("请输入想法");
                    return;
                }
                // The last argument joins the two wheel indices as text, such as wheels 1 and 2
                // giving "12", and is "00" if nothing was picked. When the switch is off it is
                // null, even if a percentage was picked.
                mPresenter.publishCircle(
                        mAdapt.getData(),
                        circleContent.getText().toString(),//商圈内容
                        task,
                        scDistribution.isChecked() ? optionPosition +
                                String.valueOf(optionPosition1) : null);//本次分销加价
            }
        });
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // getParcelableExtra returns null when the extra is missing, which setTask handles as
        // publishing without a task.
        task = getIntent().getParcelableExtra("task");
        setTask(task);
    }

    @Override
    public void setTask(ITask task) {

        // Stored before branching, so the bottom button later sends this same task.
        this.task = task;

        if (task != null) {//关联任务
            // With a task, the switch is enabled and turned on, and setChecked notifies the
            // checked-change listener when the state changes. The commission text shows the task's
            // commission.
            scDistribution.setEnabled(true);
            tv_circle_relate_product_name.setVisibility(android.view.View.VISIBLE);
            tv_circle_relate_product_name.setText(task.getProductName());
            scDistribution.setChecked(true);
            setCommission(task.getCommission());
        } else {//不关联任务
            // Without a task, the switch is off and cannot be toggled, the product name is hidden,
            // and the commission falls back to ￥0.00.
            scDistribution.setEnabled(false);
            tv_circle_relate_product_name.setVisibility(android.view.View.GONE);
            scDistribution.setChecked(false);
            setCommission(null);
        }
    }


    @Override
    public void onPublishCircle() {
        // Opens PandoraEntryActivity on top of this screen without finishing it.
        startActivity(new Intent(getContext(), PandoraEntryActivity.class));
    }


    @Override
    public void chooseMedia() {
        //TODO 选择图片/视频

    }

    @Override
    public void chooseProduct() {
        //TODO 跳转到关联商品页面
    }

    @Override
    public void setCommission(String commission) {
        // Empty or null shows "￥0.00". Otherwise the string is parsed by BigDecimal and formatted
        // as a number by MessageFormat, so "12.5" shows "￥12.5". An unparsable string throws
        // NumberFormatException, which is caught and leaves the previous text in place.
        try {
            tvCommissionPrice.setText(MessageFormat.format(
                    "￥{0}",
                    TextUtils.isEmpty(commission) ? "0.00" : new BigDecimal(commission).doubleValue()));
        } catch (Exception ignored) {
        }
    }

    public void setCommissionPercent(String commission) {
        try {
            // Same formatting as setCommission but with a trailing percent sign. The picker passes
            // strings such as "05", which BigDecimal reads as 5 and which then shows as "5%".
            tv_update_commission_percent.setText(MessageFormat.format(
                    "{0}%",
                    TextUtils.isEmpty(commission) ? "0.00" : new
                            BigDecimal(commission).doubleValue()));
        } catch (Exception ignored) {
        }
    }


    @OnClick({R.id.tv_update_commission_percent, R.id.tv_circle_relate_product_tip})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_circle_relate_product_tip:
                // The relate-product tip opens the project selection screen.
                OperationUtils.jumpToProjectSelect(getContext());
                break;
            case R.id.tv_update_commission_percent:
                OptionsPickerView<String> pvOptions = PickerViewFactory.create(view.getContext(), "选择分享佣金比例", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, android.view.View v) {
                        // A -1 index is mapped to 0, so an unset wheel counts as digit 0.
                        options1 = options1 == -1 ? 0 : options1;
                        options2 = options2 == -1 ? 0 : options2;

                        optionPosition = options1;
                        optionPosition1 = options2;
                        // Joins the indices as digits, so 4 and 0 give "40", not 4 + 0.
                        String tx = optionPosition + String.valueOf(optionPosition1);
                        setCommissionPercent(tx);
                    }
                }, 3);
                // Labels are built only while the list is empty, so later openings reuse them.
                if (options2Items.size() == 0) {
                    options2Items = new ArrayList<>();
                    options1Items = new ArrayList<>();
                    for (int k = 0; k < 10; k++) {
                        options1Items.add("" + k);
                        options2Items.add("" + k);
                    }
                }
                // No list is given for a third wheel.
                pvOptions.setNPicker(options1Items, options2Items, null);
                // Reopens the picker with the last chosen pair selected.
                pvOptions.setSelectOptions(optionPosition, optionPosition1);
                pvOptions.show();
                break;
        }
    }
}
