/*
 * Checks that the main top bar builds its title and its right-hand image buttons from layout
 * attributes, draws a count badge on each button, and sends each button's tap to its own callback
 * method. The helper badge lays a button out and draws it on an off-screen canvas, then reads the
 * first text Robolectric recorded, so each assertion checks the badge actually drawn.
 */
package com.common.view.toolbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.view.R;
import com.common.view.btn.NumberButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTopBarTest {

    /**
     * Returns the first text drawn on the button, or null when the draw recorded no text, so an
     * absent badge reads as null.
     */
    private static String badge(NumberButton button) {
        // The button is laid out at 80 by 80 before drawing, so it has a size when it is drawn
        // onto the bitmap of that size.
        button.layout(0, 0, 80, 80);
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? null : shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void buttonsWithAnImageShowTheirCountAndReachTheirOwnCallback() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Only the first and second right images are given as attributes, and the middle slot
        // nbRight1 has none.
        MainTopBar bar = new MainTopBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mtb_text, "消息")
                .addAttribute(R.attr.mtb_rightImage, "@mipmap/ic_share_black")
                .addAttribute(R.attr.mtb_rightImage2, "@mipmap/icon_avatar")
                .build());
        final List<String> clicks = new ArrayList<>();
        bar.setCallback(new MainTopBarCallback() {
            @Override
            public void onRightClicked(View v) {
                clicks.add("right");
            }

            @Override
            public void onRightClicked2(View v) {
                clicks.add("right2");
            }
        });
        // A count of 3 should draw as "3", while 120 is past the badge's cap and should draw as
        // "99+".
        bar.setRightImageNumber(3);
        bar.setRightImageNumber2(120);

        NumberButton right = bar.findViewById(R.id.nbRight);
        NumberButton right1 = bar.findViewById(R.id.nbRight1);
        NumberButton right2 = bar.findViewById(R.id.nbRight2);
        assertEquals("消息", ((TextView) bar.findViewById(R.id.tvText)).getText().toString());
        // The slot with no image attribute is expected to be GONE, while the one given
        // mtb_rightImage2 is VISIBLE.
        assertEquals(View.GONE, right1.getVisibility());
        assertEquals(View.VISIBLE, right2.getVisibility());
        assertEquals("3", badge(right));
        assertEquals("99+", badge(right2));
        bar.setRightImageNumber(0);
        // Setting the count back to 0 should leave the badge undrawn, so badge returns null.
        assertEquals(null, badge(right));

        // The second button is tapped first, so the recorded order also proves that each tap
        // reached its own method.
        right2.performClick();
        right.performClick();
        assertEquals(List.of("right2", "right"), clicks);
    }
}
