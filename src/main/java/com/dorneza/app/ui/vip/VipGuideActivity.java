/*
 * Shows the member's profile and up to three membership plans, lets the user pick exactly one plan
 * with three check boxes, and opens a payment dialog for the picked plan. bindView wires the check
 * boxes and then calls getPageData. getPageData loads the page from the server, fills the header
 * and plan views, and keeps the plan array in vipList. onClick reads the checked box through
 * getPrice, which indexes vipList, so it returns nothing until a load has succeeded. A successful
 * payment runs getPageData again, so the header and plans are fetched anew.
 */
package com.dorneza.app.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.GsonUtil;
import com.dorneza.app.view.dialog.PayDialog;
import com.common.lib.util.spannable.SpanUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipGuideActivity extends BaseMvpActivity {


    @BindView(R.id.iv_teacher_icon)
    ImageView iv_teacher_icon;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_vip_intro)
    TextView tv_vip_intro;

    @BindView(R.id.cb_vip_one)
    CheckBox cb_vip_one;
    @BindView(R.id.cb_vip_two)
    CheckBox cb_vip_two;
    @BindView(R.id.cb_vip_thre)
    CheckBox cb_vip_thre;
    @BindView(R.id.tv_vip_name)
    TextView tv_vip_name;
    @BindView(R.id.tv_vip_name1)
    TextView tv_vip_name1;
    @BindView(R.id.tv_vip_name2)
    TextView tv_vip_name2;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;
    @BindView(R.id.tv_vip_price1)
    TextView tv_vip_price1;
    @BindView(R.id.tv_vip_price2)
    TextView tv_vip_price2;
    @BindView(R.id.tv_open_vip)
    TextView tv_open_vip;

    /**
     * Plan ids collected by the last load, in reverse order of the plan array: three plans give
     * [id2, id1, id0].
     */
    List<Integer> ids;
    /**
     * Index of the plan box last checked (0, 1 or 2); the listeners use it to tell a user
     * unchecking the selected box apart from a box being cleared by another box's listener.
     */
    int checkStatus = 0;
    /**
     * The first vip_list entry's child_vip_list; null until a load succeeds, and its indexes 0 to
     * 2 match boxes one to three.
     */
    JSONArray vipList;


    public static void open(Context context) {
        Intent intent = new Intent(context, VipGuideActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_guide;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

        // The three listeners make the boxes act as a radio group that can't be emptied.
        // checkStatus is set before the other boxes are cleared, and this order matters: clearing
        // them fires their listeners, and each box re-checks itself only when checkStatus still
        // names it. Example: with box one selected, checking box two sets checkStatus to 1, then
        // clearing box one reaches its else branch with checkStatus 1, so box one stays cleared.
        // Tapping box one again while it is selected unchecks it with checkStatus 0, so it
        // re-checks itself.
        cb_vip_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkStatus = 0;
                    cb_vip_two.setChecked(false);
                    cb_vip_thre.setChecked(false);
                } else {
                    if (checkStatus == 0) {
                        cb_vip_one.setChecked(true);
                    }
                }
            }
        });
        cb_vip_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkStatus = 1;
                    cb_vip_one.setChecked(false);
                    cb_vip_thre.setChecked(false);
                } else {
                    if (checkStatus == 1) {
                        cb_vip_two.setChecked(true);
                    }
                }
            }
        });
        cb_vip_thre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkStatus = 2;
                    cb_vip_one.setChecked(false);
                    cb_vip_two.setChecked(false);
                } else {
                    if (checkStatus == 2) {
                        cb_vip_thre.setChecked(true);
                    }
                }
            }
        });

        getPageData();
    }

    void getPageData() {
        // The loading indicator shown in onSubscribe is dismissed in both onSuccess and onError.
        Api.request().postWithNoParam("api/member/getVipList")
                .compose(RxUtil.io2main()).subscribe(new NetSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        cancelLoading();
                        // Only code 1 updates the views; any other code leaves the page as it was,
                        // with vipList unchanged.
                        if (result.getCode() == 1) {
                            try {
                                // The data arrives as a generic object, so it is turned back into
                                // JSON text with Gson and parsed with org.json.
                                JSONObject jsonObject = new JSONObject(GsonUtil.toGsonString(result.getData()));
                                JSONObject jsonObject1 = jsonObject.getJSONObject("member_info");
                                GlideUtil.getInstance().loadAvatar(iv_teacher_icon, jsonObject1.optString("headimg"));
                                tv_teacher_name.setText(jsonObject1.optString("nickname"));
                                tv_vip_intro.setText("入门会员有效期：" + jsonObject1.optString("vip_time"));
                                // An is_vip of "0" picks the open label; any other value picks the
                                // renew label.
                                tv_open_vip.setText("0".equals(jsonObject1.optString("is_vip")) ? "立即开通入门会员" : "立即续费入门会员");
                                JSONArray jsonArray = jsonObject.optJSONArray("vip_list");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ids = new ArrayList<>();
                                    vipList = jsonArray.getJSONObject(0).getJSONArray("child_vip_list");
                                    // Plans are filled from index 2 down to 0, each only if the
                                    // array reaches that index; the views of an absent plan keep
                                    // their earlier text. Example: with two plans, index 2 is
                                    // skipped and ids ends up [id1, id0].
                                    if (vipList.length() > 2) {
                                        tv_vip_name2.setText(vipList.getJSONObject(2).optString("alias_title"));
                                        tv_vip_price2.setText(new SpanUtils().append("￥").setFontSize(14, true).append(vipList.getJSONObject(2).optString("price")).create());
                                        ids.add(vipList.getJSONObject(2).optInt("id"));
                                    }

                                    if (vipList.length() > 1) {
                                        tv_vip_name1.setText(vipList.getJSONObject(1).optString("alias_title"));
                                        tv_vip_price1.setText(new SpanUtils().append("￥").setFontSize(14, true).append(vipList.getJSONObject(1).optString("price")).create());
                                        ids.add(vipList.getJSONObject(1).optInt("id"));
                                    }

                                    if (vipList.length() > 0) {
                                        tv_vip_name.setText(vipList.getJSONObject(0).optString("alias_title"));
                                        tv_vip_price.setText(new SpanUtils().append("￥").setFontSize(14, true).append(vipList.getJSONObject(0).optString("price")).create());
                                        ids.add(vipList.getJSONObject(0).optInt("id"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing member_info or child_vip_list makes getJSONObject or
                                // getJSONArray throw, and that exception is rethrown unchecked
                                // here.
                                throw new RuntimeException(e);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                });
    }

    @OnClick(R.id.tv_open_vip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_vip:
                // A null result means no plan can be paid for, so the click does nothing.
                String[] price = getPrice();
                if (price == null) {
                    break;
                }
                // The dialog receives the plan's price and its id as text; only a true result
                // reloads the page.
                PayDialog.create(price[0],price[1])
                        .showRx(this)
                        .subscribe(new NetSingleObserver<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                if (result){
                                    getPageData();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * The first checked box, tested from three down to one, decides the plan. With no box
     * checked, no plans loaded, or no plan at that index, the result is null.
     */
    private String[] getPrice() {
        if (vipList == null) {
            return null;
        }
        try {
            // Box three maps to index 2, the plan shown in tv_vip_name2 and tv_vip_price2.
            if (cb_vip_thre.isChecked()) {
                return new String[]{vipList.getJSONObject(2).optString("price"), vipList.getJSONObject(2).optInt("id") + ""};
            } else if (cb_vip_two.isChecked()) {
                return new String[]{vipList.getJSONObject(1).optString("price"), vipList.getJSONObject(1).optInt("id") + ""};
            } else if (cb_vip_one.isChecked()) {
                return new String[]{vipList.getJSONObject(0).optString("price"), vipList.getJSONObject(0).optInt("id") + ""};
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
