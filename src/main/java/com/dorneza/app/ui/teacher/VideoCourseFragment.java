/*
 * Shows a paged list of courses in a RecyclerView: all courses, or one teacher's courses when a
 * teacher id is given. newInstance stores the id in the arguments bundle. bindView reads the
 * "teacherId" key back from the bundle it receives, then wires the adapter, the paging util and
 * item clicks. The util's load callback calls getData with a page number. getData picks the
 * endpoint by whether teacherId is empty and hands the resulting list, or null on error, back to
 * the util. Tapping a row opens the detail screen for that course's id.
 */
package com.dorneza.app.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CourseAdapter;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.IDialog;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.utils.RecycleViewUtil;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCourseFragment extends BaseMvpFragment implements IDialog {
    String teacherId;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    RecycleViewUtil<CourseBean> recycleViewUtil;
    CourseAdapter courseAdapter;

    /**
     * Stores the teacher id under the "teacherId" key; a null or empty id leads getData to the
     * all-courses request.
     */
    public static VideoCourseFragment newInstance(String teacherId) {
        VideoCourseFragment inviteRankFragment = new VideoCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // teacherId must be set before the adapter is built and before any load, since both branch
        // on whether it is empty.
        teacherId = savedInstanceState.getString("teacherId");
        // The last argument is 3 when there is no teacher id and 2 otherwise.
        courseAdapter = new CourseAdapter(getContext(), new ArrayList<>(), 1001, TextUtils.isEmpty(teacherId) ? 3 : 2);
        vRecyclerView.setBackgroundColor(Color.WHITE);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(courseAdapter);
        // Every page request from the util goes through this listener to getData; the size
        // argument is dropped, so only the page number is sent.
        recycleViewUtil = new RecycleViewUtil<CourseBean>(null, vRecyclerView, courseAdapter, false, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int page, int size) {
                getData(page);
            }
        });
        recycleViewUtil.refreshData(false);
        courseAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseBean courseBean = courseAdapter.getData().get(position);
                CourseDetailActivity.open(getContext(), courseBean.getId());
            }
        });
    }

    private void getData(int page) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("page", page + "");
        Observable<PageResponse<List<CourseBean>>> observable;
        // Example: with an empty id the request is just {page: "1"}; with id "7" it is {page: "1",
        // teacher_id: "7", course_type: "0"} and goes to the teacher endpoint.
        if (TextUtils.isEmpty(teacherId)) {
            observable = Api.request().getCourse(requestMap);
        } else {
            requestMap.put("teacher_id", teacherId);
            requestMap.put("course_type", "0");
            observable = Api.request().getCourseByTeacherId(requestMap);
        }
        observable.compose(RxUtil.io2main()).subscribe(new NetSingleObserver<PageResponse<List<CourseBean>>>() {
            @Override
            public void onSuccess(PageResponse<List<CourseBean>> result) {
                recycleViewUtil.setData(result.getList());
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then the util is given null instead of a list.
                super.onError(e);
                recycleViewUtil.setData(null);
            }
        });
    }

}
