/*
 * Gson model for room tool state. It is parsed from room-tools-status and from the room_tools
 * field of webinar info. Field names match the JSON keys, and some flags arrive as strings while
 * others arrive as ints.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

/**
 * 房间内互动工具状态
 */
public class RoomToolsStatusData implements Serializable {
    public String is_doc;
    public String question_status;
    public int is_handsup;
    public int all_banned;
    public String question_name;
    public String private_chat_status;
    public String chat_status;
    public String qa_status;
    public String is_adi_watch_doc;
    public String is_open_switch;
    public String layout;
    public int speakerAndShowLayout;
    public String main_screen;
}
