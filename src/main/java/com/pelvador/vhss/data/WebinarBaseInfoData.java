/*
 * Gson model for the base-info response. Field names match the JSON keys: numeric show,
 * interaction and director flags plus string type and state.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

/**
 * 活动基础信息
 */
public class WebinarBaseInfoData implements Serializable {
    public int webinar_show_type;
    public int inav_num;
    public int no_delay_webinar;
    public int is_director;
    public String webinar_type;
    public String webinar_state;
}
