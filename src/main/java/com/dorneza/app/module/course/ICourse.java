/*
 * Course list item contract: four required getters, plus defaults for id, time, position, icon,
 * like state and the last-item check that implementers may override.
 */
package com.dorneza.app.module.course;

public interface ICourse {
    int getType();

    String getName();

    String getIntro();

    String getContent();

    default String getId() {return null;}

    default String getTime() {return "";}

    default String getPosition() {return "00";}

    default String getIcon() {return null;}

    default boolean isLike() {return false;}

    default boolean isLast(int position) { return false;}
}
