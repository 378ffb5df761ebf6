package com.pelvador.uimodule.watch.lottery

import android.app.Dialog
import android.content.Context

/**
 * 领奖弹窗
 */
class LotteryRewardDialog(context: Context) : Dialog(context)
