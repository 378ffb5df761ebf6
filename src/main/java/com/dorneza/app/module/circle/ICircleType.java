/*
 * Supplies the display name of a circle type.
 */
package com.dorneza.app.module.circle;

public interface ICircleType {
    String getTypeName();
}
