/*
 * Pins DateTimeUtil's wording of gaps and ages, its today and yesterday labels, and its calendar
 * arithmetic, using the Chinese texts it is expected to produce.
 */
package com.common.lib.util.systemutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class DateTimeUtilTest {

    /**
     * Captured once, so every expectation in a test measures from the same instant.
     */
    private static final long NOW = System.currentTimeMillis();

    @Test
    public void gapsAndAgesAreWordedByTheirLargestUnit() {
        long hour = DateTimeUtil.HOUR;
        // 27 hours 20 minutes reads as 1 day 3 hours; the minutes are dropped.
        assertEquals("1天3小时", DateTimeUtil.formatGapTime(NOW + 27 * hour + 20 * DateTimeUtil.MINUTE, NOW));
        // The true flag is expected to keep only the days.
        assertEquals("1天", DateTimeUtil.formatGapTime(NOW + 27 * hour, NOW, true));
        // An end before the start reads as under a minute.
        assertEquals("<1分钟", DateTimeUtil.formatGapTime(NOW - hour, NOW));
        assertEquals("3个小时前", DateTimeUtil.formatFriendly(new Date(NOW - 3 * hour)));
        // 40 days back is worded as one month ago, and a future date as just now.
        assertEquals("1个月前", DateTimeUtil.formatFriendly(new Date(NOW - 40 * DateTimeUtil.DAY)));
        assertEquals("刚刚", DateTimeUtil.formatFriendly(new Date(NOW + hour)));
        // 50 hours left reads as 2 days, 3 hours 1 minute as 3 hours, and swapping the dates turns
        // this into 2 days overdue.
        assertEquals("还剩2天", DateTimeUtil.getOverDays(new Date(NOW), new Date(NOW + 50 * hour)));
        assertEquals("还剩3小时", DateTimeUtil.getOverDays(new Date(NOW), new Date(NOW + 3 * hour + 60000)));
        assertEquals("已超期2天", DateTimeUtil.getOverDays(new Date(NOW + 50 * hour), new Date(NOW)));
    }

    @Test
    public void recentDatesSayTodayOrYesterdayAndOlderOnesTakeTheFormat() {
        // Expected to be midnight at the start of today, since 10:30 after it reads as today and
        // one minute before it as yesterday 23:59.
        long today = DateTimeUtil.getDateInMillis(NOW, 0);
        assertEquals("今天 10:30", DateTimeUtil.formatCommMessage(today + 10 * DateTimeUtil.HOUR + 30 * DateTimeUtil.MINUTE));
        assertEquals("昨天 23:59", DateTimeUtil.formatCommMessage(today - DateTimeUtil.MINUTE));
        long older = DateTimeUtil.stringParserLong("2024-02-29 08:30:00");
        assertEquals("2024年02月29日", DateTimeUtil.formatTaskDate(older, DateTimeUtil.DF_CHINA_BIRTHDAY));
        // A zero time formats to the empty string, and a slash-separated date fails to parse to
        // null.
        assertEquals("", DateTimeUtil.formatTaskDate(0, DateTimeUtil.DF_MESSAGE));
        assertEquals(null, DateTimeUtil.dateParserLong("2024/02/29"));
    }

    @Test
    public void calendarStepsKeepToTheCalendar() {
        long jan31 = DateTimeUtil.stringParserLong("2024-01-31 10:00:00");
        // 2024 is a leap year, so Jan 31 plus one month is expected to land on Feb 29, with the
        // time reset to midnight.
        assertEquals("2024-02-29 00:00:00", DateTimeUtil.formatDateTime(DateTimeUtil.addMonthDate(jan31, 1)));
        assertEquals("2024-01-30 23:59:59", DateTimeUtil.formatDateTime(DateTimeUtil.getEndDateInMillis(jan31, -1)));
        long[] month = DateTimeUtil.getMonthInMillis(DateTimeUtil.stringDateParserLong("2024-12-10"));
        assertEquals("2024-12-01 00:00:00", DateTimeUtil.formatDateTime(month[0]));
        assertEquals("2024-12-31 23:59:59", DateTimeUtil.formatDateTime(month[1]));
        // November 2022 to February 2024 is 15 months; the days of the month (5th and 1st) don't
        // lower the count.
        assertEquals(15, DateTimeUtil.getDifferMonth(DateTimeUtil.stringDateParserLong("2022-11-05"),
                DateTimeUtil.stringDateParserLong("2024-02-01")));
        Date late = new Date(DateTimeUtil.stringParserLong("2024-01-10 23:00:00"));
        Date early = new Date(DateTimeUtil.stringParserLong("2024-01-11 01:00:00"));
        // 23:00 to 01:00 the next day is only two hours, yet it spans one day boundary and counts
        // as a gap of 1.
        assertEquals(1, DateTimeUtil.getGapCount(late, early));
        assertTrue(DateTimeUtil.compareDate(late, early));
        // The 0.2 is expected to be in hours: 0.2 × 60 = 12 minutes, so 23:00 becomes 23:12.
        assertEquals("2024-01-10 23:12", DateTimeUtil.formatDateTime(DateTimeUtil.addDateTime(late, 0.2), DateTimeUtil.DF_YYYY_MM_DD_HH_MM));
    }
}
