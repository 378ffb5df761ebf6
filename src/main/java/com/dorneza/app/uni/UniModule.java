/*
 * Bridges uni-app JavaScript calls into native code. Each @UniJSMethod opens a native screen on
 * the current foreground activity, starts a web share or live flow, or stores a login token. Token
 * handling goes through init or setToken into UserDao. getUser then fires two independent network
 * requests whose results are written back to UserDao. The IDialog methods share one lazily created
 * progress dialog, so showLoading has to run before cancelLoading. Screens are opened from the
 * application's current activity, not from a host bound to this module.
 */
package com.dorneza.app.uni;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorneza.app.AppApplication;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.ConstantModule;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.module.user.UserBean;
import com.dorneza.app.module.user.UserInfoBean;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.permisson.PermissionListener;
import com.dorneza.app.ui.base.IDialog;
import com.dorneza.app.ui.business.circle.detail.CircleDetailActivity;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.business.publish.PublishCircleActivity;
import com.dorneza.app.ui.course.CourseListActivity;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.ui.other.ViewPagerActivity;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.GsonUtil;
import com.dorneza.app.utils.Log;
import com.dorneza.app.utils.OperationUtils;
import com.dorneza.app.utils.PelvaDorUtil;
import com.dorneza.app.utils.WxUtils;
import com.dorneza.app.view.dialog.ShowProgressDialog;
import com.pelvador.business.PelvadorSDK;

import io.dcloud.common.util.BaseInfo;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IDialog so the module can act as its own loading host. watchLiveContent passes the
 * module itself to OperationUtils.
 */
public class UniModule extends io.dcloud.feature.uniapp.common.UniModule implements IDialog {
    /**
     * 初始化
     *
     * @param token
     */
    @UniJSMethod
    public void init(String token) {
        Log.lifecycle("UniModule--init" + token);
        // ConstantModule is initialised on every call, whether or not a token is given.
        ConstantModule.getInstance().init();
        // A null or empty token skips both the store and the user refresh, so any token already in
        // UserDao is kept.
        if (!TextUtils.isEmpty(token)) {
            UserDao.INSTANCE.setToken(token);
            getUser();
        }
    }

    /**
     * 观看直播
     *
     * @param liveId
     * @param object
     */
    @UniJSMethod
    public void watchLive(String liveId, String object) {
        JSONObject jsonObject = null;
        // object must be a JSON object string. Malformed JSON is rethrown unchecked and reaches
        // the bridge caller. Missing keys become "" through optString.
        try {
            jsonObject = new JSONObject(object);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        watchLiveContent(liveId, jsonObject.optString("broadcast_name"), jsonObject.optString("broadcast_desc"));
    }

    /**
     * 打开推广页面
     *
     * @param businessCircleId
     */
    @UniJSMethod
    public void jumpToBusinessCircleDetail(String businessCircleId) {
        PromoterActivity.open(getActivity());
    }

    /*运行时权限*/
    private void permission() {
        // Builds the audio, storage, camera and phone-state permission list and requests it with
        // callbacks that do nothing.
        List<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.RECORD_AUDIO);
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permission.add(Manifest.permission.CAMERA);
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.READ_PHONE_STATE);

        requestRunPermission(permission, new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    /**
     * 请求未授予的运行时权限，后台定位权限除外
     */
    public void requestRunPermission(List<String> permissions, PermissionListener listener) {
        // Only permissions not yet granted are kept, and background location is always dropped.
        // For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is requested.
        List<String> permissionLists = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED && !permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                permissionLists.add(permission);
            }
        }

