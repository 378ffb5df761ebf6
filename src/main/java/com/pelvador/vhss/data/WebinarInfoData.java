/*
 * Gson model for the data returned when a host, viewer or director seat enters a webinar, through
 * live-info, watch-info or director-seat-info. Fields named like their JSON keys map directly, and
 * SerializedName maps the keys seat, sso, switch, room_tools, menus, watermark and notice onto
 * other Java names. Nested static classes mirror the nested JSON objects and are all Serializable
 * like the outer class. toString renders the object back to JSON with Gson.
 */
package com.pelvador.vhss.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动信息（发起端、观看端、云导播机位进入活动时返回）
 */
public class WebinarInfoData implements Serializable {
    public JoinInfo join_info;
    public Webinar webinar;
    public Interact interact;
    /**
     * This top-level copy defaults to 0 when absent, unlike the copy inside webinar, which
     * defaults to -1.
     */
    public int webinar_show_type;
    @SerializedName("permission_key")
    public PermissionKey permissionKey;
    public String cheat_num;
    public String cast_screen;
    public String permission;
    public String live_type;
    @SerializedName("seat")
    public Seat seatBean;
    public String director_stream;
    /**
     * pv and online share the Count shape of real, virtual and shown counts.
     */
    public Count pv;
    public Count online;
    @SerializedName("sso")
    public Sso ssoBean;
    @SerializedName("switch")
    public Switch switchBean;
    @SerializedName("room_tools")
    public RoomToolsStatusData roomToolsStatusData;
    @SerializedName("menus")
    public MenuListInfoData menuListInfoData;
    @SerializedName("watermark")
    public WatermarkInfo watermarkInfoData;
    public ReportData report_data;
    public Record record;
    public Stream stream;
    public String filters;
    public int like;
    @SerializedName("notice")
    public NoticeListInfoData noticeListInfoData;

    /**
     * 活动类型转为观看状态：1 直播 2 预告 3 结束 4 点播 5 回放，其他按结束处理
     */
    public static int getStatusStr(int type) {
        // Values 1 to 5 pass through unchanged, so getStatusStr(4) returns 4, while 0, -1 or 7 all
        // return 3.
        return type >= 1 && type <= 5 ? type : 3;
    }

    @Override
    public String toString() {
        // A new Gson per call writes each non-null field under its SerializedName key, so the
        // output follows the JSON shape rather than the Java field names.
        return new Gson().toJson(this);
    }

    public static class JoinInfo implements Serializable {
        public int is_gag;
        public String join_id;
        public String third_party_user_id;
        public String role_name;
        public String nickname;
        public String avatar;
        public String privacies;

        public String getJoin_id() {
            return join_id;
        }
    }

    public static class Webinar implements Serializable {
        public String id;
        /**
         * Webinar has a no-argument constructor, so Gson keeps this initializer and a response
         * without the key leaves -1, which can be told apart from a sent 0.
         */
        public int webinar_show_type = -1;
        public String mode;
        public int inav_num;
        public int no_delay_webinar;
        public int is_director;
        public String subject;
        public String introduction;
        public String img_url;
        public String start_time;
        public int type;
        /**
         * The JSON key userinfo is parsed into the Host shape of nickname, avatar and user id.
         */
        public Host userinfo;
    }

    public static class Host implements Serializable {
        public String nickname;
        public String avatar;
        public String user_id;
    }

    public static class Interact implements Serializable {
        public String room_id;
        public String paas_access_token;
    }

    public static class PermissionKey implements Serializable {
        public String live_rehearsal;
    }

    public static class Seat implements Serializable {
        public String name;
    }

    public static class Count implements Serializable {
        public int real;
        public int virtual;
        public int show;
    }

    public static class Sso implements Serializable {
        public int enabled;
        public String kick_id;
    }

    public static class Switch implements Serializable {
        public String switch_id;
    }

    public static class WatermarkInfo implements Serializable {
        public int watermark_open;
        public double img_alpha;
        public String img_url;
        public String img_position;
        public String doc_watermark_type;
        public int doc_watermark_open;
        public String doc_font_color;
        public String doc_font_size;
        public String doc_transparency;

        public boolean isDocWatermarkEnable() {
            // Only exactly 1 turns document watermarking on; 0 and every other value mean off.
            return doc_watermark_open == 1;
        }
    }

    public static class ReportData implements Serializable {
        public String report_extra;
        public String vfid;
        public String vid;
        public String guid;
        public String biz_id;
    }

    /**
     * 回放：record_id 与播放地址
     */
    public static class Record implements Serializable {
        public String record_id;
        public String play_url;
    }

    /**
     * 直播流地址：推流、拉流、无延迟（webrtc）拉流
     */
    public static class Stream implements Serializable {
        public String push_url;
        public String pull_url;
        public String rtc_url;
    }
}
