/*
 * Drives the com.common widgets and utilities in a fixed order from run(). run() creates one
 * AppCompatActivity, and each section builds views against it; several replace its content view.
 * The sections feed in attribute sets, clicks, touch events and times, then print what each call
 * returned through print(). Helpers such as badge, shown, dots, drag, pull and frames read the
 * results back through Robolectric shadows or move the main looper forward. main runs the class
 * through JUnitCore, so it can be started as a program.
 */
package com.common;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.common.lib.adapter.CommViewPagerAdapter;
import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrFrameLayout;
import com.common.lib.ptr.PtrHandler;
import com.common.lib.recycleview.util.PtrUtil;
import com.common.lib.util.keystore.Decryptor;
import com.common.lib.util.mathutil.MathUtil;
import com.common.lib.util.spannable.ByteLengthFilter;
import com.common.lib.util.spannable.RegularInputFilter;
import com.common.lib.util.systemutil.DateTimeUtil;
import com.common.lib.util.systemutil.EditTextKeyboardUtil;
import com.common.view.R;
import com.common.view.SelectPointView;
import com.common.view.SettingView;
import com.common.view.ViewPagerInRecyclerView;
import com.common.view.btn.NumberButton;
import com.common.view.toolbar.MainTopBar;
import com.common.view.toolbar.MainTopBarCallback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The library's example, not a test: calls the com.common widgets and utilities that no app screen
 * reaches, as a caller would, and prints what each produced. Runs under Robolectric:
 * mvn -q test-compile exec:java@library
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /**
     * NOW is taken once when the class loads, so every date in dates() is measured from the same
     * instant and does not drift between calls.
     */
    private static final long NOW = System.currentTimeMillis();

    /**
     * run() sets this before any section runs. Sections that call setContentView replace the views
     * of the section before them.
     */
    private AppCompatActivity activity;

    public static void main(String[] args) {
        // JUnitCore runs the single run() test outside a build's test phase. Each failure's trace
        // is printed, and success decides the exit status, 0 or 1.
        Result result = JUnitCore.runClasses(LibraryExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric keeps a non-daemon thread
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(String call, Object result) {
        // CharSequence results are quoted so empty or padded text stays visible. print("x", "")
        // gives x -> "", and print("x", 3) gives x -> 3.
        System.out.println(call + " -> " + (result instanceof CharSequence ? "\"" + result + "\"" : result));
    }

    @Test
    public void run() throws Exception {
        // setupActivity takes the activity through its lifecycle to resumed before any section
        // uses it.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        mainTopBar();
        settingView();
        pagerWithDots();
        viewPagerInRecyclerView();
        inputFilters();
        math();
        dates();
        decryptor();
        ptr();
        keyboard();
    }

    private void mainTopBar() {
        System.out.println("== MainTopBar, NumberButton");
        // The attribute set stands in for layout XML: a title, two right-hand images and a bottom
        // line. Robolectric resolves the "@mipmap/..." strings to resources.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mtb_text, "消息")
                .addAttribute(R.attr.mtb_rightImage, "@mipmap/ic_share_black")
                .addAttribute(R.attr.mtb_rightImage1, "@mipmap/icon_avatar")
                .addAttribute(R.attr.mtb_showBottomLine, "true")
                .build();
        MainTopBar bar = new MainTopBar(activity, attrs);
        final List<String> clicks = new ArrayList<>();
        // The callback records which right-hand click hook fired. clicks is printed after all four
        // buttons have been tapped.
        bar.setCallback(new MainTopBarCallback() {
            @Override
            public void onRightClicked(View v) {
                clicks.add("onRightClicked");
            }

            @Override
            public void onRightClicked1(View v) {
                clicks.add("onRightClicked1");
            }
        });
        // Counts 3 and 120 are set on the first two buttons. badge() reports whatever text each
        // button then draws, so the output shows how each count is rendered.
        bar.setRightImageNumber(3);
        bar.setRightImageNumber1(120);
        print("title", ((TextView) bar.findViewById(R.id.tvText)).getText());
        String[] names = {"nbRight", "nbRight1", "nbRight2", "nbRight3"};
        int[] ids = {R.id.nbRight, R.id.nbRight1, R.id.nbRight2, R.id.nbRight3};
        // Each of the four NumberButtons is tapped before its visibility and badge are read, so
        // clicks collects the hooks those taps reach.
        for (int i = 0; i < ids.length; i++) {
            NumberButton button = bar.findViewById(ids[i]);
            button.performClick();
            print(names[i] + " visible / badge", (button.getVisibility() == View.VISIBLE) + " / " + badge(button));
        }
        print("clicks", clicks);
    }

    private static String badge(View view) {
        // A view that was never laid out has zero size, so it is laid out at 80 by 80 px and drawn
        // into an off-screen bitmap. The shadow canvas records the text drawn. The first string
        // counts as the badge, or "none" if nothing was drawn.
        view.layout(0, 0, 80, 80);
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "none" : shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    private void settingView() {
        System.out.println("== SettingView, ToggleButton");
        // Each row holds a type name, an attribute name and a value. The value is set on the
        // attribute in attrIds at the same index, so the two arrays must stay in step.
        String[][] rows = {
                {"text", "sv_rightText", "已认证"},
                {"edittext", "sv_rightEtText", "张三"},
                {"image", "sv_rightImage", "@mipmap/back"},
                {"toggle", "sv_rightType", "toggle"}};
        int[] attrIds = {R.attr.sv_rightText, R.attr.sv_rightEtText, R.attr.sv_rightImage, R.attr.sv_rightType};
        LinearLayout list = new LinearLayout(activity);
        // The list is made the content view, so each row is attached to the window before its
        // children's visibility is read.
        activity.setContentView(list);
        for (int i = 0; i < rows.length; i++) {
            SettingView row = new SettingView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.sv_leftText, "row " + rows[i][0])
                    .addAttribute(R.attr.sv_rightType, rows[i][0])
                    .addAttribute(attrIds[i], rows[i][2])
                    .build());
            // The row is added with a WRAP_CONTENT height. The printed height is the value of that
            // field after adding, so -2 appears unless the row changes its params.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // shown() is called for the four right-hand children, so each line lists which of
            // text, edit, image and toggle is visible for that type.
            print(rows[i][0] + " row shows", shown(row, R.id.tvRightText, "text") + shown(row, R.id.editText, "edit")
                    + shown(row, R.id.ivRight, "image") + shown(row, R.id.toggleButton, "toggle")
                    + "; height " + row.getLayoutParams().height + "px");
            // Follow-up calls run only for rows 0, 1 and 3. The image row is just listed.
            if (i == 0) {
                print("getRightText()", row.getRightText().getText());
            } else if (i == 1) {
                row.setRightEditText("李四");
                print("setRightEditText(\"李四\"), getRightEditTextStr()", row.getRightEditTextStr());
            } else if (i == 3) {
                // The toggle is tapped through its own view, as a user would tap it, before
                // setToggleButton(false) sets its state directly.
                row.findViewById(R.id.toggleButton).performClick();
                print("tap the toggle, isToggleOn()", row.isToggleOn());
                row.setToggleButton(false);
                print("setToggleButton(false), isToggleOn()", row.isToggleOn());
            }
        }
    }

    private static String shown(View row, int id, String name) {
        // A visible child gives its name plus a space, and a hidden one gives nothing. A row
        // showing only its text therefore prints "text ".
        return row.findViewById(id).getVisibility() == View.VISIBLE ? name + " " : "";
    }

    private void pagerWithDots() {
        System.out.println("== CommViewPagerAdapter, SelectPointView");
        // There are three pages but only two titles, so getPageTitle(2) shows what the adapter
        // returns past the end of the titles array.
        List<TextView> pages = new ArrayList<>();
        for (String text : new String[]{"page A", "page B", "page C"}) {
            TextView page = new TextView(activity);
            page.setText(text);
            pages.add(page);
        }
        CommViewPagerAdapter adapter = new CommViewPagerAdapter(pages, new String[]{"推荐", "直播"});
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        print("getCount()", adapter.getCount());
        print("getPageTitle(0..2)", adapter.getPageTitle(0) + ", " + adapter.getPageTitle(1) + ", " + adapter.getPageTitle(2));
        // Interval is a dp dimension string, and the two backgrounds are mipmap references. dots()
        // tells selected from unselected by the resource each dot was made from.
        SelectPointView dots = new SelectPointView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.interval, "10dp")
                .addAttribute(R.attr.selectedBg, "@mipmap/ic_check_status_on")
                .addAttribute(R.attr.unselectedBg, "@mipmap/ic_check_status_off")
                .build());
        dots.initWithViewPager(pager);
        print("initWithViewPager, dots", dots(dots));
        // Printing after the bind and again after setCurrentItem(1) shows whether the dots follow
        // changes made on the pager.
        pager.setCurrentItem(1);
        print("pager.setCurrentItem(1), dots", dots(dots));
        // Tapping the third dot and reading the pager's current item shows whether a dot click
        // moves the pager.
        dots.getChildAt(2).performClick();
        print("tap dot 2, pager item / dots", pager.getCurrentItem() + " / " + dots(dots));
        print("getItemPosition(page B), in the list (POSITION_UNCHANGED)", adapter.getItemPosition(pages.get(1)));
        // The page is removed from the caller's list, not through the adapter, before the adapter
        // is asked about it.
        View pageC = pages.remove(2);
        print("getItemPosition(page C), out of the list (POSITION_NONE)", adapter.getItemPosition(pageC));
        adapter.clearView();
        print("clearView(), getCount()", adapter.getCount());
    }

    /**
     * Builds one character per child: ● when the dot's drawable came from the selected mipmap, ○
     * otherwise. Three dots with the second selected print ○●○.
     */
    private static String dots(SelectPointView dots) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            text.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.mipmap.ic_check_status_on ? "●" : "○");
        }
        return text.toString();
    }

    private void viewPagerInRecyclerView() {
        System.out.println("== ViewPagerInRecyclerView");
        ViewPagerInRecyclerView list = new ViewPagerInRecyclerView(activity);
        // A RecyclerView without a layout manager never intercepts touches, so one is set before
        // the drags.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // One drag is wider than it is tall (30 against 20), the other is mostly downward (5
        // against 30). Together they show how the intercept depends on direction.
        print("drag mostly sideways (+30, +20), intercepted", drag(list, 30, 20));
        print("drag down (+5, +30), intercepted", drag(list, 5, 30));
    }

    /**
     * Feeds a down, one move and an up straight to onInterceptTouchEvent, skipping dispatch, and
     * returns only the answer for the move. The up ends the gesture, so the next drag starts fresh
     * from (100, 100).
     */
    private static boolean drag(ViewGroup list, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        boolean intercepted = list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        return intercepted;
    }

    private void inputFilters() {
        System.out.println("== ByteLengthFilter, RegularInputFilter on an EditText");
        EditText edit = new EditText(activity);
        // setFilters replaces the filters at each step, so only the newest filter judges later
        // appends. Text already in the field stays.
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(7)});
        edit.setText("ab");
        // In UTF-8, "ab" takes 2 bytes and 中 and 文 take 3 each, 8 in all against a limit of 7. In
        // GBK they take 2 each, 6 in all.
        edit.append("中文");
        print("ByteLengthFilter(7): \"ab\" + \"中文\"", edit.getText().toString());
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(7, ByteLengthFilter.GBK)});
        // The GBK filter judges "文字" against the text that the previous filter left in the field.
        edit.append("文字");
        print("ByteLengthFilter(7, GBK): + \"文字\"", edit.getText().toString());
        // The field is cleared first, so the Chinese-only pattern judges fresh input, not what the
        // byte filters left.
        edit.setText("");
        // The pattern matches one or more characters from U+4E00 to U+9FA5. Appending "中" and then
        // "a" shows what happens to input that fails it.
        edit.setFilters(new InputFilter[]{new RegularInputFilter("^[\u4E00-\u9FA5]+$", null)});
        edit.append("中");
        edit.append("a");
        print("RegularInputFilter(Chinese only): \"中\" + \"a\"", edit.getText().toString());
        // This filter adds a second pattern that matches every character outside that range. "文x"
        // shows how it treats mixed input.
        edit.setFilters(new InputFilter[]{new RegularInputFilter("^[\u4E00-\u9FA5]+$", "[^\u4E00-\u9FA5]")});
        edit.append("文x");
        print("RegularInputFilter(Chinese only, strip the rest): + \"文x\"", edit.getText().toString());
    }

    private void math() {
        System.out.println("== MathUtil");
        // Each call is printed with its arguments. subtract takes decimal strings, so its line
        // shows the exact form in which 10.50 − 0.3 comes back.
        print("divInt(7, 2)", MathUtil.divInt(7, 2));
        print("getMin(3.5, 1.2, 8)", MathUtil.getMin(3.5, 1.2, 8));
        print("getStatisticsAmount(123456)", MathUtil.getStatisticsAmount(123456));
        print("getMillions(123456)", MathUtil.getMillions(123456));
        print("getMillions(250000000, true)", MathUtil.getMillions(250000000, true));
        print("getMillions(50, true)", MathUtil.getMillions(50, true));
        print("subtract(\"10.50\", \"0.3\")", MathUtil.subtract("10.50", "0.3"));
    }

    private void dates() {
        System.out.println("== DateTimeUtil (now " + DateTimeUtil.formatToday() + ")");
        // HOUR, DAY and MINUTE are added to epoch milliseconds, so each one is a span in
        // milliseconds, measured from NOW.
        print("formatFriendly(now - 3 h)", DateTimeUtil.formatFriendly(new Date(NOW - 3 * DateTimeUtil.HOUR)));
        print("formatFriendly(now - 40 days)", DateTimeUtil.formatFriendly(new Date(NOW - 40 * DateTimeUtil.DAY)));
        // The gap is 1 day + 3 h + 20 min. In milliseconds that is 86,400,000 + 10,800,000 +
        // 1,200,000 = 98,400,000. formatGapTime takes the later time first.
        long gap = DateTimeUtil.DAY + 3 * DateTimeUtil.HOUR + 20 * DateTimeUtil.MINUTE;
        print("formatGapTime(1 d 3 h 20 min)", DateTimeUtil.formatGapTime(NOW + gap, NOW));
        print("formatGapTime(1 d 3 h 20 min, true)", DateTimeUtil.formatGapTime(NOW + gap, NOW, true));
        // 30,000 ms is 30 s, a gap under one minute.
        print("formatGapTime(30 s)", DateTimeUtil.formatGapTime(NOW + 30000, NOW));
        print("formatCommMessage(now)", DateTimeUtil.formatCommMessage(NOW));
        print("formatCommMessage(now - 1 day)", DateTimeUtil.formatCommMessage(NOW - DateTimeUtil.DAY));
        print("formatTaskDate(now - 5 days, DF_CHINA_BIRTHDAY)", DateTimeUtil.formatTaskDate(NOW - 5 * DateTimeUtil.DAY, DateTimeUtil.DF_CHINA_BIRTHDAY));
        print("formatBake(now - 10 min)", DateTimeUtil.formatBake(NOW - 10 * DateTimeUtil.MINUTE));
        print("getOverDays(now, now + 50 h)", DateTimeUtil.getOverDays(new Date(NOW), new Date(NOW + 50 * DateTimeUtil.HOUR)));
        // 0 is passed to see what formatDateTimeCanEmpty returns for an empty time.
        print("formatDateTimeCanEmpty(0)", DateTimeUtil.formatDateTimeCanEmpty(0));
        print("formatDate(now)", DateTimeUtil.formatDate(NOW));
        print("formatDateTime(new Date(), DF_CHINA2)", DateTimeUtil.formatDateTime(new Date(NOW), DateTimeUtil.DF_CHINA2));
        // The leap day is parsed with seconds and printed without them. The output shows whether
        // February 29 survives parsing.
        long parsed = DateTimeUtil.stringParserLong("2024-02-29 08:30:00");
        print("stringParserLong(\"2024-02-29 08:30:00\") back through DF_YYYYMMDDHHMM", DateTimeUtil.formatDateTime(parsed, DateTimeUtil.DF_YYYYMMDDHHMM));
        // Input that cannot be parsed shows the value dateParserLong falls back to.
        print("dateParserLong(\"not a date\")", DateTimeUtil.dateParserLong("not a date"));
        print("stringDateParserLong(\"2024-03-01\") == dateParserLong(...)",
                DateTimeUtil.stringDateParserLong("2024-03-01") == DateTimeUtil.dateParserLong("2024-03-01"));
        // The two times are two hours apart across midnight. The gap count, same-day check and
        // comparison show which of them work by calendar day and which by clock time.
        Date late = new Date(DateTimeUtil.stringParserLong("2024-01-10 23:00:00"));
        Date early = new Date(DateTimeUtil.stringParserLong("2024-01-11 01:00:00"));
        print("getGapCount(01-10 23:00, 01-11 01:00)", DateTimeUtil.getGapCount(late, early));
        print("isSameDay(01-10 23:00, 01-11 01:00)", DateTimeUtil.isSameDay(late, early));
        print("compareDate(01-10 23:00, 01-11 01:00)", DateTimeUtil.compareDate(late, early));
        // 0.2 h is 12 minutes, so an exact addition lands at 2024-01-10 23:12.
        print("addDateTime(01-10 23:00, 0.2 h)", DateTimeUtil.formatDateTime(DateTimeUtil.addDateTime(late, 0.2), DateTimeUtil.DF_YYYY_MM_DD_HH_MM));
        // 24 h back from 2024-01-10 23:00 is 2024-01-09 23:00.
        print("subDateTime(01-10 23:00, 24 h)", DateTimeUtil.formatDateTime(DateTimeUtil.subDateTime(late, 24), DateTimeUtil.DF_YYYY_MM_DD_HH_MM));
        // By month number the dates are (2024·12 + 2) − (2022·12 + 11) = 15 months apart. Day 5
        // against day 1 shows whether a partial month counts.
        print("getDifferMonth(2022-11-05, 2024-02-01)", DateTimeUtil.getDifferMonth(
                DateTimeUtil.stringDateParserLong("2022-11-05"), DateTimeUtil.stringDateParserLong("2024-02-01")));
        // Adding one month to January 31 reaches February, which has 29 days in 2024. The output
        // shows how the overflow is resolved.
        long jan31 = DateTimeUtil.stringParserLong("2024-01-31 10:00:00");
        print("addMonthDate(2024-01-31 10:00, 1)", DateTimeUtil.formatDateTime(DateTimeUtil.addMonthDate(jan31, 1)));
        print("getDateInMillis(2024-01-31 10:00, 2)", DateTimeUtil.formatDateTime(DateTimeUtil.getDateInMillis(jan31, 2)));
        print("getEndDateInMillis(2024-01-31 10:00, -1)", DateTimeUtil.formatDateTime(DateTimeUtil.getEndDateInMillis(jan31, -1)));
        long[] month = DateTimeUtil.getMonthInMillis(DateTimeUtil.stringDateParserLong("2024-02-10"));
        print("getMonthInMillis(2024-02-10)", DateTimeUtil.formatDateTime(month[0]) + " .. " + DateTimeUtil.formatDateTime(month[1]));
        long[] year = DateTimeUtil.getYearInMillis(jan31);
        print("getYearInMillis(2024-01-31)", DateTimeUtil.formatDateTime(year[0]) + " .. " + DateTimeUtil.formatDateTime(year[1]));
    }

    private void decryptor() throws Exception {
        System.out.println("== Decryptor (AndroidKeyStore AES/GCM)");
        try {
            // Checks whether an AndroidKeyStore provider is registered here. The exception is
            // printed if not, and the section goes on either way.
            KeyGenerator.getInstance("AES", "AndroidKeyStore");
            print("KeyGenerator.getInstance(\"AES\", \"AndroidKeyStore\")", "found");
        } catch (Exception e) {
            print("KeyGenerator.getInstance(\"AES\", \"AndroidKeyStore\")", e.toString());
        }
        // The same ciphertext a key of the store would give, made with a key outside it.
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Initializing GCM without an IV makes the cipher pick a random one, which getIV() returns
        // for decryptData.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The 12 UTF-8 bytes of the four characters come out with a 16-byte GCM tag appended, so
        // the label shows 28 bytes.
        byte[] data = cipher.doFinal("课程密钥".getBytes(StandardCharsets.UTF_8));
        Decryptor decryptor = new Decryptor();
        // The key used above is never stored under the alias "course". The result shows what
        // decryptData gives when that alias holds no matching key.
        print("decryptData(\"course\", " + data.length + " bytes, iv)", decryptor.decryptData("course", data, cipher.getIV()));
    }

    private void ptr() {
        System.out.println("== PtrUtil");
        PtrClassicFrameLayout refreshLayout = new PtrClassicFrameLayout(activity);
        refreshLayout.addView(new TextView(activity));
        // what inflating it from a layout does once its content is in
        ReflectionHelpers.callInstanceMethod(refreshLayout, "onFinishInflate");
        activity.setContentView(refreshLayout);
        final List<String> calls = new ArrayList<>();
        // checkCanDoRefresh always returns true, so any pull may start a refresh. onRefreshBegin
        // records the call and posts refreshComplete one second later. That post runs only when
        // the main looper moves on.
        PtrUtil.initPtr(refreshLayout, this, new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.add("onRefreshBegin");
                frame.postDelayed(frame::refreshComplete, 1000);
            }
        });
        // Prints the settings initPtr applied to the layout, before any touch.
        print("initPtr: resistance / ratio / close header ms / pull to refresh / keep header",
                refreshLayout.getResistance() + " / " + refreshLayout.getRatioOfHeaderToHeightRefresh() + " / "
                        + refreshLayout.getDurationToCloseHeader() + " / " + refreshLayout.isPullToRefresh() + " / "
                        + refreshLayout.isKeepHeaderWhenRefresh());
        // Runs the tasks posted during setup, so the pull starts from a settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        pull(refreshLayout);
        print("pull down 300 px, handler calls / refreshing", calls + " / " + refreshLayout.isRefreshing());
        // Two seconds of frames cover the refreshComplete posted one second after refresh began,
        // plus the time to close the header.
        frames(2000);
        print("2 s later, refreshing", refreshLayout.isRefreshing());
    }

    /**
     * Lets the clock run in 16 ms frames: the layout's scroller posts itself for the current time
     * until it ends, so idling the looper at a standing clock would never end.
     */
    private static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            SystemClock.sleep(16);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * The finger goes down at y = 10 and moves in steps of 20 px from 30 to 310, which is (310 −
     * 30) / 20 + 1 = 15 moves, then lifts at 310. That is 300 px in all.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 310; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    private void keyboard() throws InterruptedException {
        System.out.println("== EditTextKeyboardUtil");
        LinearLayout form = new LinearLayout(activity);
        EditText edit = new EditText(activity);
        form.addView(edit);
        activity.setContentView(form);
        final List<String> calls = new ArrayList<>();
        // The callback only collects onOpen and onClose, so the printouts show which fired.
        EditTextKeyboardUtil util = new EditTextKeyboardUtil(edit, true, new EditTextKeyboardUtil.EditTextKeyboardCallback() {
            @Override
            public void onOpen() {
                calls.add("onOpen");
            }

            @Override
            public void onClose() {
                calls.add("onClose");
            }
        });
        // Focus is requested after the util is attached, and the callbacks are printed at once.
        edit.requestFocus();
        print("requestFocus(), callbacks", calls);
        // its timer looks for the keyboard after a second; none shows here
        Thread.sleep(1600);
        // The real sleep lets the timer fire. Idling then runs whatever it posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        print("1.6 s later, no keyboard: callbacks / field focused", calls + " / " + edit.hasFocus());
        util.clearListener();
    }
}
