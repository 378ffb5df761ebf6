package com.pelvador.uimodule.watch.lottery

import android.app.Dialog
import android.content.Context

/**
 * 抽奖弹窗
 */
class LotteryDialog(context: Context) : Dialog(context)
