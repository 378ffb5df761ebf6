/*
 * Bottom-sheet payment dialog that shows a price, lets the user pick one of three payment methods
 * from a list, and on commit starts a payment through OperationUtils.pay. Arguments travel in the
 * Bundle built by create and are read back in initArgs; getView binds the views, registers on
 * EventBus and fills the list. At commit the chosen row index is mapped to a method code. A
 * successful payment, reported either through the IPay callback or through a 201 OtherEvent, emits
 * true through rxNext and closes the dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.IPay;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.ui.base.IDialog;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.OperationUtils;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends BaseRxDialog<Boolean> implements IDialog {

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * id, payPrice and liveId are filled from the arguments in initArgs; liveId stays null when
     * the two-argument create was used.
     */
    String id;
    String payPrice;
    PayDialog.PayAdapter payAdapter;
    String liveId;
    /**
     * Only events with code 201 are handled here; only an object of true counts as paid. Loading
     * is cancelled on either outcome, but only a true result emits and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ePayResult(OtherEvent event) {
        if (event.getCode()!= 201)return;
        // Boolean.TRUE.equals treats a null or non-Boolean object as not paid instead of throwing.
        boolean isPay= Boolean.TRUE.equals(event.getObject());
        cancelLoading();
        if (isPay){
            rxNext(true);
            dismiss();
        }
    }

    /**
     * Leaves liveId out of the arguments, so it reads back as null and is passed to
     * OperationUtils.pay as null.
     */
    public static PayDialog create(String price, String payId) {
        PayDialog aty = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("payId", payId);
        bundle.putString("price", price);
        aty.setArguments(bundle);
        return aty;
    }

    public static PayDialog create(String price, String payId,String liveId) {
        PayDialog aty = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("payId", payId);
        bundle.putString("price", price);
        bundle.putString("liveId", liveId);
        aty.setArguments(bundle);
        return aty;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        id = bundle.getString("payId");
        payPrice = bundle.getString("price");
        liveId = bundle.getString("liveId");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup v) {
        View view = inflater.inflate(R.layout.dialog_pay, v, true);
        bindButterKnife(view);
        // Registered here and unregistered in onDetach, so payment events reach ePayResult only
        // while the dialog is attached and its views are bound.
        EventBus.getDefault().register(this);
        price.setText("￥" + payPrice);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The order of these icons is the order of the rows, and onClick maps a row index to a
        // code by position, so reordering here changes which code each icon submits.
        List<Integer> integers = new ArrayList<>();
        integers.add(R.mipmap.ic_pay_mine);
        integers.add(R.mipmap.ic_pay_zfb);
        integers.add(R.mipmap.ic_pay_wx);
        recyclerView.setAdapter(payAdapter = new PayAdapter(getContext(), integers));
        payAdapter.setOnItemClickListener((view1, position) -> {
            payAdapter.setCurrentPosition(position);
        });
        return view;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.AnimationDialogBottom;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick({R.id.close, R.id.commit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break ;
            case R.id.commit:
                // Row 0 sends "4", row 1 sends "10" and row 2 sends "3"; any other index sends
                // "-1". With no tap, the adapter's default of 2 sends "3".
                int position= payAdapter.getCurrentPosition();
                OperationUtils.pay(this, id,
                        position == 0 ? "4" : position == 1 ? "10" : position == 2 ? "3" : "-1", "14", null,liveId ,new IPay() {
                    @Override
                    public void isPay(boolean Success) {
                        // Loading is cancelled on failure as well; only success shows the toast,
                        // emits true and closes the dialog.
                        cancelLoading();
                        if (Success){
                            ToastInstance.getInstance().show("购买成功");
                            rxNext(true);
                            dismiss();
                        }
                    }
                });
                break;
        }
    }

    static class PayAdapter extends BaseSimpleAdapt<Integer> {
        /**
         * Starts at 2, so the third row is checked and is used on commit before the user taps
         * anything.
         */
        int currentPosition = 2;

        public PayAdapter(Context context, List<Integer> data) {
            super(context, data);
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            // Rebinds every row so that the previously checked row switches back to the off icon.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_pay, viewGroup, false);
            return new PayDialog.PayViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayDialog.PayViewHolder viewholder = (PayDialog.PayViewHolder) holder;
            // The label is chosen by comparing the row's drawable id: one label each for the
            // second and third icons, and a shared label for anything else, including row 0. The
            // same id then becomes the label's start drawable.
            viewholder.tv_pay_tip.setText(getData().get(position) == R.mipmap.ic_pay_wx ? "微信支付" : getData().get(position) == R.mipmap.ic_pay_zfb ? "支付宝支付" : "余额支付");
            viewholder.tv_pay_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(getData().get(position), 0, 0, 0);
            viewholder.pay_check.setImageResource(currentPosition == position ? R.mipmap.ic_check_status_on : R.mipmap.ic_check_status_off);
        }
    }

    public static class PayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pay_tip)
        TextView tv_pay_tip;
        @BindView(R.id.pay_check)
        ImageView pay_check;

        public PayViewHolder(View itemView) {
            super(itemView);
            // Fills tv_pay_tip and pay_check through the generated binding; both are required, so
            // an rv_pay layout missing either id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
