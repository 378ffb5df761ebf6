/*
 * Sends a room's device-check status through the shared params and post helpers, and asks for the
 * reply as a plain String.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;

import static com.pelvador.vhss.network.BaseNetworkRequest.params;
import static com.pelvador.vhss.network.BaseNetworkRequest.post;

/**
 * 互动相关接口
 */
public class InteractNetworkRequest {

    /**
     * 上报设备检测状态
     */
    public static void setDevice(String room_id, String status, CallBack callBack) {
        post("sdk/interact/set-device", params("room_id", room_id, "status", status), String.class, callBack);
    }
}
