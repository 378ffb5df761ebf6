/*
 * Maps each webinar operation to a form POST on a fixed sdk/webinar path through
 * BaseNetworkRequest, naming the class the data field is parsed into. params turns the arguments
 * into form fields in the order given, post drops any null argument, and numeric paging values are
 * sent as decimal text. Results reach the caller through CallBack. watch-auth requires CallBackV2,
 * which also hands back parsed data when the request fails.
 */
package com.pelvador.vhss.network;

import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;

import java.util.HashMap;
import java.util.Map;

import static com.pelvador.vhss.network.BaseNetworkRequest.params;
import static com.pelvador.vhss.network.BaseNetworkRequest.post;

/**
 * 活动相关接口
 */
public class ActivityNetworkRequest {

    /**
     * 云导播机位进入活动
     */
    public static void getDirectorSeatInfo(String webinar_id, String seat_id, CallBack<WebinarInfoData> callBack) {
        // Parses the seat's entry data into the same model that host and viewer entry use.
        post("sdk/webinar/director-seat-info", params("webinar_id", webinar_id, "seat_id", seat_id), WebinarInfoData.class, callBack);
    }

    public static void getNoticeList(String room_id, int pos, int limit, CallBack<NoticeListInfoData> callBack) {
        // pos and limit are sent as decimal text, so 0 and 10 become the fields pos=0 and
        // limit=10.
        post("sdk/webinar/notice-list", params("room_id", room_id, "pos", String.valueOf(pos), "limit", String.valueOf(limit)), NoticeListInfoData.class, callBack);
    }

    /**
     * 返回整个响应体，权限在 data.permissions
     */
    public static void getConfigList(String scene_id, String webinar_id, String webinar_user_id, CallBack<String> callBack) {
        // A null type makes post pass the raw body string, so callers read code, msg and data
        // themselves. On failure only a CallBackV2 would also receive that body.
        post("sdk/webinar/config-list", params("scene_id", scene_id, "webinar_id", webinar_id, "webinar_user_id", webinar_user_id), null, callBack);
    }

    public static void getRecordList(String webinar_id, int pos, int limit, CallBack<RecordsData> callBack) {
        // Uses the same paging encoding as notice-list, keyed by webinar instead of room.
        post("sdk/webinar/record-list", params("webinar_id", webinar_id, "pos", String.valueOf(pos), "limit", String.valueOf(limit)), RecordsData.class, callBack);
    }

