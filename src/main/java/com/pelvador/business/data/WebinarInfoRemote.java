/*
 * Wraps the remote calls for webinar data, such as room entry, notices, gifts, documents, records,
 * cards, files, watch authorization and director seats, behind a lazily created singleton,
 * adapting each request-layer callback to the caller's callback type and skipping delivery when
 * the caller's callback is null. The room-entry methods send the raw WebinarInfoData through
 * dealResponse. That method builds a WebinarInfo, writes user and log context into SDK-wide
 * singletons, starts beautify initialization and fires a login report. It ends in dealGetRoleName,
 * which hands the finished info to the caller. Entry-path errors are posted to the main thread
 * through the shared mDelivery handler, while success callbacks run on whatever thread the request
 * layer uses.
 */
package com.pelvador.business.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.VHEventManager;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.support.VHSupportUtils;
import com.pelvador.framework.PelvadorBaseSDK;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.MenuListInfoData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.DocNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动信息业务处理层
 */
public class WebinarInfoRemote {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WebinarInfoRemote INSTANCE = null;
    /**
     * Main-looper handler used by the instance entry methods to post error callbacks. It is static
     * but assigned only inside getInstance, together with INSTANCE. Because the private
     * constructor makes getInstance the only way to get an instance, it is already set whenever an
     * instance method runs.
     */
    private static Handler mDelivery;
    private static final String TAG = WebinarInfoRemote.class.getName();
    /**
     * Written into the report token's "os" field by getToken.
     */
    private static final String ANDROID = "10";
    /**
     * Written into the report token's "type" field by getToken.
     */
    private static final String SDK = "6";
    /**
     * Pattern used by dateToString. It gives a 24-hour, zero-padded local timestamp for the report
     * token fields.
     */
    public static final String TIME_PATTERN3 = "yyyy-MM-dd HH:mm:ss";


    /**
     * The main-looper handler is created in the same branch as the instance, so both exist after
     * the first call.
     */
    public static WebinarInfoRemote getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRemote();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    /**
     * Keeping construction private makes getInstance the only creator, which is what guarantees
     * mDelivery is set before any instance method posts to it.
     */
    private WebinarInfoRemote() {
    }

    /**
     * Delegates to the full overload with an empty liveToken, so only the id, nickname and email
     * go into the request.
     */
    public void getBroadcastWebinarInfo(final String id, final String access_token, String nickName, String email, final String user_id,
                                        final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        getBroadcastWebinarInfo(id, access_token, "", nickName, email, user_id, callback);
    }

