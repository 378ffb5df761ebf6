/*
 * Gson model for a page of notices, returned by notice-list and also embedded as notice in webinar
 * info. Each notice wraps its text in a nested content object and carries a creation time and a
 * duration.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表
 */
public class NoticeListInfoData implements Serializable {
    public List<Notice> list;

    public static class Notice implements Serializable {
        public Content content;
        public String created_at;
        public int duration;
    }

    public static class Content implements Serializable {
        public String content;
    }
}
