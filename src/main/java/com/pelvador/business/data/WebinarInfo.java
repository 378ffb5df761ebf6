/*
 * Plain holder of one event's details. Its fields are assigned and read directly, and
 * setWebinarInfoData is its only method. Implementing Serializable lets it pass through Java
 * serialization, which also serializes every non-null object it references, including the nested
 * Watermark and Notice classes.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.MenuListInfoData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;

import java.io.Serializable;

/**
 * 活动信息，由 WebinarInfoRemote 填充，随 Intent 传给发起端与观看端
 */
public class WebinarInfo implements Serializable {
    public String webinar_id;
    public String vss_room_id;
    public String join_id;
    public String user_id;
    public String role_name;
    public String nick_name;
    public String subject;
    public String introduction;
    public String img_url;
    public String start_time;
    /**
     * 1 直播 2 预告 3 结束 4 点播 5 回放
     */
    public int status;
    public String webinar_type;
    public int webinar_show_type;
    public int is_new_version;
    public int inav_num;
    public int no_delay_webinar;
    public int is_director;
    public String is_interact;
    public int layout;
    public String live_type;
    public String live_rehearsal;
    public String cheat_num;
    public String cast_screen;
    public String permission;
    public String versionType;
    public String hostName;
    public String hostAvatar;
    public String hostId;
    public String mainId;
    public String seatName;
    public String director_stream;
    public String broadcastToken;
    public int pv;
    public int pvVirtual;
    public int pvShow;
    public int online;
    public int onlineVirtual;
    public int onlineShow;
    public boolean chatforbid;
    public boolean chatOwnForbid;
    public boolean chatAllForbid;
    public String hands_up;
    public String switch_id;
    public String use_doc;
    public String question_status;
    public String question_name;
    public String private_chat_status;
    public String chat_status;
    public String qa_status;
    public String is_adi_watch_doc;
    public String is_open_switch;
    public String inter_active_type;
    public int speakerAndShowLayout;
    public MenuListInfoData.MenuItem file_download_menu;
    public String is_file_download;
    public Watermark watermark;
    public String report_extra;
    public String record_id;
    public String filters;
    public int like_num;
    public Notice notice;
    /**
     * Whenever one of these three is set and the WebinarInfo is serialized, its type must be
     * Serializable, or writing throws NotSerializableException.
     */
    public RoleNameData roleNameData;
    public WebinarBaseInfoData webinarBaseInfoData;
    public WebinarInfoData webinarInfoData;

    public void setWebinarInfoData(WebinarInfoData webinarInfoData) {
        this.webinarInfoData = webinarInfoData;
    }

    /**
     * Watermark settings for the picture and the document. It is Serializable so that a
     * WebinarInfo carrying one can still be serialized.
     */
    public static class Watermark implements Serializable {
        public float imgAlpha;
        public String imgUrl;
        public String imgPosition;
        public String docWatermarkType;
        public int docWatermarkOpen;
        public String docFontColor;
        public String docFontSize;
        public String docTransparency;
    }

    /**
     * Announcement text with its publish time and a duration. It is Serializable for the same
     * reason as Watermark.
     */
    public static class Notice implements Serializable {
        public String content;
        public String publish_release_time;
        public int duration;
    }
}
