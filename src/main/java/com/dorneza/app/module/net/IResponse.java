package com.dorneza.app.module.net;

/**
 * 需要判断 返回信息 处理
 */
public interface IResponse {

    /**
     * Code and message let callers judge a reply before reading its data.
     */
    int getResponseCode();

    String getResponseMsg();

}
