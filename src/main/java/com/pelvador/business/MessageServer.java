package com.pelvador.business;

/**
 * 消息服务
 */
public class MessageServer {

    /**
     * 一条消息
     */
    public static class MsgInfo {
    }
}
