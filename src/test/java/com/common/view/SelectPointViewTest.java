/*
 * Checks that SelectPointView keeps one selected dot in step with a ViewPager's current page, and
 * that tapping a dot moves the pager to that page.
 */
package com.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.lib.adapter.CommViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPointViewTest {

    /**
     * Renders each dot as x when its drawable was created from the selected resource and o
     * otherwise, so "oxo" means the second of three dots is selected.
     */
    private static String dots(SelectPointView dots) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            text.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.mipmap.ic_check_status_on ? "x" : "o");
        }
        return text.toString();
    }

    @Test
    public void theSelectedDotFollowsThePagerAndATappedDotMovesIt() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new TextView(activity));
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new CommViewPagerAdapter(pages));
        // The selected and unselected drawables come from these two attributes, which is what
        // dots() tells apart.
        SelectPointView dots = new SelectPointView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.selectedBg, "@mipmap/ic_check_status_on")
                .addAttribute(R.attr.unselectedBg, "@mipmap/ic_check_status_off")
                .build());

        // Binding to a 3-page pager makes 3 dots with the first selected.
        dots.initWithViewPager(pager);
        assertEquals("xoo", dots(dots));
        pager.setCurrentItem(1);
        assertEquals("oxo", dots(dots));
        // Tapping the third dot is expected to move the pager to page 2 and the selection with it.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("oox", dots(dots));
    }
}
