/*
 * Login response fields. After a third-party login, its token becomes the shared request token.
 */
package com.pelvador.business.data;

/**
 * 登录后的用户信息
 */
public class UserInfo {
    public String user_id;
    public String nick_name;
    public String avatar;
    public String third_party_user_id;
    public String token;
}
