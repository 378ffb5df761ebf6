/*
 * Shows the screen reached after a payment. It takes an order id from the launching Intent and
 * asks the server for a QR code image for that order. When a code comes back, it loads the code
 * into ivQrcode and reveals the save button, which snapshots that view into a bitmap and hands it
 * to Utils.saveAlbum. bindView fills a claimed-count line with a random number and a horizontal
 * row of five fixed sample images. Leaving through the play icon or through back posts an
 * OtherEvent on the default EventBus.
 */
package com.dorneza.app.ui.pay.finiish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.Utils;
import com.dorneza.app.view.CircleImageView;
import com.common.lib.util.spannable.SpanUtils;
import com.common.view.toolbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PayFinishActivity extends BaseMvpActivity {

    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.layout_qrcode)
    ConstraintLayout layoutQrcode;
    @BindView(R.id.rv_had_course)
    RecyclerView rvHadCourse;
    @BindView(R.id.tv_had_course)
    TextView tvHadCourse;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_qrcode_tip)
    AppCompatImageView ivQrcodeTip;
    @BindView(R.id.tv_control_qr_tip)
    TextView tvControlQrTip;

    /**
     * The order id travels under the "order_id" extra, the only key initView reads back from the
     * Intent.
     */
    public static void open(Context context,String order_id) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("order_id",order_id);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finish;
    }


    @Override
    protected void initView() {
        Map<String, String> requestMap = new HashMap<>();
        // A missing extra puts a null value into the request map, which is posted as is.
        requestMap.put("order_id", getIntent().getStringExtra("order_id"));
        // onSuccess only acts when the data holds a non-empty teacherwx_code, and tvSave is made
        // visible only there, so without a code nothing can be saved.
        Api.request().postMap("api/va/Index/getTeacherWxCo", requestMap)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Map<String, Object>>>() {

                               @Override
                               public void onSuccess(BaseResponse<Map<String, Object>> result) {

                                   if (result.getData() != null) {
                                       // The cast expects a String or null; TextUtils.isEmpty
                                       // treats both null and an empty string as no code.
                                       String teacherwx_code = (String) result.getData().get("teacherwx_code");
                                       if (!TextUtils.isEmpty(teacherwx_code)) {
                                           // The returned value is passed to GlideUtil as the
                                           // image source for the QR view.
                                           GlideUtil.getInstance().loadImage(ivQrcode, teacherwx_code);
                                           tvSave.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           }
                );
    }


    @OnClick({R.id.iv_play, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                onBackPressed();
                break;
            case R.id.tv_save:
                compositePicture();
                break;

            default:
                break;
        }
    }


    /**
     * Saves whatever ivQrcode currently draws; the button that calls this is only shown once a
     * code was received.
     */
    public void compositePicture() {
        Utils.saveAlbum(getContext(), viewShot(ivQrcode), "福利二维码");
    }

    /**
     * Gets a bitmap of v from the drawing cache first. When that yields null, it draws v onto a
     * fresh ARGB_8888 bitmap of v's current size.
     */
    public Bitmap viewShot(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();
        if (bitmap != null) {
            // Copies the cached bitmap before the cache is switched off below, because disabling
            // the drawing cache destroys the cached bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        v.setDrawingCacheEnabled(false);
        if (bitmap == null) {
            // Bitmap.createBitmap throws IllegalArgumentException when the view's width or height
            // is zero, for example before the view has been laid out.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
        }
        return bitmap;
    }


    @Override
    protected void bindView(Bundle savedInstanceState) {

        Random random = new Random();
        // nextInt(300) yields 0 to 299, so the shown count lies between 38 and 337; a draw of 100
        // shows 138. A new value is drawn each time bindView runs.
        int randomWithNextInt = random.nextInt(300);
        // In SpanUtils the size and colour calls style the span appended just before them, so only
        // the number is enlarged and red.
        tvHadCourse.setText(new SpanUtils().append("已经有  ").append("" + (38 + randomWithNextInt)).setFontSize(25, true).setForegroundColor(ColorUtil.red()).append("  人领取").create());

        rvHadCourse.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Drawable resource ids of the sample images, shown left to right in this order.
        List<Integer> integers = new ArrayList<>();
        integers.add(R.mipmap.ic_pic_sample_one);
        integers.add(R.mipmap.ic_pic_sample_two);
        integers.add(R.mipmap.ic_pic_sample_three);
        integers.add(R.mipmap.ic_pic_sample_four);
        integers.add(R.mipmap.ic_pic_sample_more);
        rvHadCourse.setAdapter(new BaseSimpleAdapt<Integer>(getContext(), integers) {
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                // The root of rv_image is cast to CircleImageView in onBindDataViewHolder, so the
                // layout root must be that type.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image, parent, false);
                return new SimpleViewHolder(view);
            }

            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
                ((CircleImageView) viewHolder.itemView).setImageResource(getData().get(position));
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Posted after super.onBackPressed(); the iv_play click also routes here, so both ways out
        // post the same event.
        super.onBackPressed();
        EventBus.getDefault().post(new OtherEvent(200));
    }
}
