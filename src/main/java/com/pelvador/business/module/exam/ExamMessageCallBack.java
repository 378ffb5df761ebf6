/*
 * Abstract receiver for quiz messages. A subclass must implement all five hooks, and each hook is
 * handed the MsgInfo for its event.
 */
package com.pelvador.business.module.exam;

import com.pelvador.business.MessageServer;

/**
 * 快问快答消息回调
 */
public abstract class ExamMessageCallBack {
    public abstract void examPush(MessageServer.MsgInfo msgInfo);

    public abstract void examEnd(MessageServer.MsgInfo msgInfo);

    public abstract void examAutoEnd(MessageServer.MsgInfo msgInfo);

    public abstract void examSendRank(MessageServer.MsgInfo msgInfo);

    public abstract void examAutoSendRank(MessageServer.MsgInfo msgInfo);
}
