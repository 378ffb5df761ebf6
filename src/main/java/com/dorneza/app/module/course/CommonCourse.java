/*
 * Simple ICourse whose type and optional content come from the constructor; getIntro always yields
 * null.
 */
package com.dorneza.app.module.course;

public class CommonCourse implements ICourse {

    int type;
    /**
     * No constructor assigns name, so getName returns null unless code in this package sets the
     * field directly.
     */
    String name;        // 课程名称
    String content;

    public CommonCourse(int type) {
        this.type = type;
    }

    public CommonCourse(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIntro() {
        return null;
    }

    @Override
    public String getContent() {
        return content;
    }
}
