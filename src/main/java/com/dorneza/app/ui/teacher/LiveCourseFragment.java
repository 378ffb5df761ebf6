/*
 * Lists one teacher's live courses in a paged RecyclerView. newInstance stores the teacher id in
 * the arguments, and bindView reads it back from the Bundle it is given. bindView then builds a
 * LiveAdapter and a RecycleViewUtil whose load callback calls getData for each page, and it starts
 * the first load. getData requests one page for that teacher and hands the list to
 * recycleViewUtil. Tapping a row opens that live session through OperationUtils.watchLive.
 */
package com.dorneza.app.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.adapter.LiveAdapter;
import com.dorneza.app.module.course.LiveBean;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.IDialog;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.dorneza.app.utils.OperationUtils;
import com.dorneza.app.utils.RecycleViewUtil;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCourseFragment extends BaseMvpFragment implements IDialog {
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    LiveAdapter courseAdapter;

    String teacherId;


    /**
     * The arguments Bundle is where the id lives until bindView runs;
     * TeacherInfoActivity.onNewIntent rewrites the same "teacherId" key there.
     */
    public static LiveCourseFragment newInstance(String teacherId) {
        LiveCourseFragment inviteRankFragment = new LiveCourseFragment();

        Bundle data = new Bundle();
        data.putString("teacherId", teacherId);

        inviteRankFragment.setArguments(data);
        return inviteRankFragment;
    }


    @Override
    public void initView() {

    }


    /**
     * Created in bindView and used by getData's success callback, so pages can only be loaded
     * after bindView.
     */
    RecycleViewUtil<LiveBean> recycleViewUtil;


    @Override
    public void bindView(Bundle savedInstanceState) {
        // Reads the id from the Bundle passed in, not from getArguments(). TeacherInfoActivity
        // passes the fragment's arguments here when it rebinds after a new intent.
        teacherId = savedInstanceState.getString("teacherId");
        courseAdapter = new LiveAdapter(getContext(), new ArrayList<>(), 1001, 2);
        vRecyclerView.setBackgroundColor(Color.WHITE);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(courseAdapter);

        // Each page request from RecycleViewUtil becomes getData(page); the size argument is not
        // sent to the server.
        recycleViewUtil = new RecycleViewUtil<>(null, vRecyclerView, courseAdapter, false, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int page, int size) {
                getData(page);
            }
        });

        courseAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which recycleViewUtil fills from
                // the loaded pages.
                LiveBean liveBean = courseAdapter.getData().get(position);

                OperationUtils.watchLive(LiveCourseFragment.this, liveBean.getId(), liveBean.getBroadcast_name(), liveBean.getBroadcast_desc());

            }
        });
        // Starts loading; the pages come back through loadData and getData.
        recycleViewUtil.refreshData(false);

    }

    private void getData(int page) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("teacher_id", teacherId);
        requestMap.put("page", page + "");
        // course_type is fixed at "0" for every page request.
        requestMap.put("course_type", "0");
        Api.request().getLiveByTeacherId(requestMap)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<PageResponse<List<LiveBean>>>() {

                    @Override
                    public void onSuccess(PageResponse<List<LiveBean>> result) {
                        // Only success is handled here; onError is not overridden.
                        recycleViewUtil.setData(result.getList());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher;
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }


}
