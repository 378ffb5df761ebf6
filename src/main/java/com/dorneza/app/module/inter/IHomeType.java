/*
 * Home list item contract: a type code and a payload object, plus a name and subtitle that default
 * to null.
 */
package com.dorneza.app.module.inter;

public interface IHomeType {

    int getType();

    default CharSequence getName() {
        return null;
    }

    default CharSequence getSubTitle() {
        return null;
    }

    Object getObject();
}
