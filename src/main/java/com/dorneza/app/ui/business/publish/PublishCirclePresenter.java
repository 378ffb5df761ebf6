/*
 * Publishes a circle post in two chained network steps. First the media files are uploaded through
 * AliUpdateUtils. The list that the upload emits is then serialized to JSON and put into a request
 * map with the text and optional task data. The presenter also listens on the event bus for
 * product-choice events and forwards the chosen task to the view. A loading indicator is shown
 * before the upload and cancelled on both success and error.
 */
package com.dorneza.app.ui.business.publish;

import android.text.TextUtils;

import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.utils.GsonUtil;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.utils.oss.AliUpdateUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishCirclePresenter extends PublishCircleContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        // Returning true opts this presenter into event bus delivery, which the @Subscribe handler
        // below depends on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eProductChooseBack(OtherEvent event) {
        // Code 202 is the one AcceptTaskActivity posts with the chosen task; other OtherEvent
        // codes share the bus and are ignored here.
        if (event.getCode() != 202) {
            return;
        }
        // The payload is cast without a check, so every 202 event must carry an ITask or null.
        ITask iProcess = (ITask) event.getObject();
        mView.setTask(iProcess);
    }

    @Override
    public void publishCircleWithTask() {

    }


    @Override
    public void publishCircle(List<MediaBean> mediaData, final String content, final ITask task,
                              final String commissionText) {
        mView.showLoading();
        // flatMap only builds the publish request from the list the upload emits, so a failed
        // upload skips the request and ends in onError.
        AliUpdateUtils.getInstance(mView.getContext())
                .upDataFiles(mediaData)
                .flatMap(new Function<List<MediaBean>, SingleSource<BaseResponse<Object>>>() {
                    @Override
                    public SingleSource<BaseResponse<Object>> apply(List<MediaBean> media) throws Exception {
                        Map<String, Object> map = new HashMap<>();
                        //内容
                        map.put("context", content);
                        //转换成json
                        map.put("media", GsonUtil.toGsonString(media));
                        // Project fields are sent only when a task was chosen; project_type is
                        // always "0" and forget_id carries the task id.
                        if(task != null) {
                            Map<String, Object> mapProject = new HashMap<>();
                            mapProject.put("project_type", "0");
                            mapProject.put("forget_id", task.getTaskId());
                            // A blank commission omits both share fields. Otherwise the text is
                            // parsed with BigDecimal, so "5.6" is sent as 5.6 with share_fee_type
                            // "1". Text that is not a number throws inside apply, and RxJava
                            // routes that to onError.
                            if(!TextUtils.isEmpty(commissionText)) {
                                mapProject.put("share_fee", new BigDecimal(commissionText).doubleValue());
                                mapProject.put("share_fee_type", "1");
                            }
                            map.put("project", mapProject);
                        }
                        // singleOrError turns the response stream into a Single, and an empty
                        // stream becomes an error.
                        return Api.request().publishCircle(map).compose(RxUtil.io2main()).singleOrError();
                    }
                })
                .toObservable()
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<Object>>() {

                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        mView.cancelLoading();
                        // Only code 1 counts as success; any other code just ends the loading,
                        // with no toast and no callback to the view.
                        if (result.getCode() == 1) {
                            ToastInstance.getInstance().show("发布成功");
                            mView.onPublishCircle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The super call keeps NetSingleObserver's own error handling before the
                        // indicator from showLoading is cleared.
                        super.onError(e);
                        mView.cancelLoading();
                    }
                });
    }
}
