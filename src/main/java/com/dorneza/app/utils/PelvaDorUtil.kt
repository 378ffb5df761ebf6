/*
 * Wraps PelvadorSDK calls so the app can sign a user in, open the broadcaster screen, and send a
 * viewer either to the live room or to a recording. login clears any earlier session before a
 * third-party login. doInitPublish loads webinar info and then launches PublishActivity. watchLive
 * loads webinar info and, depending on its status and on whether a record id was given, opens
 * LiveActivity directly or looks up the first recording and passes it to initLiveRecord, which
 * loads the webinar a second time. Most watch outcomes finish by calling cancelLoading on the
 * IDialog.
 */
package com.dorneza.app.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.dorneza.app.AppApplication
import com.dorneza.app.live.LiveActivity
import com.dorneza.app.ui.base.IDialog
import com.common.lib.util.ToastInstance
import com.pelvador.business.PelvadorSDK
import com.pelvador.business.data.RequestDataCallbackV2
import com.pelvador.business.data.WebinarInfo
import com.pelvador.business.data.source.UserInfoDataSource
import com.pelvador.business.data.source.WebinarInfoDataSource
import com.pelvador.uimodule.dao.UserDataStore
import com.pelvador.uimodule.publish.PublishActivity
import com.pelvador.uimodule.utils.CommonUtil
import com.pelvador.uimodule.utils.ToastUtils
import com.pelvador.vhss.data.RecordsData
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Entry points into PelvadorSDK for login, starting a broadcast, and watching a live webinar or its
 * recording.
 */
object PelvaDorUtil {

    fun login(
        thirdId: String,
        nickName: String,
        icon: String,
        callBack: UserInfoDataSource.UserInfoCallback
    ) {
        // A local var shadows the parameter so the stored fallback picture can replace an empty
        // icon.
        var icon = icon
        //头像为空时使用本地保存的第三方头像
        if (TextUtils.isEmpty(icon)) {
            // runBlocking waits for its launched child, so the calling thread blocks until the
            // stored picture is read and icon is set before loginByThirdId uses it.
            runBlocking {
                launch {
                    icon = UserDataStore.getThirdPic(AppApplication.getInstance())
                }
            }
        }
        // Logout runs even when thirdId is empty, so an empty id leaves the user signed out and
        // callBack is never invoked.
        logout()
        if (!TextUtils.isEmpty(thirdId)) {
            PelvadorSDK.loginByThirdId(thirdId, nickName, icon, callBack)
        }
    }

    private fun logout() {
        PelvadorSDK.logout()
    }

    /**
     * 初始化推流参数
     */
    fun doInitPublish(activity: Activity?, liveId: String?) {
        // The Intent is built before the asynchronous load and is captured by the callback, which
        // adds the loaded info as the "webinarInfo" extra.
        val intent = Intent(activity, PublishActivity::class.java)
        //1.初始化 WebinarInfo
        PelvadorSDK.initBroadcast(
            liveId,
            "",
            "",
            object : WebinarInfoDataSource.LoadWebinarInfoCallback {
                override fun onWebinarInfoLoaded(jsonStr: String, info: WebinarInfo) {
                    // An is_director value of 1 blocks publishing with a toast. Any other value
                    // opens PublishActivity, and nothing opens if activity is null.
                    if (info.is_director == 1) {
                        ToastInstance.getInstance().show("当前直播是云导播活动请退出")
                    } else {
                        //保存活动信息
                        intent.putExtra("webinarInfo", info)
                        activity?.startActivity(intent)
                    }
                }

                // A failed load shows no message and starts no screen.
                override fun onError(errorCode: Int, errorMsg: String) {
                }
            })

    }

