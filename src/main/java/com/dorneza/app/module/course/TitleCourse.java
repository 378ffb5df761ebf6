package com.dorneza.app.module.course;

/**
 * Section title row of the course detail list (type 1); getName is the title.
 */
public class TitleCourse implements ICourse {

    String name;

    public TitleCourse(String name) {
        this.name = name;
    }

    @Override
    public int getType() {
        return 1;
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
        return null;
    }
}
