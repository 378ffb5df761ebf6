/*
 * Drives a RecyclerView inside a pull-to-refresh layout through the paging helper built by
 * RecycleViewUtil, and records each page the helper asks for instead of loading anything. setUp
 * builds the layout, an adapter of 60 px text rows, and the helper. Its load callback stores
 * {page, size} in requests. Each test then follows the same order: it calls refreshData or
 * scrolls, answers the request with setData, and checks requests, the adapter's item count or the
 * footer text. A request has to be answered with setData before the next scroll is expected to ask
 * for another page.
 */
package com.common.lib.recycleview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;
import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.BaseAdapt;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.dorneza.app.utils.RecycleViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A list paged as the app's lists are: refresh loads page 1, reaching the bottom loads the next
 * page behind a load-more row.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    /**
     * Holds one {page, size} entry per load request, in call order, so requests.get(1) is the
     * second request the helper made.
     */
    private final List<int[]> requests = new ArrayList<>();
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private BaseSimpleAdapt<String> adapter;
    private BaseRecycleViewUtil<String> pages;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout = new PtrClassicFrameLayout(activity);
        refreshLayout.addView(recyclerView);
        // A 400 px high screen holds about six and a half 60 px rows, so a 20-row page overflows
        // it and scrolling can reach a real bottom.
        activity.setContentView(refreshLayout, new ViewGroup.LayoutParams(480, 400));
        // The adapter is given no data list; it binds each row's text from mData at the bound
        // position.
        adapter = new BaseSimpleAdapt<String>(activity, null) {
            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mData.get(position));
            }

            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(60);
                return new SimpleViewHolder(row);
            }
        };
        // The load callback only records the request; rows arrive later through setData.
        pages = new RecycleViewUtil<>(refreshLayout, recyclerView, adapter, true,
                (page, size) -> requests.add(new int[]{page, size}));
    }

    /**
     * For example, rows(20, 5) gives "row 20" to "row 24", so after a full first page, index 24 of
     * the 25-row list is "row 24".
     */
    private static List<String> rows(int from, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    private void scrollToBottom() {
        // RecyclerView only scrolls once it has been measured and laid out, so both are forced
        // here at the screen's size before scrolling.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 400);
        // The scroll distance is far beyond any list here, so the list stops at its last row.
        recyclerView.scrollBy(0, 100000);
        // Runs any work the scroll posted to the main looper before the caller asserts on
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and binds a fresh footer holder at the last adapter position, so the text comes from
     * what the adapter binds for the footer's current state, not from an on-screen row.
     */
    private String footerText() {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, BaseAdapt.ModeType.MODE_REFRESH_FOOTER_VIEW);
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.load_more)).getText().toString();
    }

    @Test
    public void refreshLoadsPageOneThenTheBottomLoadsPagesUntilAShortOne() {
        // A refresh is expected to ask for page 1 with a page size of 20 and to show the refresh
        // header.
        pages.refreshData(false);
        assertArrayEquals(new int[]{1, 20}, requests.get(0));
        assertTrue(refreshLayout.isRefreshing());

        // A page of exactly 20 rows counts as full, so more pages may follow.
        pages.setData(rows(0, 20));
        // the served layout keeps a refresh on screen for at least half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(20, adapter.getItemCount());

        // Reaching the bottom after a full page asks for page 2, and the footer shows its loading
        // text while that request is open.
        scrollToBottom();
        assertArrayEquals(new int[]{2, 20}, requests.get(1));
        assertEquals("正在加载...", footerText());

        // Five rows is fewer than 20, so this short page is appended (20 + 5 = 25 rows) and the
        // footer switches to its no-more-data text.
        pages.setData(rows(20, 5));
        assertEquals(25, pages.getData().size());
        assertEquals("row 24", pages.getData().get(24));
        assertEquals("无更多数据", footerText());

        // After a short page, the bottom asks for nothing: the count stays at the two requests
        // already made.
        scrollToBottom();
        assertEquals(2, requests.size());
    }

    @Test
    public void aFailedPageIsAskedForAgainAFailedFirstPageShowsTheEmptyRowAndAFailedRefreshGoesOnAfterItsRows() {
        // A failed answer (null) to the first page leaves no rows, so position 0 becomes the empty
        // row.
        pages.refreshData(false);
        pages.setData(null);
        assertEquals(BaseAdapt.ModeType.MODE_EMPTY, adapter.getItemViewType(0));

        // Requests so far: page 1 twice, then page 2 from the scroll below. The failed page 2 puts
        // the timeout text in the footer.
        pages.refreshData(false);
        pages.setData(rows(0, 20));
        scrollToBottom();
        pages.setData(null);
        assertEquals("网络连接超时", footerText());

        // Scrolling again asks for page 2 once more, not page 3, which makes four requests in all.
        scrollToBottom();
        assertArrayEquals(new int[]{2, 20}, requests.get(requests.size() - 1));
        assertEquals(4, requests.size());

        // a failed refresh keeps both pages, so the bottom asks for the third
        pages.setData(rows(20, 20));
        // Refresh asks for page 1 again. After it fails, the 40 rows stay and the next page is
        // still 3.
        pages.refreshData(false);
        pages.setData(null);
        scrollToBottom();
        assertArrayEquals(new int[]{3, 20}, requests.get(requests.size() - 1));
    }
}
