/*
 * Checks that TopBar picks a text or image mode for each side from its attributes, showing only
 * the views of the chosen mode. It also checks that taps on the left and right controls reach the
 * matching callback methods. The bar is built directly from an attribute set on a
 * SwipeBackActivity, and clicks are recorded in a list.
 */
package com.common.view.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.common.view.R;
import com.common.view.swipeback.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    @Test
    public void attributesPickTheModesAndClicksReachTheCallback() {
        SwipeBackActivity activity = Robolectric.setupActivity(SwipeBackActivity.class);
        // The left and middle sides use text mode, and the right side uses image mode with a
        // drawable, so the views of the other modes should stay hidden.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb_leftType, "text")
                .addAttribute(R.attr.tb_leftText, "返回")
                .addAttribute(R.attr.tb_middleType, "text")
                .addAttribute(R.attr.tb_middleText, "课程详情")
                .addAttribute(R.attr.tb_rightType, "image")
                .addAttribute(R.attr.tb_rightImage, "@mipmap/ic_et_close")
                .build();
        TopBar bar = new TopBar(activity, attrs);
        final List<String> clicks = new ArrayList<>();
        bar.setCallback(new TopBarCallback() {
            @Override
            public void onLeftClicked(View v) {
                clicks.add("left");
            }

            @Override
            public void onRightClicked(View v) {
                clicks.add("right");
            }
        });

        TextView left = bar.findViewById(R.id.btnLeft);
        TextView middle = bar.findViewById(R.id.tvMiddle);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("返回", left.getText().toString());
        assertEquals("课程详情", middle.getText().toString());
        // In text mode the middle edit field stays GONE, and in image mode the right text view
        // stays GONE.
        assertEquals(View.GONE, bar.findViewById(R.id.etMiddle).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.tvRight).getVisibility());
        // performClick returns true only when a click listener ran, so these asserts prove that a
        // listener is attached to each control.
        assertTrue(left.performClick());
        assertTrue(bar.findViewById(R.id.ibtnRight).performClick());
        assertEquals(List.of("left", "right"), clicks);
    }
}
