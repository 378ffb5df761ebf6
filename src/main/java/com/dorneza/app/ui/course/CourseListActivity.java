/*
 * Shows courses as two tabs in a view pager under a top bar, with video courses first and live
 * courses second. bindView tints the status bar with the main color and then builds the pager and
 * tabs from getPagerItems and getFragment.
 */
package com.dorneza.app.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleTabWithViewPageActivity;
import com.dorneza.app.ui.teacher.LiveCourseFragment;
import com.dorneza.app.ui.teacher.VideoCourseFragment;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.OperationUtils;
import com.common.view.toolbar.TopBar;

public class CourseListActivity extends SimpleTabWithViewPageActivity<CourseListPresenter> implements CourseListContract.View {


    @BindView(R.id.topBar)
    protected TopBar topBar;

    public static void open(Context context) {
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pager;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        OperationUtils.setPrimaryDark(getWindow(), ColorUtil.main());
        initViewPagerAndTabLayout();
    }

    @Override
    protected CharSequence[] getPagerItems() {
        // Titles are matched to getFragment by index, so reordering them means changing
        // getFragment as well.
        return new CharSequence[]{"视频课程", "直播课程"};
    }

    @Override
    protected Fragment getFragment(int position) {
        // Any position other than 0 gives a live course fragment. Both fragments get an empty
        // string argument.
        return position == 0 ? VideoCourseFragment.newInstance("")
                : LiveCourseFragment.newInstance("");
    }


}
