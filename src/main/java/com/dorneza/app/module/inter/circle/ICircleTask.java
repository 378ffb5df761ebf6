/*
 * Read-only contract for a circle task: its type code, title, content and media list.
 */
package com.dorneza.app.module.inter.circle;

import com.dorneza.app.module.MediaBean;

import java.util.List;

public interface ICircleTask {
    int getTaskType();

    CharSequence getTaskTitle();

    CharSequence getTaskContent();

    List<MediaBean> getTaskMedia();
}