    /**
     * Fetches the room data for a director seat, then runs the same dealResponse pipeline as the
     * broadcast path. It sets user info, marks the user as not an audience member, and passes
     * empty user id and access token, so broadcastToken falls back to the literal "access_token".
     * Collection "2002" is recorded after dealResponse returns, even when dealResponse stopped
     * early on the versionBall check. On error, the message is stored on LogReporter before the
     * collection runs, all on the main thread.
     */
    public void getCloudBroadcastWebinarInfo(final String id, final String seatId, final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getDirectorSeatInfo(id, seatId, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData result) {
                dealResponse(true, false, "", "", result, callback);
                LogReporter.getInstance().onCollection("2002", false, null);
            }

            @Override
            public void onError(final int eventCode, final String msg) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().setErr(msg);
                        LogReporter.getInstance().onCollection("2002", false, null);
                        PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                    }
                });
            }
        });
    }

    /**
     * 公告信息
     *
     * @param room_id    房间号
     * @param pos        页码
     * @param limit      每页数量
     * @param callBack
     */
    public void getNoticeList(String room_id, int pos, int limit, RequestDataCallbackV2<NoticeListInfoData> callBack) {
        // Pure pass-through: the page and limit values are forwarded unchanged and the result
        // object reaches the caller as delivered.
        ActivityNetworkRequest.getNoticeList(room_id, pos, limit, new CallBack<NoticeListInfoData>() {
            public void onSuccess(NoticeListInfoData data) {
                if (callBack != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 获取礼物列表
     *
     * @param room_id
     * @param callBack
     */
    public void getGiftList(String room_id, RequestDataCallbackV2<GiftListData> callBack) {
        // Same null-guarded pass-through pattern as getNoticeList, for the gift list of a room.
        InteractToolsNetworkRequest.getGiftList(room_id, new CallBack<GiftListData>() {
            public void onSuccess(GiftListData giftListData) {
                if (callBack != null)
                    callBack.onSuccess(giftListData);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 获取直播配置项（控制互动功能显隐）
     *
     * @param scene_id
     * @param webinar_id
     * @param webinar_user_id
     * @param callBack
     */
    public void getConfigList(String scene_id, String webinar_id, String webinar_user_id, RequestDataCallbackV2<String> callBack) {
        // The server body is parsed twice. The top-level "data" value is read as a string and
        // parsed again as its own JSON object, and only its "permissions" field is returned. For
        // example, a body whose data object holds permissions "abc" yields onSuccess("abc").
        ActivityNetworkRequest.getConfigList(scene_id, webinar_id, webinar_user_id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String dataStr = jsonObject.optString("data");
                        JSONObject jsonObjectTemp = new JSONObject(dataStr);
                        // A missing or empty "permissions" field is still a success, reported as
                        // an empty string rather than an error.
                        if (!TextUtils.isEmpty(jsonObjectTemp.optString("permissions"))) {
                            callBack.onSuccess(jsonObjectTemp.optString("permissions"));
                        } else {
                            callBack.onSuccess("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(-1, e.getMessage());
                    }

                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 获取文档列表
     *
     * @param webinar_id 直播活动id
     * @param room_id
     * @param page       当前页数
     * @param limit      每页数量
     * @param keyword
     * @param callBack
     */
    public static void getDocList(String webinar_id, String room_id, int page, int limit, String keyword, RequestDataCallbackV2<DocListInfoData> callBack) {
        // Static, like the wrappers below it, so it needs no instance and never touches mDelivery.
        // The page, limit and keyword values are passed through as given, and each result or error
        // reaches the caller only when callBack is non-null.
        DocNetworkRequest.getDocList(webinar_id, room_id, page, limit, keyword, new CallBack<DocListInfoData>() {
            @Override
            public void onSuccess(DocListInfoData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 回放列表
     *
     * @param webinar_id
     * @param pos
     * @param limit
     * @param callBack
     */
    public static void getRecordList(String webinar_id, int pos, int limit, RequestDataCallbackV2<RecordsData> callBack) {
        // Static pass-through for the record list of a webinar; pos and limit are forwarded
        // without validation.
        ActivityNetworkRequest.getRecordList(webinar_id, pos, limit, new CallBack<RecordsData>() {
            @Override
            public void onSuccess(RecordsData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * 回放章节消息列表
     *
     * @param record_id 回放视频 ID
     * @param callBack
     */
    public static void getRecordChaptersList(String record_id, RequestDataCallbackV2<RecordChaptersData> callBack) {
        // Static pass-through for the chapter list of a single record.
        ActivityNetworkRequest.getRecordChaptersList(record_id, new CallBack<RecordChaptersData>() {
            @Override
            public void onSuccess(RecordChaptersData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /*
     * 卡片消息列表
     * */
    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, RequestDataCallbackV2<CardsInfoData> callBack) {
        // Static pass-through for the card list, paged by curr_page and page_size.
        ActivityNetworkRequest.getCardList(webinar_id, switch_id, curr_page, page_size, new CallBack<CardsInfoData>() {
            @Override
            public void onSuccess(CardsInfoData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }
    /*
    * 卡片详情
    * */

    public static void getCardInfo(String webinar_id, String card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callBack) {
        // Static pass-through returning one card's details as CardsInfoData.CardInfo.
        ActivityNetworkRequest.getCardInfo(webinar_id, card_id, new CallBack<CardsInfoData.CardInfo>() {
            @Override
            public void onSuccess(CardsInfoData.CardInfo result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through that reports a card click and returns the server's result string
     * unchanged.
     */
    public static void cardClicked(String webinar_id, String switch_id, String card_id, RequestDataCallbackV2<String> callBack) {
        ActivityNetworkRequest.cardClicked(webinar_id, switch_id, card_id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through for the file list under a menu entry.
     */
    public static void getFilesList(String webinar_id, String menu_id, RequestDataCallbackV2<FilesData> callBack) {
        ActivityNetworkRequest.getFilesList(webinar_id, menu_id, new CallBack<FilesData>() {
            @Override
            public void onSuccess(FilesData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through that returns the download URL string for one file.
     */
    public static void getFileDownLoadUrl(String webinar_id, String menu_id, String file_id, RequestDataCallbackV2<String> callBack) {
        ActivityNetworkRequest.getFileDownLoadUrl(webinar_id, menu_id, file_id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through for the warm-up data of a webinar.
     */
    public static void getWarmInfo(String webinar_id, RequestDataCallbackV2<WarmInfoData> callBack) {
        ActivityNetworkRequest.getWarmInfo(webinar_id, new CallBack<WarmInfoData>() {
            @Override
            public void onSuccess(WarmInfoData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through for a room's tool-status flags.
     */
    public static void getRoomToolsState(String roomID, RequestDataCallbackV2<RoomToolsStatusData> callBack) {
        ActivityNetworkRequest.getRoomToolsState(roomID, new CallBack<RoomToolsStatusData>() {
            @Override
            public void onSuccess(RoomToolsStatusData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Static pass-through that creates a record for the given webinar and live type.
     */
    public static void createRecord(String webinar_id, String live_type, RequestDataCallbackV2<CreateRecordData> callBack) {
        ActivityNetworkRequest.createRecord(webinar_id, live_type, new CallBack<CreateRecordData>() {
            @Override
            public void onSuccess(CreateRecordData result) {
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /*
     * 发送礼物
     * */
    public void sendGift(String room_id, String gift_id, String channel, String service_code, String open_id, RequestCallback callBack) {
        // Uses the untyped CallBack and discards the result object. The caller's RequestCallback
        // only learns that the gift was sent, with no payload.
        InteractToolsNetworkRequest.sendGift(room_id, gift_id, channel, service_code, open_id, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (callBack != null)
                    callBack.onSuccess();
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });


    }

    /**
     * The second request argument is fixed at "0". On success the raw base info goes through
     * dealBaseResponse, which applies the versionBall check and builds a reduced WebinarInfo.
     */
    public void getBaseWebinarInfo(final String id, final RequestDataCallback callBack) {
        ActivityNetworkRequest.getWebinarBaseInfo(id, "0", new CallBack<WebinarBaseInfoData>() {
            @Override
            public void onSuccess(WebinarBaseInfoData result) {
                if (callBack != null)
                    dealBaseResponse(result, callBack);
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }


    /**
     * Returns the director status exactly as the server's string, with no parsing.
     */
    public void getDirectorStatus(final String id, final RequestDataCallback callBack) {
        ActivityNetworkRequest.getDirectorStatus(id, new CallBack<String>() {
            @Override
            public void onSuccess(String director_status) {
                if (callBack != null)
                    callBack.onSuccess(director_status);
            }

            @Override
            public void onError(int eventCode, String errorMsg) {
                if (callBack != null)
                    callBack.onError(eventCode, errorMsg);
            }
        });
    }

    /**
     * Unlike the other wrappers, callback adaptation and null handling are left to
     * VhssSimpleCallBack.
     */
    public void setDevice(String room_id, String status, final RequestCallback callBack) {
        InteractNetworkRequest.setDevice(room_id, status, new VhssSimpleCallBack<>(callBack));
    }

    /**
     * Same shape as getDirectorStatus, but for the director stream status string.
     */
    public void getDirectorStreamStatus(final String id, final RequestDataCallback callBack) {
        ActivityNetworkRequest.getDirectorStreamStatus(id, new CallBack<String>() {
            @Override
            public void onSuccess(String director_status) {
                if (callBack != null)
                    callBack.onSuccess(director_status);
            }

            @Override
            public void onError(int eventCode, String errorMsg) {
                if (callBack != null)
                    callBack.onError(eventCode, errorMsg);
            }
        });
    }

    /**
     * The typed DirectorSeatListData is passed through RequestDataCallback's untyped onSuccess, so
     * callers must cast it.
     */
    public void getDirectorSeatList(final String id, final RequestDataCallback callBack) {
        ActivityNetworkRequest.getDirectorSeatList(id, new CallBack<DirectorSeatListData>() {
            @Override
            public void onSuccess(DirectorSeatListData director_status) {
                if (callBack != null)
                    callBack.onSuccess(director_status);
            }

            @Override
            public void onError(int eventCode, String errorMsg) {
                if (callBack != null)
                    callBack.onError(eventCode, errorMsg);
            }
        });
    }


    /**
     * The third request argument is a device tag built from the SDK's IMEI value. For example,
     * getmIMEI() returning "abc" sends "android_sdk_abc". The success payload is dropped.
     */
    public void directorSelectSeat(final String id, final String seatId, final RequestCallback callBack) {
        ActivityNetworkRequest.directorSelectSeat(id, seatId, "android_sdk_" + PelvadorSDK.getmIMEI(), new CallBack() {
            @Override
            public void onSuccess(Object result) {
                if (callBack != null)
                    callBack.onSuccess();
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null)
                    callBack.onError(eventCode, msg);
            }
        });
    }

    /**
     * Only id, liveToken, nickName and email are sent in the request. access_token and user_id are
     * not sent; they are kept for dealResponse, where an empty access_token becomes the literal
     * "access_token". Collection "2002" runs after dealResponse on success, and on the main thread
     * after storing the error text on failure.
     */
    public void getBroadcastWebinarInfo(final String id, final String access_token, String liveToken, String nickName, String email, final String user_id,
                                        final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getLiveInfo(id, liveToken, nickName, email, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData result) {
                dealResponse(true, false, user_id, access_token, result, callback);
                LogReporter.getInstance().onCollection("2002", false, null);
            }

            @Override
            public void onError(final int eventCode, final String msg) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().setErr(msg);
                        LogReporter.getInstance().onCollection("2002", false, null);
                        PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                    }
                });
            }
        });
    }

    /**
     * 查询观看权限
     *
     * @param webinarId
     * @param type
     * @param verifyValue
     * @param callback
     */
    public void queryWatchAuth(String webinarId, String type, String verifyValue, WebinarInfoDataSource.WatchAuthQueryCallback callback) {
        // The outcome is mapped into a QueryInfo. A plain success gives auth_status false with the
        // server's type. A failure whose code is 512528 or 512532 is turned into onSucceed with
        // auth_status true. Every other code goes to onError. For example, code 512532 with a null
        // result yields onSucceed with type "" and auth_status true.
        ActivityNetworkRequest.getWatchAuth(webinarId, type, verifyValue, new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onSuccess(WatchAuthInfo result) {
                if (callback != null) {
                    WatchAuthInfo.QueryInfo info = new WatchAuthInfo.QueryInfo();
                    info.type = result.type;
                    info.auth_status = false;
                    callback.onSucceed(info);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {

            }

            @Override
            public void onError(int eventCode, String msg, WatchAuthInfo result) {
                if (callback != null) {
                    WatchAuthInfo.QueryInfo info = new WatchAuthInfo.QueryInfo();
                    info.auth_status = eventCode == 512528 || eventCode == 512532;
                    // The server may send no body on failure, so type falls back to "".
                    info.type = result == null ? "" : result.type;
                    if (info.auth_status) {
                        callback.onSucceed(info);
                    } else {
                        callback.onError(eventCode, msg);
                    }
                }
            }
        });
    }

    /**
     * @param webinarId
     * @param type
     * @param verifyValue
     * @param callback
     */
    public void checkWatchAuth(String webinarId, String type, String verifyValue, WebinarInfoDataSource.WatchAuthCallback callback) {
        // Success passes the server's WatchAuthInfo through unchanged. On failure, a null result
        // is first replaced with one built from an empty JSON object. If the result's type is
        // empty, null is passed instead, so onFailed receives either null or a result with a
        // non-empty type.
        ActivityNetworkRequest.getWatchAuth(webinarId, type, verifyValue, new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onSuccess(WatchAuthInfo result) {
                if (callback != null)
                    callback.onSucceed(result);
            }

            @Override
            public void onError(int eventCode, String msg) {

            }

            @Override
            public void onError(int eventCode, String msg, WatchAuthInfo result) {
                if (callback != null) {
                    if (result == null) {
                        result = new WatchAuthInfo(new JSONObject());
                    }
                    callback.onFailed(eventCode, msg, TextUtils.isEmpty(result.type) ? null : result);
                }
            }
        });
    }


    /**
     * Convenience overload that always pushes user info to the framework SDK, by passing
     * setUserInfo true.
     */
    public void getWatchWebinarInfo(String id, String name, String email, String password, final String pelvadorId, String record_id, String k_id, final HashMap<String, String> authConfig, final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        getWatchWebinarInfo(true, id, name, email, password, pelvadorId, record_id, k_id, authConfig, callback);
    }

    /**
     * Null record_id, email, password and k_id are replaced with "" before the request; name and
     * authConfig are passed as given. Success runs dealResponse as a watcher (isWatch true), with
     * pelvadorId as the user id and an empty access token. No collection is recorded on success.
     * On error, collection "2004" is recorded on the main thread before the caller is notified.
     */
    public void getWatchWebinarInfo(final boolean setUserInfo, final String id, String name, String email, String password, final String pelvadorId, String record_id, String k_id, final HashMap<String, String> authConfig, final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getWatchInfo(id, record_id == null ? "" : record_id,
                name, email == null ? "" : email, password == null ? "" : password, k_id == null ? "" : k_id, authConfig, new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(WebinarInfoData result) {
                        dealResponse(setUserInfo, true, pelvadorId, "", result, callback);
                    }

                    @Override
                    public void onError(final int eventCode, final String msg) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                LogReporter.getInstance().onCollection("2004", false, new JSONObject());
                                PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                            }
                        });

                    }

                });
    }


    /**
     * Lightweight counterpart of dealResponse for base info only. It copies a handful of fields,
     * fixes is_new_version at 3, and keeps the raw base data on webinarBaseInfoData for callers
     * that need the rest.
     */
    private void dealBaseResponse(final WebinarBaseInfoData result, final RequestDataCallback callback) {
        if (PelvadorSDK.versionBall) {//无效版本，resultCode==20022
            if (callback != null) {
                callback.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.webinar_show_type = result.webinar_show_type;
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = result.inav_num;
        webinarInfo.no_delay_webinar = result.no_delay_webinar;
        webinarInfo.is_director = result.is_director;
        webinarInfo.webinar_type = result.webinar_type;
        // webinar_state arrives as a string. Any parse failure, such as null or "abc", is
        // swallowed and leaves status at its default instead of failing the whole callback.
        try {
            webinarInfo.status = WebinarInfoData.getStatusStr(Integer.parseInt(result.webinar_state));
        } catch (Exception e) {
        }
        webinarInfo.webinarBaseInfoData = result;
        if (callback != null) {
            callback.onSuccess(webinarInfo);
        }
    }

    /**
     * Builds a full WebinarInfo from the room response. Along the way it writes global state: the
     * LogReporter user id, the framework SDK user info (when setUserInfo is true), LogInfo report
     * context and beautify enablement. It also starts two asynchronous side jobs, beautify init
     * and the login report. The caller is not answered here; the answer comes from dealGetRoleName
     * once the role-name request finishes.
     */
    private void dealResponse(final boolean setUserInfo, final boolean isWatch, String user_id, String access_token, final WebinarInfoData result, final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // When PelvadorSDK.versionBall is set, the caller gets error 20022 and nothing else runs: no
        // user info, no beautify init and no report.
        if (PelvadorSDK.versionBall) {//无效版本，resultCode==20022
            if (callback != null) {
                callback.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.setWebinarInfoData(result);
        // Uses the SDK user id when one is set; when getUserId() returns "", it falls back to the
        // join_id currently held by webinarInfo.
        LogReporter.getInstance().setUserid("".equals(PelvadorSDK.getUserId()) ? webinarInfo.join_id : PelvadorSDK.getUserId());
        // Both flags start from the personal gag state. Later, all_banned can force chatforbid and
        // chatAllForbid true, while chatOwnForbid keeps only the personal gag.
        webinarInfo.chatforbid = (result.join_info.is_gag == 1);
        webinarInfo.chatOwnForbid = (result.join_info.is_gag == 1);
        webinarInfo.webinar_id = result.webinar.id;
        webinarInfo.vss_room_id = result.interact.room_id;
        webinarInfo.join_id = result.join_info.getJoin_id();
        webinarInfo.user_id = result.join_info.third_party_user_id;
        webinarInfo.role_name = result.join_info.role_name;
        webinarInfo.nick_name = result.join_info.nickname;
        webinarInfo.webinar_show_type = result.webinar.webinar_show_type;
        // A nested value of -1 means it was not parsed, so the top-level field is used instead.
        if (webinarInfo.webinar_show_type == -1) {//防止嵌套结构里面的值没有获取到默认-1，然后解析外面的
            webinarInfo.webinar_show_type = result.webinar_show_type;
        }
        if (result.permissionKey != null) {
            webinarInfo.live_rehearsal = result.permissionKey.live_rehearsal;
        }
        webinarInfo.cheat_num = result.cheat_num;
        webinarInfo.versionType = "6.17.0";
        webinarInfo.cast_screen = result.cast_screen;
        // Only mode "3" counts as interactive; any other mode, including null, gives "0".
        webinarInfo.is_interact = TextUtils.equals(result.webinar.mode, "3") ? "1" : "0";
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = result.webinar.inav_num;
        webinarInfo.no_delay_webinar = result.webinar.no_delay_webinar;
        webinarInfo.is_director = result.webinar.is_director;
        webinarInfo.subject = result.webinar.subject;
        webinarInfo.introduction = result.webinar.introduction;
        webinarInfo.img_url = result.webinar.img_url;
        webinarInfo.start_time = result.webinar.start_time;
        webinarInfo.permission = result.permission;
        webinarInfo.hostName = result.webinar.userinfo.nickname;
        webinarInfo.hostAvatar = result.webinar.userinfo.avatar;
        webinarInfo.hostId = result.webinar.userinfo.user_id;
        // Starts as the host's user id. When room tool status is present it is replaced by
        // main_screen further down.
        webinarInfo.mainId = result.webinar.userinfo.user_id;
        // Default for when room tool status is absent; otherwise it is overwritten from is_handsup
        // below.
        webinarInfo.hands_up = "0";
        webinarInfo.live_type = result.live_type;
        // Mode "1" gives layout 2, and every other mode, including null, gives layout 3.
        if ("1".equals(result.webinar.mode)) {
            webinarInfo.layout = 2;
        } else {
            webinarInfo.layout = 3;
        }
        if (null != result.seatBean) {
            webinarInfo.seatName = result.seatBean.name;
        }
        webinarInfo.director_stream = result.director_stream;

        // Started here but never awaited, so the caller may receive the webinar info before
        // beautify finishes. Success enables beautify, reports "115019" and emits event 301.
        // Failure forwards the init error code and message as an event.
        PelvadorBaseSDK.getInstance().initBeautify(result.interact.paas_access_token, new IVHBeautifyInitListener() {
            @Override
            public void onSuccess() {
                LogReportManager.doReport("115019");
                VHBeautifyKit.getInstance().setBeautifyEnable(true);
                VLog.v("initBeautify", "onSuccess");

                VHEventManager.share().notifyEvent(301, "initBeautify onSuccess", "", null);


            }

            @Override
            public void onError(int i, String msg) {
                VHEventManager.share().notifyEvent(i, msg, "", null);
                VLog.e("initBeautify", "onError  msg:   " + msg);

            }
        });

        webinarInfo.webinar_type = result.webinar.mode;
        webinarInfo.status = WebinarInfoData.getStatusStr(result.webinar.type);
        // Watch paths always pass an empty token, so they get the literal "access_token" here.
        webinarInfo.broadcastToken = TextUtils.isEmpty(access_token) ? "access_token" : access_token;
        // pv must be set before the user info below, which serializes
        // String.valueOf(webinarInfo.pv). When result.pv is absent, the field's default value is
        // serialized instead.
        if (result.pv != null) {
            webinarInfo.pv = result.pv.real;
            webinarInfo.pvVirtual = result.pv.virtual;
            webinarInfo.pvShow = result.pv.show;
        }
        if (result.online != null) {
            webinarInfo.online = result.online.real;
            webinarInfo.onlineVirtual = result.online.virtual;
            webinarInfo.onlineShow = result.online.show;
        }
        // Two user-info shapes are built. With SSO enabled, the constructor also receives the kick
        // id and a per-device, per-webinar key (IMEI followed by the webinar id), and the info is
        // serialized with onlineToString. Otherwise it is serialized with toJsonString. An empty
        // role name defaults to "2". With setUserInfo false, the object is built but not pushed to
        // the framework SDK.
        if (result.ssoBean != null && result.ssoBean.enabled == 1) {
            UserInfoData userInfo = new UserInfoData(result.join_info.third_party_user_id, result.join_info.nickname, VHSupportUtils.getHeaderIcon(result), !TextUtils.isEmpty(result.join_info.role_name) ? result.join_info.role_name : "2"
                    , "3", "1", String.valueOf(result.join_info.is_gag), result.ssoBean.kick_id, PelvadorSDK.getmIMEI() + result.webinar.id, String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);
            if (isWatch) {
                userInfo.audience = true;
            } else {
                userInfo.audience = false;
            }
            userInfo.setPrivacies(result.join_info.privacies);
            if (setUserInfo)
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(userInfo.onlineToString());
        } else {
            UserInfoData userInfo = new UserInfoData(result.join_info.third_party_user_id, result.join_info.nickname, VHSupportUtils.getHeaderIcon(result), !TextUtils.isEmpty(result.join_info.role_name) ? result.join_info.role_name : "2"
                    , "3", "1", String.valueOf(result.join_info.is_gag), String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);
            if (isWatch) {
                userInfo.setAudience(true);
            } else {
                userInfo.setAudience(false);
            }
            userInfo.setPrivacies(result.join_info.privacies);
            if (setUserInfo)
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(userInfo.toJsonString());
        }
        // switch_id is set only when the response carries switch data; otherwise it keeps its
        // default.
        if (result.switchBean != null) {
            webinarInfo.switch_id = result.switchBean.switch_id;
        }
        if (result.roomToolsStatusData != null) {
            // Every room-tool field below is copied only when roomToolsStatusData is present;
            // otherwise the defaults set earlier, such as hands_up "0" and mainId as the host id,
            // remain.
            webinarInfo.use_doc = result.roomToolsStatusData.is_doc;
            webinarInfo.question_status = result.roomToolsStatusData.question_status;
            webinarInfo.hands_up=  String.valueOf(result.roomToolsStatusData.is_handsup);
            if(TextUtils.isEmpty(webinarInfo.hands_up)){
                webinarInfo.hands_up = "0";//防止接口不返回，先置成0
            }
            // all_banned 1 forces chat off for everyone. Other values leave chatforbid at its
            // personal-gag value and do not clear chatAllForbid.
            if (result.roomToolsStatusData.all_banned == 1) {
                webinarInfo.chatforbid = true;
                webinarInfo.chatAllForbid = true;
            }
            webinarInfo.question_name = result.roomToolsStatusData.question_name;
            webinarInfo.private_chat_status = result.roomToolsStatusData.private_chat_status;
            webinarInfo.chat_status = result.roomToolsStatusData.chat_status;
            webinarInfo.qa_status =result.roomToolsStatusData.qa_status;
            webinarInfo.is_adi_watch_doc = result.roomToolsStatusData.is_adi_watch_doc;
            webinarInfo.is_open_switch = result.roomToolsStatusData.is_open_switch;
            webinarInfo.inter_active_type = result.roomToolsStatusData.layout;
            webinarInfo.speakerAndShowLayout = result.roomToolsStatusData.speakerAndShowLayout;

            webinarInfo.mainId = result.roomToolsStatusData.main_screen;
            // Reports "enable" as "true" only when speakerAndShowLayout equals 1, and "false" for
            // any other value.
            LogReportManager.doReport("115044", new String[]{"enable"}, new String[]{String.valueOf(1 == webinarInfo.speakerAndShowLayout)});

        }
        // Only the first menu item of type 9 is used, because the loop breaks on it. With no such
        // item, file_download_menu and is_file_download keep their defaults.
        if (null != result.menuListInfoData && null != result.menuListInfoData.list)
            for (MenuListInfoData.MenuItem item : result.menuListInfoData.list) {
                if (item.type == 9) {//文件下载菜单
                    webinarInfo.file_download_menu = item;
                    webinarInfo.is_file_download = item.status;
                    break;
                }

            }

        // A Watermark object is always attached, even without watermark data, so callers can read
        // it without a null check. Image fields are filled only when watermark_open is 1, and
        // document fields only when the doc watermark is enabled.
        WebinarInfo.Watermark waterMark = new WebinarInfo.Watermark();
        if (result.watermarkInfoData != null) {
            if (result.watermarkInfoData.watermark_open == 1) {
                // Converts a percentage to a 0-1 alpha: for example, img_alpha 80 gives 0.8f.
                waterMark.imgAlpha = (float) (result.watermarkInfoData.img_alpha * 0.01);
                waterMark.imgUrl = result.watermarkInfoData.img_url;
                waterMark.imgPosition = result.watermarkInfoData.img_position;
            }
            if (result.watermarkInfoData.isDocWatermarkEnable()) {
                waterMark.docWatermarkType = result.watermarkInfoData.doc_watermark_type;
                waterMark.docWatermarkOpen = result.watermarkInfoData.doc_watermark_open;
                waterMark.docFontColor = result.watermarkInfoData.doc_font_color;
                waterMark.docFontSize = result.watermarkInfoData.doc_font_size;
                waterMark.docTransparency = result.watermarkInfoData.doc_transparency;
            }
        }

        webinarInfo.watermark = waterMark;
        // Copies report ids and extra data into the process-wide LogInfo singleton, so later logs
        // from any component carry this room's context.
        if (null != result.report_data) {
            webinarInfo.report_extra = result.report_data.report_extra;
            LogInfo.getInstance().setExtraData(webinarInfo.report_extra);
            LogInfo.getInstance().vfid = result.report_data.vfid;
            LogInfo.getInstance().vid = result.report_data.vid;
            LogInfo.getInstance().guid = result.report_data.guid;
            LogInfo.getInstance().setSaasHasBiz(true,result.report_data.biz_id);
        }
        if (result.record != null) {
            webinarInfo.record_id = result.record.record_id;
        }
        // report reads only webinar_id and join_id, which are already set at this point. The
        // fields assigned after it are not part of the report.
        report(webinarInfo);
        webinarInfo.filters = result.filters;
        webinarInfo.like_num = result.like;

        // Only the first notice in the list becomes webinarInfo.notice. Its text is copied only
        // when the content wrapper is non-null, while the time and duration are copied regardless.
        if (result.noticeListInfoData != null && result.noticeListInfoData.list != null
                && result.noticeListInfoData.list.size() >0
        ) {
            WebinarInfo.Notice notice = new WebinarInfo.Notice();
            if(result.noticeListInfoData.list.get(0).content!=null)
            notice.content = result.noticeListInfoData.list.get(0).content.content;
            notice.publish_release_time = result.noticeListInfoData.list.get(0).created_at;
            notice.duration = result.noticeListInfoData.list.get(0).duration;
            webinarInfo.notice = notice;
        }
        // The caller's onWebinarInfoLoaded fires from the role-name request's callback, not from
        // this method.
        dealGetRoleName(callback, result, webinarInfo);

    }

    /**
     * Both branches deliver the loaded info, so a failed role-name request never fails room entry,
     * and roleNameData is never null afterwards. The first callback argument is the toString of
     * the original WebinarInfoData, not of the role-name response.
     */
    private void dealGetRoleName(final WebinarInfoDataSource.LoadWebinarInfoCallback callback, final WebinarInfoData result, final WebinarInfo webinarInfo) {

        ActivityNetworkRequest.getRoleName(result.webinar.id, new CallBack<RoleNameData>() {
            @Override
            public void onSuccess(RoleNameData result1) {
                webinarInfo.roleNameData = null != result1 ? result1 : new RoleNameData();
                callback.onWebinarInfoLoaded(result.toString(), webinarInfo);
            }

            @Override
            public void onError(int eventCode, String msg) {
                webinarInfo.roleNameData = new RoleNameData();//防止角色网络请求失败混淆，默认置空
                callback.onWebinarInfoLoaded(result.toString(), webinarInfo);
            }
        });
    }

    /**
     * Fire-and-forget login report. It is skipped when the info is null, reportUrl is empty or
     * webinar_id is empty. A network failure is ignored, and a response is closed only to release
     * the connection, so the report result never affects room entry.
     */
    private static void report(WebinarInfo webinarInfo) {
        if (null == webinarInfo || TextUtils.isEmpty(PelvadorSDK.reportUrl) || TextUtils.isEmpty(webinarInfo.webinar_id)) {
            return;
        }
        // Query fields: k is fixed, id is "Android" followed by the current epoch milliseconds, s
        // is a fresh random UUID per call, and token is the Base64 JSON from getToken.
        String url = String.format("%s/login?k=%s&id=%s&s=%s&token=%s", PelvadorSDK.reportUrl, "606001", ("Android" + System.currentTimeMillis()), UUID.randomUUID().toString(), getToken(webinarInfo));
        Request request = new Request.Builder().url(url).get().build();
        OKHttpUtils.createOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Builds a JSON object of user, webinar, time and device fields, then Base64-encodes it with
     * NO_WRAP, so the token contains no line breaks. A JSONException is only printed, so whatever
     * fields were added before it are still encoded.
     */
    private static String getToken(WebinarInfo webinarInfo) {
        JSONObject tokenStr = new JSONObject();
        try {
            tokenStr.put("user_id", webinarInfo.join_id);
            tokenStr.put("webinar_id", webinarInfo.webinar_id);
            // t_start and entry_time come from separate dateToString calls, so they can differ by
            // one second if the clock ticks over between them.
            tokenStr.put("t_start", dateToString());//客户端侧记录进入直播页面时的时间戳
            tokenStr.put("os", ANDROID);
            tokenStr.put("device_id", PelvadorSDK.getmIMEI());
            tokenStr.put("type", SDK);
            tokenStr.put("user_agent", "user_agent");
            tokenStr.put("entry_time", dateToString());// 用户进入页面时间戳
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String t = tokenStr.toString();
        // getBytes uses the platform default charset, which on Android is UTF-8.
        return new String(Base64.encode(t.getBytes(), Base64.NO_WRAP));
    }

    /**
     * A new SimpleDateFormat is made on every call, so no formatter instance is shared between
     * threads. The default locale and time zone apply, and a formatting failure returns "" instead
     * of throwing.
     */
    public static String dateToString() {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(TIME_PATTERN3);
        Date f = new Date();
        try {
            return sdf.format(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
