/*
 * Declares four operations with no behavior here; rvAutoScrollViewHeight takes the current and
 * previous keyboard heights and returns a boolean.
 */
package com.dorneza.app.view.dialog;

public interface IAutoScrollViewAbility {

    void initBottomPadding();

    boolean rvAutoScrollViewHeight(int currentKeyboardHeight, int oldHeight);

    boolean isCanNotify();

    void resetRecyclerViewBottomPadding();
}
