/*
 * Loads one page of rows for a circle-task tab and passes them to the view as ITask items. Type 1
 * requests courses with an empty parameter map, so page and size have no effect on it. Every other
 * type requests circle tasks with a mapped type and the page number, and size is never sent. Only
 * onSuccess is overridden, and it is the only place setData is called.
 */
package com.dorneza.app.ui.business.task.fragment;

import com.dorneza.app.module.CircleTaskBean;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleTaskPresenter extends CircleTaskContract.Presenter {

    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void getTaskList(int page, int size,int type) {

        if (type == 1) {
            Map<String, String> params = new HashMap<>();
            Api.request().getCourse(params)
                    .compose(RxUtil.<PageResponse<List<CourseBean>>>io2main())
                    .subscribe(new NetSingleObserver<PageResponse<List<CourseBean>>>() {
                        @Override
                        public void onSuccess(PageResponse<List<CourseBean>> basePageResponse) {
                            mView.setData(new ArrayList<>(basePageResponse.getList()));
                        }

                    });
        } else {
            Map<String, Object> params = new HashMap<>();
            // Maps the tab type to the server-side task type
            int typeNet = -1;
            switch (type){
                case 2:
                    typeNet = 0;
                    break;
                case 3:
                    typeNet = 1;
                    break;
                case 4:
                    typeNet = 2;
                    break;
            }
            // Tab 2 sends 0, tab 3 sends 1 and tab 4 sends 2. Any other value, such as 0 or 5,
            // sends -1.
            params.put("type", typeNet);
            params.put("page", page);
            Api.request().getCircleTask(params)
                    .compose(RxUtil.<PageResponse<List<CircleTaskBean>>>io2main())
                    .subscribe(new NetSingleObserver<PageResponse<List<CircleTaskBean>>>() {
                        @Override
                        public void onSuccess(PageResponse<List<CircleTaskBean>> basePageResponse) {
                            // The page is copied into a new ArrayList typed as ITask, because a
                            // List of CircleTaskBean cannot be passed where a List<ITask> is
                            // expected.
                            mView.setData(new ArrayList<ITask>(basePageResponse.getList()));
                        }

                    });

        }
    }


}
