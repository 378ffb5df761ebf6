/*
 * Read-only record of a member in a share ranking list: ids, room, account, name, avatar, a
 * purchase flag and timestamps kept as strings.
 */
package com.dorneza.app.module;

public class RankByShareBean {

    private String id;
    private String member_id;
    private String live_id;
    private String roomid;
    private String account;
    private String username;
    private String head_img;
    private int is_buy;
    private String p_id;
    private String app_id;
    private String create_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getAccount() {
        return account;
    }

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }

    /**
     * Turns the stored int into a boolean. Only the value 1 counts as bought, so 0, 2 or -1 all
     * give false.
     */
    public boolean getIs_buy() {
        return is_buy == 1;
    }

    public String getP_id() {
        return p_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
