/*
 * Holds the signed-in user's ids, nickname and avatar. There are no setters and no constructor, so
 * each field stays null unless a parser sets fields directly.
 */
package com.dorneza.app.module.user;

/**
 * The signed-in user (pelvador/getPelvadorUserDetail): ids, nickname and avatar.
 */
public class UserBean {
    /**
     * Field names match the server's snake_case keys.
     */
    private String user_id;
    private String member_id;
    private String nick_name;
    private String head;

    public String getUser_id() {
        return user_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead() {
        return head;
    }
}
