/*
 * Checks CommViewPagerAdapter inside a real ViewPager. Once the main looper has run, each view in
 * the list becomes a child of the pager. A title past the end of the titles array comes back as
 * the string "null". A view removed from the caller's list and announced with notifyDataSetChanged
 * is detached, leaving one child.
 */
package com.common.lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommViewPagerAdapterTest {

    @Test
    public void theListsViewsBecomePagesAndAViewTakenOutLeavesThePager() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pages.add(new TextView(activity));
        }
        CommViewPagerAdapter adapter = new CommViewPagerAdapter(pages, new String[]{"推荐"});
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        // Idling runs the layout pass, in which the pager asks the adapter to add its views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager, pages.get(0).getParent());
        assertEquals(pager, pages.get(1).getParent());
        assertEquals("推荐", adapter.getPageTitle(0));
        // Only one title was given, so position 1 is past the array and is expected to give
        // "null".
        assertEquals("null", adapter.getPageTitle(1));

        // The view is removed from the caller's own list, not through the adapter.
        // notifyDataSetChanged then makes the pager recheck its pages.
        View gone = pages.remove(1);
        adapter.notifyDataSetChanged();
        assertEquals(null, gone.getParent());
        assertEquals(1, pager.getChildCount());
    }
}
