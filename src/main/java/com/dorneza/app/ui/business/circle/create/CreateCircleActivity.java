/*
 * Collects a new circle's title, introduction, media and permission on one screen, and checks them
 * on submit. Views are attached through ButterKnife. The media grid starts with one blank
 * MediaBean. Taps on the type row and the permission row open other screens. The chosen permission
 * is held by CreateCirclePresenter: a tap on the permission row asks the presenter to launch a
 * picker. The presenter then calls setPermission back with the result, which labels the row and
 * satisfies the submit check.
 */
package com.dorneza.app.ui.business.circle.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.adapter.PhotoAndVideoAdapter;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.circle.ICirclePermission;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.business.circle.type.CircleTypeActivity;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.BottomButtonCardView;
import com.dorneza.app.view.dicoration.GridSpacingItemDecoration;
import com.common.view.toolbar.TopBar;

import java.util.ArrayList;
import java.util.List;

public class CreateCircleActivity extends BaseMvpActivity<CreateCirclePresenter> implements CreateCircleContract.View {

    /**
     * Media grid adapter, built once in initMedia with a single blank item.
     */
    PhotoAndVideoAdapter mAdapt;

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.et_circle_title)
    EditText etCircleTitle;
    @BindView(R.id.et_circle_content)
    EditText etCircleContent;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_circle_type)
    TextView tvCircleType;
    @BindView(R.id.tv_circle_permission)
    TextView tvCirclePermission;
    @BindView(R.id.btn_commit)
    BottomButtonCardView btnCommit;

    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    /**
     * Starts this screen with no extras, so no field is prefilled.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CreateCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crete_circle;
    }

    @Override
    protected void initView() {
        initMedia();
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Submit runs three checks in order and stops at the first one that fails, showing a
        // toast: empty title, then empty introduction, then no permission picked yet. Only when
        // all three pass does it show a final toast and finish the activity.
        btnCommit.setOnViewClicked(new BottomButtonCardView.OnViewClicked() {
            @Override
            public void onBottomClick(View view, CharSequence position, int index) {
                if (TextUtils.isEmpty(etCircleTitle.getText())) {
                    ToastInstance.getInstance().show("请输入圈子标题");
                    return;
                }
                if (TextUtils.isEmpty(etCircleContent.getText())) {
                    ToastInstance.getInstance().show("请输入圈子介绍");
                    return;
                }
                // Reads the presenter's package-private field, which stays null until a picker
                // reply arrives with RESULT_OK and data.
                if (mPresenter.permission == null) {
                    ToastInstance.getInstance().show("请设置圈子权限");
                    return;
                }
                ToastInstance.getInstance().show("创建圈子");
                finish();
            }
        });
    }

    private void initMedia() {
        List<MediaBean> mediaBeans = new ArrayList<>();
        // One blank MediaBean makes the grid show a single cell at start.
        mediaBeans.add(new MediaBean());
        mAdapt = new PhotoAndVideoAdapter(getContext(), mediaBeans, false, null);
        rvMedia.setAdapter(mAdapt);
        // Three columns. The decoration gets the same span count of 3 so its spacing lines up with
        // the grid, and it passes 10 for both spacing arguments.
        rvMedia.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMedia.addItemDecoration(new GridSpacingItemDecoration(getContext(), 3, 10, 10, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The three rows share this handler through the debounced listeners set in the binding class.
     * The position row does nothing here. The type row opens CircleTypeActivity without waiting
     * for a result. The permission row hands off to the presenter.
     */
    @OnClick({R.id.tv_circle_permission, R.id.tv_circle_type, R.id.tv_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_position:
                break;
            case R.id.tv_circle_type:
                CircleTypeActivity.open(getContext());
                break;
            case R.id.tv_circle_permission:
                mPresenter.setPermission();
                break;
        }
    }

    /**
     * Only labels the row with the picked permission's name; the value itself stays in the
     * presenter's field.
     */
    @Override
    public void setPermission(ICirclePermission permission) {
        tvCirclePermission.setText(permission.getPermissionName());
    }
}
