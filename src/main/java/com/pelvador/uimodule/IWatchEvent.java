package com.pelvador.uimodule;

import com.pelvador.uimodule.watch.lottery.LotteryDialog;
import com.pelvador.uimodule.watch.lottery.LotteryListDialog;
import com.pelvador.uimodule.watch.lottery.LotteryRewardDialog;

/**
 * 观看端事件接口
 */
public class IWatchEvent {
    /**
     * 将当前生效的弹窗传递
     */
    public void setCurDialog(LotteryDialog event) {};
    /**
     * 将当前生效的弹窗传递
     */
    public void setCurDialog(LotteryRewardDialog event) {};
    /**
     * 将当前生效的弹窗传递
     */
    public void setCurDialog(LotteryListDialog event) {};

}
