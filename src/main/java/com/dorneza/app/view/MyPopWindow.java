/*
 * A PopupWindow subclass that adds nothing to its parent.
 */
package com.dorneza.app.view;

import android.widget.PopupWindow;

public class MyPopWindow extends PopupWindow {
}
