/*
 * Receives the five exam message callbacks and does nothing with any of them, since each override
 * has an empty body.
 */
package com.pelvador.uimodule.watch

import com.pelvador.business.MessageServer
import com.pelvador.business.module.exam.ExamMessageCallBack

class WatchLiveExamMessageCallBack : ExamMessageCallBack() {
    override fun examPush(msgInfo: MessageServer.MsgInfo?) {
    }

    override fun examEnd(msgInfo: MessageServer.MsgInfo?) {
    }

    override fun examAutoEnd(msgInfo: MessageServer.MsgInfo?) {
    }

    override fun examSendRank(msgInfo: MessageServer.MsgInfo?) {
    }

    override fun examAutoSendRank(msgInfo: MessageServer.MsgInfo?) {
    }

}
