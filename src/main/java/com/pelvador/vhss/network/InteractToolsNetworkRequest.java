/*
 * Gift calls for one room, both routed through the shared params and post helpers. getGiftList
 * parses the reply into GiftListData, and sendGift forwards the gift, channel, service code and
 * open id and takes the reply as a plain String.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.GiftListData;

import static com.pelvador.vhss.network.BaseNetworkRequest.params;
import static com.pelvador.vhss.network.BaseNetworkRequest.post;

/**
 * 互动工具（礼物）接口
 */
public class InteractToolsNetworkRequest {

    public static void getGiftList(String room_id, CallBack<GiftListData> callBack) {
        post("sdk/gift/list", params("room_id", room_id), GiftListData.class, callBack);
    }

    public static void sendGift(String room_id, String gift_id, String channel, String service_code, String open_id, CallBack callBack) {
        post("sdk/gift/send", params("room_id", room_id, "gift_id", gift_id, "channel", channel,
                "service_code", service_code, "open_id", open_id), String.class, callBack);
    }
}
