/*
 * Wraps a WebRTC SessionDescription for signalling and converts it to and from JSON with type and
 * sdp keys. The constructor maps an answer to the answer message type and any other description to
 * the offer type. VHSessionDescription supplies the JSON form through toString, which jsonObject
 * parses back. descriptionFromJSONObject rebuilds a plain description from such JSON.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.SessionDescription;

/**
 * RTC SessionDescription 转换实体
 */

public class RtcSessionDescriptionMessage  {
    /**
     * Message kinds with fixed integer codes from 0 to 11, read through getValue.
     */
    public  enum  RtcMessageType {
        kVHMessageTypeCandidate(0),
        kVHMessageTypeOffer(1),
        kVHMessageTypeAnswer(2),
        kVHMessageTypeBye(3),
        kVHMessageTypeStarted(4),
        kVHMessageTypeReady(5),
        kVHMessageTypeTimeout(6),
        kVHMessageTypeFailed(7),
        kVHMessageTypeBandwidthAlert(8),
        kVHMessageTypeDataStream(9),
        kVHMessageTypeInitializing(10),
        kVHMessageTypeUpdateAttribute(11);
        private int _value;
        RtcMessageType(int value) {
            _value = value;

        }
        public int getValue() {
            return _value;
        }
    }

    private static final String kRTCSessionDescriptionTypeKey = "type";
    private static final String kRTCSessionDescriptionSdpKey = "sdp";

    public RtcMessageType type;
    private SessionDescription mSessionDescription = null;

    public RtcSessionDescriptionMessage(SessionDescription description, String streamId, String fromSocketId) {
        // Any type other than ANSWER keeps this offer default.
        RtcMessageType Type_ = RtcMessageType.kVHMessageTypeOffer;
        if (description.type == SessionDescription.Type.OFFER) {
            Type_ = RtcMessageType.kVHMessageTypeOffer;
        }
        else if (description.type == SessionDescription.Type.ANSWER) {
            Type_ = RtcMessageType.kVHMessageTypeAnswer;
        }
        type = Type_;
        mSessionDescription = description;
    }

    public SessionDescription getSessionDescription() {
        return mSessionDescription;
    }

    /**
     * Parses the stored description's toString as JSON. That text is JSON when the stored object
     * is a VHSessionDescription; otherwise the parse may fail, and null is returned.
     */
    public JSONObject jsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject(mSessionDescription.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static class VHSessionDescription extends SessionDescription {
        public VHSessionDescription(Type type, String description,int handleDescription) {
            super(type, description);
        }
        /**
         * Missing keys read as empty strings through optString, and the result is a base
         * SessionDescription, not a VHSessionDescription.
         */
        public static SessionDescription descriptionFromJSONObject(JSONObject json) {
            String typeString = json.optString(kRTCSessionDescriptionTypeKey);
            String sdpString = json.optString(kRTCSessionDescriptionSdpKey);
            SessionDescription.Type typeEnum = SessionDescription.Type.fromCanonicalForm(typeString);
            return  new SessionDescription(typeEnum, sdpString);
        }

        @Override
        public String toString() {
            String type = this.type.canonicalForm();
            JSONObject json = new JSONObject();
            try {
                json.put(kRTCSessionDescriptionTypeKey, type);
                json.put(kRTCSessionDescriptionSdpKey,description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }




}
