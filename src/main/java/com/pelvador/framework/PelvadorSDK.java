/*
 * Single instance keeping the last user-info JSON string passed to setUserInfo; a later call
 * replaces it.
 */
package com.pelvador.framework;

/**
 * 消息与互动服务使用的当前用户信息
 */
public class PelvadorSDK {
    private static final PelvadorSDK INSTANCE = new PelvadorSDK();
    private String userInfo;

    public static PelvadorSDK getInstance() {
        return INSTANCE;
    }

    /**
     * @param userInfo 用户信息 json
     */
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
