/*
 * Interactive audio/video room contract: create camera or screen-capture local streams, enter a
 * room with a token, publish and subscribe to streams, and leave. It also manages the room's
 * broadcast background and placeholder images. Room events arrive through the RoomDelegate passed
 * to setListener. Operations that take a FinishCallback report completion through it.
 */
package com.pelvador.rtc;

import android.media.projection.MediaProjection;

import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

/**
 * 音视频互动接口
 */
public interface IPelvadorRTC {

    void setDataReport(JSONObject data);

    /**
     * Two forms: one takes JSON options, the other a resolution with a layer type; both carry an
     * attributes string.
     */
    Stream createLocalStream(JSONObject jsonObject, String attributes);

    Stream createLocalStream(int resolution, String attributes, int layerType);

    /**
     * Screen capture needs a MediaProjection the caller has already obtained.
     */
    Stream createScreenLocalStream(MediaProjection mediaProjection, JSONObject jsonObject, String attributes);

    Stream createScreenLocalStream(MediaProjection mediaProjection, String attributes, int level);

    void enterRoom(String token, String userAttribute);

    void subscribeStream(Stream stream);

    void unsubscribeStream(Stream stream);

    /**
     * Chooses which layer of a subscribed dual stream to receive, reporting through
     * finishCallback.
     */
    void switchDualStream(Stream stream, int type, FinishCallback finishCallback);

    void publish();

    void unpublish();

    void leaveRoom();

    void release();

    void setListener(Room.RoomDelegate roomDelegate);

    void setRoomBroadCastBackgroundImage(String imgUrl, int mode, FinishCallback finishCallback);

    void resetRoomBroadCastBackgroundImage(FinishCallback finishCallback);

    void setRoomBroadCastPlaceholderImage(String imgUrl, FinishCallback finishCallback);

    void resetRoomBroadCastPlaceholderImage(FinishCallback finishCallback);

    void switchAutoFocusMode(boolean isAutoFocus, IFocusModeChangeListener focusCallBlack);
}
