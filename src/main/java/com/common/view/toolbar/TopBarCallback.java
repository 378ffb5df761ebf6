/*
 * Empty default handlers for the four TopBar click routes, so a subclass overrides only the ones
 * it needs.
 */
package com.common.view.toolbar;

import android.view.View;

public class TopBarCallback {
    public void onLeftClicked(View v) {

    }

    public void onRightClicked(View v) {

    }

    public void onRight2Clicked(View v) {

    }

    public void onMiddleClicked(View v) {

    }
}
