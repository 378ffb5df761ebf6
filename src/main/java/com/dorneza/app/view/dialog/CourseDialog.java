/*
 * Fetches the goods of one live room from the server and lists them in a bottom sheet, opening a
 * detail screen when a row is tapped. create stores the id and type as fragment arguments, and
 * initArgs copies them into fields. getView binds the views and builds the adapter and list
 * helper, and only then starts the request. The response is re-serialized, parsed as a JSON array
 * and mapped into CourseBean rows, which replace the helper's data. getData reads courseId, so
 * initArgs must have run before getView.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CourseAdapter;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.utils.GsonUtil;
import com.dorneza.app.utils.RecycleViewUtil;
import com.dorneza.app.view.dialog.base.BaseRxDialog;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet listing the goods of one live room. courseId is sent to the server as
 * "pelvador_live_id" and is passed on again when a row is opened.
 */
public class CourseDialog extends BaseRxDialog<CourseBean> {

    /**
     * Filled by bindButterKnife in getView; null before that call.
     */
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    /**
     * Sent as the request parameter, and passed again as the second argument when a row is opened.
     */
    String courseId;
    /**
     * Only forwarded to CourseAdapter.
     */
    int type;
    RecycleViewUtil<CourseBean> mRecycleViewUtil;
    CourseAdapter courseAdapter;

    /**
     * The keys "courseId" and "type" must match those read in initArgs.
     */
    public static CourseDialog create(String course_id,int type) {
        CourseDialog courseDialog = new CourseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", course_id);
        bundle.putInt("type", type);
        courseDialog.setArguments(bundle);
        return courseDialog;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        courseId = bundle.getString("courseId");
        // A missing "type" key yields 0, and a missing "courseId" yields null.
        type = bundle.getInt("type");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so contentView is the parent that holds the layout.
        View contentView = inflater.inflate(R.layout.dialog_course, container, true);
        bindButterKnife(contentView);
        // The adapter starts empty; rows arrive only when the request succeeds.
        courseAdapter = new CourseAdapter(getContext(), new ArrayList<CourseBean>(),1001,type);
        rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before getData so the helper already exists when the response is delivered.
        mRecycleViewUtil = new RecycleViewUtil<CourseBean>(null, rvCourse, courseAdapter, false, false, null);
        getData();
        courseAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, so the id passed is that row's
                // product_id as text, e.g. "12".
                CourseDetailActivity.open(getContext(), courseAdapter.getData().get(position).getId(),courseId);
            }
        });
        return contentView;
    }
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pelvador_live_id", courseId);
        // Sends courseId as "pelvador_live_id" and applies RxUtil.io2main before subscribing,
        // since onSuccess updates the list.
        Api.request().post("pelvador/getGoods", map)
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {

                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        try {
                            // The data arrives as a plain Object, so it is turned back into JSON
                            // text and parsed as an array. If it is not an array, JSONException is
                            // thrown and caught below, and the list is left as it was.
                            JSONArray jsonArray = new JSONArray(GsonUtil.toGsonString(baseResponse.getData()));
                            List<CourseBean> courseBeans = new ArrayList<>();
                            for (int i = 0;i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CourseBean courseBean = new CourseBean();
                                // optString gives "" and optInt gives 0 for missing keys. So
                                // {"product_id":12,"product_name":"A","price":"9.9","product_img":"a.png"}
                                // becomes id "12", name "A", price "9.9" and image "a.png", while
                                // a row without product_id gets id "0".
                                courseBean.setCourse_name(jsonObject.optString("product_name"));
                                courseBean.setPrice_no_line(jsonObject.optString("price"));
                                courseBean.setImage(jsonObject.optString("product_img"));
                                courseBean.setId(jsonObject.optInt("product_id") + "");
                                courseBeans.add(courseBean);
                            }
                            // Replaces the list with the parsed rows in server order.
                            mRecycleViewUtil.setData(courseBeans);
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the base observer, and the list stays empty.
                        super.onError(e);
                    }
                });
    }


    @Override
    protected int getWindowAnimations() {
        // Bottom slide animation, paired with the bottom gravity below.
        return R.style.AnimationDialogBottom;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

}
