/*
 * Checks the shared ToastInstance after init: the long "second" text replaces the shown "first",
 * and empty text shows nothing, so two toasts are counted.
 */
package com.common.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastInstanceTest {

    @Test
    public void newTextReplacesTheShownToastAndEmptyTextIsIgnored() {
        ToastInstance toast = ToastInstance.getInstance();
        toast.init(RuntimeEnvironment.getApplication());
        toast.showShortToast("first");
        toast.showLongToast("second");
        // Empty text is expected to be dropped, so it neither becomes the latest toast nor adds to
        // the count.
        toast.showShortToast("");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
