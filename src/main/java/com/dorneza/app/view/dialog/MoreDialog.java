/*
 * Bottom sheet with two entries, each opening another dialog. create packs four strings as
 * arguments, initArgs reads them back, and getView registers this dialog as the click listener of
 * tv_share and tv_invite. Share opens ShareDialog with all four values, and invite opens
 * InviteDialog with courseId alone. Neither action closes this dialog.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorneza.app.R;
import com.common.view.dialog.BaseCustomDialog;

public class MoreDialog extends BaseCustomDialog implements View.OnClickListener {

    String courseId;
    String title;
    String content;
    String bitmapPath;

    public static MoreDialog create(String courseId, String title, String content, String bitmapPath) {
        MoreDialog moreDialog = new MoreDialog();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("bitmapPath", bitmapPath);
        moreDialog.setArguments(bundle);
        return moreDialog;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_more, container, true);
        // The findViewById results are used directly, so the layout must contain both ids.
        contentView.findViewById(R.id.tv_share).setOnClickListener(this);
        contentView.findViewById(R.id.tv_invite).setOnClickListener(this);
        return contentView;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        courseId = bundle.getString("courseId");
        title  = bundle.getString("title");
        content = bundle.getString("content");
        bitmapPath = bundle.getString("bitmapPath");

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                ShareDialog.create(2,courseId,title,content,bitmapPath)
                        .show(getActivity());
                break;
            case R.id.tv_invite:
                // courseId becomes the id that InviteDialog forwards to its ranking pages.
                InviteDialog.create(courseId).show(getActivity());
                break;
        }
    }


    @Override
    protected int getWindowAnimations() {
        return R.style.AnimationDialogBottom;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
