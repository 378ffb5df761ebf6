package com.pelvador.uimodule.watch.lottery

import android.app.Dialog
import android.content.Context

/**
 * 中奖名单弹窗
 */
class LotteryListDialog(context: Context) : Dialog(context)
