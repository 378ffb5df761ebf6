/*
 * Requests one page of a room's documents: getDocList turns the webinar, room, paging and keyword
 * arguments into form parameters for the shared post helper.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.DocListInfoData;

import static com.pelvador.vhss.network.BaseNetworkRequest.params;
import static com.pelvador.vhss.network.BaseNetworkRequest.post;

/**
 * 文档相关接口
 */
public class DocNetworkRequest {

    public static void getDocList(String webinar_id, String room_id, int page, int limit, String keyword, CallBack<DocListInfoData> callBack) {
        // page and limit go out as decimal strings, so page 2 is sent as "2"; keyword is passed on
        // as given.
        post("sdk/doc/list", params("webinar_id", webinar_id, "room_id", room_id, "page", String.valueOf(page),
                "limit", String.valueOf(limit), "keyword", keyword), DocListInfoData.class, callBack);
    }
}
