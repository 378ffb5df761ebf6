/*
 * Parcelable task contract that exposes the task id, product name and intro, theme, image,
 * commission and promotion amount; the product id defaults to null.
 */
package com.dorneza.app.module.inter.circle;

import android.os.Parcelable;

public interface ITask extends Parcelable {
    String getTaskId();

    String getProductName();

    String getProductIntro();

    String getTaskTheme();

    String getTaskImage();

    String getCommission();

    String getPromotionAmount();

    default String getProductId() {
        return null;
    }
}
