/*
 * Checks that BasePopup builds its PopupWindow at the first show, so a subclass can read a field
 * it set after super(context). It also checks that dismiss closes the window and calls
 * onPopupWindowDismiss.
 */
package com.common.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePopupTest {

    /**
     * Sets its field after super(context) and reads it in initViews, as the app's popups do.
     */
    static class NamePopup extends BasePopup<NamePopup> {
        final String name;
        /**
         * Set by onPopupWindowDismiss so the test can see that the callback ran.
         */
        boolean dismissed;

        NamePopup(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override
        protected void initAttributes() {
            // A single-TextView layout, so initViews can cast the content view straight to
            // TextView.
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void initViews(View view) {
            ((TextView) view).setText(name);
        }

        @Override
        protected void onPopupWindowDismiss() {
            dismissed = true;
        }
    }

    @Test
    public void theWindowIsBuiltAtTheFirstShowingWithTheSubclassFields() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        NamePopup popup = new NamePopup(activity, "复制");
        // No window exists before the first show, so initViews has not yet read name.
        assertNull(popup.getPopupWindow());

        // The first show builds the window, and initViews then sets the text from the now-set
        // name.
        popup.setBackgroundDimEnable(true).showAsDropDown(anchor, 0, -10);
        assertTrue(popup.getPopupWindow().isShowing());
        assertEquals("复制", ((TextView) popup.getContentView()).getText().toString());

        popup.dismiss();
        assertFalse(popup.getPopupWindow().isShowing());
        assertTrue(popup.dismissed);
    }
}