    public static void getRecordChaptersList(String record_id, CallBack<RecordChaptersData> callBack) {
        post("sdk/webinar/record-chapters", params("record_id", record_id), RecordChaptersData.class, callBack);
    }

    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, CallBack<CardsInfoData> callBack) {
        // curr_page and page_size are sent as decimal text, like the other paging calls.
        post("sdk/webinar/card-list", params("webinar_id", webinar_id, "switch_id", switch_id, "curr_page", String.valueOf(curr_page), "page_size", String.valueOf(page_size)), CardsInfoData.class, callBack);
    }

    public static void getCardInfo(String webinar_id, String card_id, CallBack<CardsInfoData.CardInfo> callBack) {
        // One card's detail is parsed into the nested CardInfo type rather than the list model.
        post("sdk/webinar/card-info", params("webinar_id", webinar_id, "card_id", card_id), CardsInfoData.CardInfo.class, callBack);
    }

    public static void cardClicked(String webinar_id, String switch_id, String card_id, CallBack<String> callBack) {
        // With String.class, a primitive data value comes back as its text, and an object or array
        // as its JSON text.
        post("sdk/webinar/card-click", params("webinar_id", webinar_id, "switch_id", switch_id, "card_id", card_id), String.class, callBack);
    }

    public static void getFilesList(String webinar_id, String menu_id, CallBack<FilesData> callBack) {
        post("sdk/webinar/file-list", params("webinar_id", webinar_id, "menu_id", menu_id), FilesData.class, callBack);
    }

    public static void getFileDownLoadUrl(String webinar_id, String menu_id, String file_id, CallBack<String> callBack) {
        // The data field arrives as text through the same String rule, whatever JSON shape it has.
        post("sdk/webinar/file-download-url", params("webinar_id", webinar_id, "menu_id", menu_id, "file_id", file_id), String.class, callBack);
    }

    public static void getWarmInfo(String webinar_id, CallBack<WarmInfoData> callBack) {
        post("sdk/webinar/warm-info", params("webinar_id", webinar_id), WarmInfoData.class, callBack);
    }

    public static void getRoomToolsState(String room_id, CallBack<RoomToolsStatusData> callBack) {
        post("sdk/webinar/room-tools-status", params("room_id", room_id), RoomToolsStatusData.class, callBack);
    }

    public static void createRecord(String webinar_id, String live_type, CallBack<CreateRecordData> callBack) {
        post("sdk/webinar/create-record", params("webinar_id", webinar_id, "live_type", live_type), CreateRecordData.class, callBack);
    }

    public static void getWebinarBaseInfo(String webinar_id, String is_no_check, CallBack<WebinarBaseInfoData> callBack) {
        // is_no_check is passed through as given; a null value leaves the field out of the form.
        post("sdk/webinar/base-info", params("webinar_id", webinar_id, "is_no_check", is_no_check), WebinarBaseInfoData.class, callBack);
    }

    public static void getDirectorStatus(String webinar_id, CallBack<String> callBack) {
        // The status arrives as text: a primitive data value as its own text, anything else as raw
        // JSON.
        post("sdk/webinar/director-status", params("webinar_id", webinar_id), String.class, callBack);
    }

    public static void getDirectorStreamStatus(String webinar_id, CallBack<String> callBack) {
        // Uses the same String rule as director-status.
        post("sdk/webinar/director-stream-status", params("webinar_id", webinar_id), String.class, callBack);
    }

    public static void getDirectorSeatList(String webinar_id, CallBack<DirectorSeatListData> callBack) {
        post("sdk/webinar/director-seat-list", params("webinar_id", webinar_id), DirectorSeatListData.class, callBack);
    }

    /**
     * Takes a raw CallBack, so the result type is unchecked; with String.class the data still
     * arrives as text.
     */
    public static void directorSelectSeat(String webinar_id, String seat_id, String device, CallBack callBack) {
        post("sdk/webinar/director-select-seat", params("webinar_id", webinar_id, "seat_id", seat_id, "device", device), String.class, callBack);
    }

    /**
     * 发起端进入活动
     */
    public static void getLiveInfo(String webinar_id, String live_token, String nickname, String email, CallBack<WebinarInfoData> callBack) {
        // A null nickname or email is left out of the form rather than sent empty.
        post("sdk/webinar/live-info", params("webinar_id", webinar_id, "live_token", live_token, "nickname", nickname, "email", email), WebinarInfoData.class, callBack);
    }

    public static void getWatchAuth(String webinar_id, String type, String verify_value, CallBackV2<WatchAuthInfo> callBack) {
        // CallBackV2 lets a failed check still deliver whatever WatchAuthInfo the data field
        // parsed into.
        post("sdk/webinar/watch-auth", params("webinar_id", webinar_id, "type", type, "verify_value", verify_value), WatchAuthInfo.class, callBack);
    }

    /**
     * 观看端进入活动，record_id 非空时观看该回放；authConfig 为观看限制的附加参数
     */
    public static void getWatchInfo(String webinar_id, String record_id, String nickname, String email, String password, String k_id,
                                    HashMap<String, String> authConfig, CallBack<WebinarInfoData> callBack) {
        // The base fields go in first; a null record_id is dropped by post, so no record is named
        // in the request.
        Map<String, String> params = params("webinar_id", webinar_id, "record_id", record_id, "nickname", nickname,
                "email", email, "password", password, "k_id", k_id);
        if (authConfig != null) {
            // Auth entries are added after the base fields and replace any field with the same
            // key, so an authConfig password overrides the password argument.
            params.putAll(authConfig);
        }
        post("sdk/webinar/watch-info", params, WebinarInfoData.class, callBack);
    }

    public static void getRoleName(String webinar_id, CallBack<RoleNameData> callBack) {
        post("sdk/webinar/role-name", params("webinar_id", webinar_id), RoleNameData.class, callBack);
    }
}
