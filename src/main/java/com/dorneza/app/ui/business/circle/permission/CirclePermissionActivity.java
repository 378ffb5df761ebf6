/*
 * Lets the user choose how others may join a circle and returns that choice to the caller. The
 * caller passes the current ICirclePermission in the "permission" extra, and initView maps its
 * type to a radio button. Each checked change stores a new permission in the presenter and shows
 * or hides the pay card. Tapping the top bar's save text returns the presenter's permission as
 * RESULT_OK under the same key and then finishes the activity.
 */
package com.dorneza.app.ui.business.circle.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.module.circle.ICirclePermission;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.common.view.toolbar.TopBar;
import com.common.view.toolbar.TopBarCallback;

public class CirclePermissionActivity extends BaseMvpActivity<CirclePermissionPresenter>
        implements CirclePermissionContract.View {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.rg_permission)
    RadioGroup rgPermission;
    @BindView(R.id.layout_join_by_apply)
    CardView layoutJoinByApply;
    @BindView(R.id.layout_join_by_money)
    CardView layoutJoinByMoney;


    /**
     * Builds the launch intent, and the permission travels as a Parcelable that getParcelableExtra
     * in initView reads back.
     */
    public static Intent getIntent(Context context, ICirclePermission permission) {
        Intent intent = new Intent(context, CirclePermissionActivity.class);
        intent.putExtra("permission", permission);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_permission;
    }

    @Override
    protected void bindView(Bundle bundle) {

    }

    @Override
    protected void initView() {
        topBar.setRightMode(2);
        topBar.setRightText("保存");
        topBar.setCallback(new TopBarCallback() {
            @Override
            public void onRightClicked(View view) {
                super.onRightClicked(view);
                Intent intent = new Intent();
                intent.putExtra("permission", mPresenter.getCirclePermission());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        ICirclePermission circlePermission = getIntent().getParcelableExtra("permission");
        // A missing extra is treated as type 0.
        int permission = circlePermission == null ? 0 : circlePermission.getPermissionType();
        // Type 1 selects the apply option and type 2 the pay option. Type 0, or any other value
        // such as 5, selects the open option.
        int id = permission == 1 ? R.id.rb_join_apply : permission == 2 ? R.id.rb_join_pay : R.id.rb_join;
        rgPermission.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays -1 when none of the three known buttons is checked, and that value is
                // still passed to the presenter.
                int permission = -1;
                if (group.getCheckedRadioButtonId() == R.id.rb_join) {
                    permission = 0;
                    // The apply card stays hidden in every branch, and only the pay option shows
                    // the money card.
                    layoutJoinByMoney.setVisibility(View.GONE);
                    layoutJoinByApply.setVisibility(View.GONE);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_join_apply) {
                    permission = 1;
                    layoutJoinByMoney.setVisibility(View.GONE);
                    layoutJoinByApply.setVisibility(View.GONE);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_join_pay) {
                    layoutJoinByMoney.setVisibility(View.VISIBLE);
                    layoutJoinByApply.setVisibility(View.GONE);
                    permission = 2;
                }
                mPresenter.setPermission(permission);
            }
        });
        // Checked after the listener is set, so that saving the shown choice returns it.
        rgPermission.check(id);
    }


}