    /**
     * 观看直播
     */
    fun watchLive(
        activity: IDialog?, liveId: String?, recodid: String?,
        nickName: String,
        courseId: String?,
        title: String?,
        content: String?
    ) {

        PelvadorSDK.initWatch(
            liveId,
            "",
            nickName,
            true,
            object : WebinarInfoDataSource.LoadWebinarInfoCallback {
                // When recodid is null or empty, the webinar status chooses the route. Otherwise
                // recodid is used directly as the recording to open.
                override fun onWebinarInfoLoaded(jsonStr: String, webinarInfo: WebinarInfo) {
                    //判断直播启动(参数传递有优先级)
                    if (recodid == null || TextUtils.isEmpty(recodid)) {
                        //开启预览
                        when (webinarInfo.status) {
                            // For statuses 2 and 3, only the first entry of the returned record
                            // list is used. For example, a list of three records passes the
                            // record_id at index 0.
                            2, 3 -> {
                                //查询录播列表
                                PelvadorSDK.getRecordList(
                                    webinarInfo.webinar_id,
                                    0,
                                    1,
                                    object : RequestDataCallbackV2<RecordsData?> {
                                        override fun onSuccess(data: RecordsData?) {
                                            if (data?.list != null && data.list.size > 0) {
                                                //初始化
                                                initLiveRecord(
                                                    activity,
                                                    webinarInfo.webinar_id,
                                                    data.list[0]?.record_id.toString(),
                                                    courseId, title, content
                                                )
                                            } else {
                                                //没有录播文件则 观看失败，提示错误信息
                                                activity?.cancelLoading()
                                                // The same empty-list outcome gives status 2 the
                                                // not-started message and status 3 the ended
                                                // message.
                                                if (2 == webinarInfo.status) {
                                                    ToastUtils.showToast("暂未开播哦")
                                                } else {
                                                    ToastUtils.showToast("直播已结束")
                                                }
                                            }
                                        }

                                        override fun onError(errorCode: Int, errorMsg: String) {
                                            activity?.cancelLoading()
                                        }
                                    })
                            }
                            // Loading is cleared before the permission check with request code
                            // 100, so a denied or pending permission leaves the viewer on the
                            // current screen. Statuses outside 1–5 match no branch and take no
                            // action.
                            1, 4, 5 -> {
                                activity?.cancelLoading()
                                if (
                                    CommonUtil.isGrantedAndRequestPermission(
                                        activity?.getActivity(),
                                        100
                                    )
                                ) {
                                    LiveActivity.open(
                                        activity?.getActivity()!!,
                                        webinarInfo,
                                        courseId, title, content
                                    )
                                }
                            }
                        }
                    } else {
                        //初始化
                        initLiveRecord(
                            activity,
                            webinarInfo.webinar_id,
                            recodid,
                            courseId, title, content
                        )
                    }
                }

                // Shows the SDK's message and clears the loading state.
                override fun onError(errorCode: Int, errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                    activity?.cancelLoading()
                }
            })
    }


    /**
     * Reloads the webinar using its id and the chosen record id, with empty third and fourth
     * arguments. Unlike the live branch in watchLive, this path runs no permission check before
     * LiveActivity opens.
     */
    private fun initLiveRecord(
        activity: IDialog?, webinar_id: String, recodid: String,
        courseId: String?,
        title: String?,
        content: String?
    ) {

        PelvadorSDK.initWatch(
            webinar_id, recodid, "", "",
            true,
            object : WebinarInfoDataSource.LoadWebinarInfoCallback {
                override fun onWebinarInfoLoaded(js: String?, info: WebinarInfo) {
                    when (info.status) {
                        // Only statuses 1, 4 and 5 from the reloaded info open LiveActivity, and
                        // it receives this reloaded info rather than the info from watchLive. Any
                        // other status just clears the loading state.
                        1, 4, 5 -> {
                            activity?.cancelLoading()
                            LiveActivity.open(activity?.getActivity()!!, info, courseId, title, content)
                        }
                        else -> {
                            activity?.cancelLoading()
                        }
                    }
                }

                // Shows the SDK error text and clears the loading state, as the outer onError in
                // watchLive does.
                override fun onError(p0: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                    activity?.cancelLoading()
                }

            })

    }

}
