package com.common.lib.ptr;

/**
 * A header that follows the pull and the refresh state. addPtrUIHandler hands it to the served
 * layout, which calls it.
 */
public interface PtrUIHandler extends in.srain.cube.views.ptr.PtrUIHandler {
}
