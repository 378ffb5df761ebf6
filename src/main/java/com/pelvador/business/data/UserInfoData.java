/*
 * Collects the user's fields and serializes them in two shapes. toJsonString writes the shared
 * field set, and onlineToString writes that set plus kick_id and kick_mark. Both are built from
 * the private toJson, so a field added there appears in both outputs. privacies and audience are
 * set only through their setters, and they default to null and false.
 */
package com.pelvador.business.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入活动的用户信息，交给消息服务使用
 */
public class UserInfoData {
    public String third_party_user_id;
    public String nickname;
    public String avatar;
    public String role_name;
    public String device_type;
    public String device_status;
    public String is_gag;
    public String kick_id;
    public String kick_mark;
    public String pv;
    public String third_account_id;
    public String privacies;
    public boolean audience;

    public UserInfoData(String third_party_user_id, String nickname, String avatar, String role_name, String device_type,
                        String device_status, String is_gag, String kick_id, String kick_mark, String pv, String third_account_id) {
        // Delegates the nine shared fields to the shorter constructor, then adds the two kick
        // fields that only this form takes.
        this(third_party_user_id, nickname, avatar, role_name, device_type, device_status, is_gag, pv, third_account_id);
        this.kick_id = kick_id;
        this.kick_mark = kick_mark;
    }

    public UserInfoData(String third_party_user_id, String nickname, String avatar, String role_name, String device_type,
                        String device_status, String is_gag, String pv, String third_account_id) {
        this.third_party_user_id = third_party_user_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.role_name = role_name;
        this.device_type = device_type;
        this.device_status = device_status;
        this.is_gag = is_gag;
        this.pv = pv;
        this.third_account_id = third_account_id;
    }

    public void setAudience(boolean audience) {
        this.audience = audience;
    }

    public void setPrivacies(String privacies) {
        this.privacies = privacies;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * 单点登录时带上 kick_id 与 kick_mark，用于踢出同一账号的其他设备
     */
    public String onlineToString() {
        // Adds the kick fields to a fresh toJson result, so they never appear in toJsonString.
        JSONObject json = toJson();
        try {
            json.put("kick_id", kick_id);
            json.put("kick_mark", kick_mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * org.json removes a key whose value is null, so unset string fields such as privacies are
     * omitted rather than written as null. audience is a boolean, so it is always present.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("third_party_user_id", third_party_user_id);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("role_name", role_name);
            json.put("device_type", device_type);
            json.put("device_status", device_status);
            json.put("is_gag", is_gag);
            json.put("pv", pv);
            json.put("third_account_id", third_account_id);
            json.put("privacies", privacies);
            json.put("audience", audience);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
