/*
 * Supplies the accept-task screen with a fixed list of six CircleTaskBean rows and hands it to the
 * view in one setData call, without loading anything. The page and size arguments are ignored, so
 * every call gives the view the same list.
 */
package com.dorneza.app.ui.business.task.accept;

import com.dorneza.app.module.inter.circle.ICircleTask;
import com.dorneza.app.module.inter.circle.impl.CircleTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：承接任务<p>
 */
public class AcceptTaskPresenter extends AcceptTaskContract.Presenter {


    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public void getData(int page, int size) {
        // Only the first row is built with 1 as its first argument and a null text. The other five
        // rows use 2, and the screenshot row's text is an empty string.
        List<ICircleTask> circleTaskList = new ArrayList<>();
        circleTaskList.add(new CircleTaskBean(1, "任务主题", null));
        circleTaskList.add(new CircleTaskBean(2, "任务说明", "一句话简单描述任务要求一句话简单描述任务要求一句话简\n单描述任务要求一句话简单描述任务要求一句话简单描述任\n务要求一句话简单描述任务要求一句话简单描述任务要求"));
        circleTaskList.add(new CircleTaskBean(2, "任务步骤", "第一步：\n详细介绍任务发布步骤，详细介绍任务发布步骤，\n详细介绍任务发布步骤，详细介绍任务发布步骤，\n第一步：\n详细介绍任务发布步骤，详细介绍任务发布步骤，\n详细介绍任务发布步骤，详细介绍任务发布步骤\"第一步：\\n详细介绍任务发布步骤，详细介绍任务发布步骤，\\n\" +\n                \"详细介绍任务发布步骤，详细介绍任务发布步骤"));
        circleTaskList.add(new CircleTaskBean(2, "交互说明", "一句话简单描述任务要求一句话简单描述任务要求一句话简\n单描述任务要求一句话简单描述任务要求一句话简单描述任\n务要求一句话简单描述任务要求一句话简单描述任务要求"));
        circleTaskList.add(new CircleTaskBean(2, "样板截图", ""));
        circleTaskList.add(new CircleTaskBean(2, "我已阅读、理解并同意《发布规则》", "提示：平台禁止发布违规文字平台禁止发布违规文字平台禁\n止发布违规文字平台禁止发布违规文字平台禁止发布违规文\n平台禁止发布违规文字平台禁止发布违规文字"));
        mView.setData(circleTaskList);

    }
}
