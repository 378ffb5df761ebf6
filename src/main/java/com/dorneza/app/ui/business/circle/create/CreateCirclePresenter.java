/*
 * Holds the chosen circle permission. It gets that value by launching CirclePermissionActivity
 * through a result launcher registered when the presenter attaches. The current permission goes
 * into the picker's intent. A reply with RESULT_OK and data replaces it and is pushed to the view.
 */
package com.dorneza.app.ui.business.circle.create;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.dorneza.app.module.circle.ICirclePermission;
import com.dorneza.app.module.circle.ICircleType;
import com.dorneza.app.ui.business.circle.permission.CirclePermissionActivity;

public class CreateCirclePresenter extends CreateCircleContract.Presenter implements ActivityResultCallback<ActivityResult> {

    /**
     * Read directly by the activity's submit check; null until a pick succeeds.
     */
    ICirclePermission permission;

    ICircleType circleType;

    @Override
    public void onAttached() {
        super.onAttached();
        // The view's context must be an AppCompatActivity, or this cast throws; the presenter
        // itself is the result callback.
        createResultLauncher((AppCompatActivity) mView.getContext(), this);
    }

    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void setPermission() {
        // Passes the current value, which is null on the first pick, so the picker can show the
        // existing choice.
        mActivityResultLauncher.launch(CirclePermissionActivity.getIntent(mView.getContext(), permission));
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        permission = (ICirclePermission) result.getData().getParcelableExtra("permission");
        mView.setPermission(permission);
    }
}
