/*
 * Read-only row of a share ranking (invite number, nickname, avatar and share count), all kept and
 * returned as strings rather than parsed into numbers.
 */
package com.dorneza.app.module;

public class ShareRankBean {

    private String Invite_number;
    private String nick_name;
    private String head_img;
    private String share_count;

    public String getInvite_number() {
        return Invite_number;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getShare_count() {
        return share_count;
    }
}