        if (!permissionLists.isEmpty()) {
            // Request code 1000. On this path the listener is not called, so onGranted runs only
            // when every permission was already granted or the list is empty.
            ActivityCompat.requestPermissions(getActivity(), permissionLists.toArray(new String[permissionLists.size()]), 1000);
        } else {
            listener.onGranted();
        }
    }

    /**
     * 写圈子
     */
    @UniJSMethod
    public void publishCircle() {
        PublishCircleActivity.open(getActivity(), null);
    }


    /**
     * 跳转课程列表
     */
    @UniJSMethod
    public void jumpToCourseList() {
        CourseListActivity.open(getActivity());
    }


    /**
     * 打开圈子详情
     */
    @UniJSMethod
    public void jumpToCircleDetail(String circleId) {
        CircleDetailActivity.open(getActivity(), circleId);
    }

    /**
     * 打开图片浏览
     */
    @UniJSMethod
    public void jumpToImagePager(String medias, int position) {
        // medias is a JSON array string parsed into MediaBean objects. position is forwarded
        // unchanged as the starting page.
        List<MediaBean> mediaBeans = GsonUtil.jsonToArrayList(medias, MediaBean[].class);
        ViewPagerActivity.open(getActivity(), mediaBeans, position);
    }

    /**
     * 分享网页到微信
     */
    @UniJSMethod
    public void share(String title, String content, String imagePath, String link, int type) {
        // The web card is shared with the loaded thumbnail. If the image fails to load, it is
        // shared with a null thumbnail. type 2 sets the final flag and every other value clears
        // it.
        GlideUtil.getInstance().loadBitmapThumb(getActivity(), imagePath, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WxUtils.shareWeb(getActivity(), "", 3, link, title, content, resource, type == 2);
            }


            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                WxUtils.shareWeb(getActivity(), "", 3, link, title, content, null, type == 2);
            }

            // A cleared load shares nothing.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });


    }

    /**
     * Stays null until createDialog runs. It is shared by showLoading and cancelLoading.
     */
    public ShowProgressDialog mDialog;

    /**
     * Builds the dialog once, with back press disabled, on the uni SDK instance's context. Later
     * calls reuse it.
     */
    private void createDialog() {
        if (mDialog == null) {
            mDialog = new ShowProgressDialog();
            mDialog.setNoBackPressed(true);
            mDialog.createDialog(mUniSDKInstance.getContext());
        }
    }

    @Override
    public void showLoading() {
        createDialog();
        try {

            // new Handler() binds to the calling thread's Looper and throws on a thread that has
            // none. The empty catch swallows that, and no dialog is shown.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.showDialog("请稍后");
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public Activity getActivity() {
        // Every screen opened through this module sits on whatever activity the application
        // reports as current.
        return AppApplication.getInstance().getCurrentActivity();
    }

    @Override
    public void cancelLoading() {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Relies on mDialog having been created by an earlier showLoading call.
                    mDialog.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    public void outLogin() {
    }

    /**
     * 观看直播内容
     *
     * @param liveId
     */
    public void watchLiveContent(String liveId, String title, String content) {
        // Passes this module to OperationUtils along with the live id, title and description.
        OperationUtils.watchLive(this, liveId, title, content);
    }


    public static void jumpUni(Context context) {
        // Clears the DCloud first-run flag before launching the host. The extras give the uni app
        // id, the simple class name of the launching context, and the start page path.
        BaseInfo.isFirstRun = false;
        Intent mainIntent = new Intent(context, TestUniActivity.class);
        mainIntent.putExtra("appid", "__UNI__EB41525");
        mainIntent.putExtra("short_cut_class_name", context.getClass().getSimpleName());
        mainIntent.putExtra("extrapro", "/pages/login/login");
        context.startActivity(mainIntent);
    }

    /**
     * 直播跳转
     *
     * @param liveId
     * @param uniJSCallback
     */
    @UniJSMethod
    public void live(String liveId, UniJSCallback uniJSCallback) {
        // Does nothing unless PelvadorSDK reports a logged-in session.
        if (PelvadorSDK.isLogin()) {
            // liveId is forwarded to the publish set-up on the current activity.
            PelvaDorUtil.INSTANCE.doInitPublish(AppApplication.getInstance().getCurrentActivity(), liveId);
        }
    }

    /**
     * 跳转到课程详情
     *
     * @param courseId
     */
    @UniJSMethod
    public void jumpToCourseDetail(String courseId) {
        CourseDetailActivity.open(AppApplication.getInstance().getCurrentActivity(), courseId);
    }

    @UniJSMethod
    public void setToken(String token) {
        // Unlike init, this stores the token even when it is empty and always refreshes the user.
        UserDao.INSTANCE.setToken(token);
        Log.lifecycle("setToken:" + token);
        getUser();
    }

    private void getUser() {
        // The two requests run independently, and either may finish first. A failure only logs
        // after the base handling, and the previous value in UserDao stays in place.
        Api.request().getUserInfo()
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<UserBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserBean> result) {
                        UserDao.INSTANCE.setUser(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
        Api.request().getUser()
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> result) {
                        UserDao.INSTANCE.setUserInfo(result.getData());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

}
