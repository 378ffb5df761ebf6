/*
 * Converts between epoch milliseconds, Date objects and strings, and builds relative labels such
 * as elapsed time, remaining time, or today and yesterday prefixes. The coarse units are fixed
 * constants: a month is taken as 31 days and a year as 12 of those months. Day, month and year
 * boundaries come from Calendar in the default time zone. Most formatting goes through
 * formatDateTime, which builds a new SimpleDateFormat on each call and maps 0 or null to "-" in
 * its long and Date overloads. Parsing falls back to the current time, or to null, when the text
 * does not match.
 */
package com.common.lib.util.systemutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60L * MINUTE;
    public static final long DAY = 24L * HOUR;
    /**
     * MONTH and YEAR are fixed approximations, so YEAR is 372 days. Labels built from them drift
     * from real calendar months and years.
     */
    public static final long MONTH = 31L * DAY;
    public static final long YEAR = 12L * MONTH;

    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        // diff is now minus the date, so a date in the future gives a negative diff, passes every
        // check and returns "刚刚".
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        // Checks run from the largest unit down with a strict greater-than. So exactly one hour is
        // still reported as 60 with the minute suffix, and 90 minutes gives 1 with the hour
        // suffix.
        if (diff > YEAR) {
            r = (diff / YEAR);
            return r + "年前";
        }
        if (diff > MONTH) {
            r = (diff / MONTH);
            return r + "个月前";
        }
        if (diff > DAY) {
            r = (diff / DAY);
            return r + "天前";
        }
        if (diff > HOUR) {
            r = (diff / HOUR);
            return r + "个小时前";
        }
        if (diff > MINUTE) {
            r = (diff / MINUTE);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static String formatGapTime(long bigTime, long time) {
        return formatGapTime(bigTime, time, false);
    }

    public static String formatGapTime(long bigTime, long time, boolean ignoreHourGreaterThanOneDay) {
        long diff = bigTime - time;
        // Over one day it returns whole days plus leftover whole hours, unless
        // ignoreHourGreaterThanOneDay is set. 26 hours gives "1天2小时". Exactly 24 hours is not
        // greater than DAY, so it falls to the hour branch as "24小时".
        if (diff > DAY) {
            int day = (int) (diff / DAY);
            long diffDay = diff % DAY;
            int hour = (int) (diffDay / HOUR);
            return day + (ignoreHourGreaterThanOneDay ? "天" : "天" + (hour > 0 ? hour + "小时" : ""));
        } else if (diff > HOUR) {
            int hour = (int) (diff / HOUR);
            return hour + "小时";
        } else {
            // Under one minute, and also for a negative gap, the truncated minute count is below 1
            // and "<1分钟" is returned.
            int minute = (int) (diff / MINUTE);
            if (minute < 1) {
                return "<1分钟";
            } else {
                return minute + "分钟";
            }
        }
    }

    public static String formatCommMessage(long date) {
        return formatTaskDate(date, DF_MESSAGE);
    }

    public static final String DF_MESSAGE = "MM-dd HH:mm";

    /**
     * A date of 0 returns "", not the "-" that formatDateTime would give.
     */
    public static String formatTaskDate(long date, String formater) {
        if (date == 0) {
            return "";
        }

        // Builds local midnight of yesterday and of today. Earlier dates use the given pattern,
        // and dates within yesterday get the "昨天 " prefix with HH:mm. Anything from today's
        // midnight on, future times included, gets "今天 ".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -1);
        long yesterday = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long today = calendar.getTimeInMillis();

        if (date < yesterday) {
            return formatDateTime(date, formater);
        } else if (date < today) {
            return "昨天 " + formatDateTime(date, DF_HH_MM);
        } else {
            return "今天 " + formatDateTime(date, DF_HH_MM);
        }
    }

    @Deprecated
    public static String formatBake(long date) {
        if (date == 0) {
            return "";
        }

        // Between 24 and 48 hours old, a date whose day-of-month number is two less than today's
        // is shown in full. Other dates in that range get the "昨天 " prefix. Only the day-of-month
        // numbers are compared, not the months.
        Calendar c = Calendar.getInstance();
        int nowDay = c.get(Calendar.DAY_OF_MONTH);
        c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int thisDay = c.get(Calendar.DAY_OF_MONTH);

        long diff = System.currentTimeMillis() - date;
        // Over 48 hours the full month, day and time are shown. Under one day it uses the same
        // elapsed hour or minute labels as formatFriendly.
        if (diff > 2L * DAY) {
            return formatDateTime(date, DF_MM_DD_HH_MM_SS);
        } else if (diff > DAY) {
            if (nowDay - thisDay == 2) {
                // 前天的时间显示完整日期
                return formatDateTime(date, DF_MM_DD_HH_MM_SS);
            } else {
                return "昨天 " + formatDateTime(date, DF_HH_MM);
            }
        } else {
            long r = 0;
            if (diff > HOUR) {
                r = (diff / HOUR);
                return r + "小时前";
            }
            if (diff > MINUTE) {
                r = (diff / MINUTE);
                return r + "分钟前";
            }
            return "刚刚";
        }
    }

    public static final String DF_HH_MM = "HH:mm";
    public static final String DF_HH_MM_SS = "HH:mm:ss";
    public static final String DF_MM_DD = "MM-dd";
    public static final String DF_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";

    /**
     * 转换时间
     *
     * @param startDate
     * @return
     */
    @Deprecated
    public static String getOverDays(Date startDate, Date endDate) {
        // num is end minus start. A positive gap under one day reports hours, or minutes when
        // under an hour, with a floor of 1 minute. 90 minutes gives "还剩1小时", and 30 seconds gives
        // "还剩1分钟".
        long num = endDate.getTime() - startDate.getTime();//时间戳相差的毫秒数
        long numDay = num / 1000;

        long day = numDay / (24 * 60 * 60);

        String str1 = "还剩";
        long hour;
        long minute;
        if ((day == 0 && num > 0)) {
            hour = (numDay % (24 * 60 * 60)) / (60 * 60);
            if (hour == 0) {
                minute = (numDay % (60 * 60)) / 60;
                if (minute == 0) {
                    minute = 1;
                }
                return (minute > 0 ? str1 : "已超期") + Math.abs(minute) + "分钟";
            }
            return (hour > 0 ? str1 : "已超期") + Math.abs(hour) + "小时";
        }
        // A zero gap becomes 1 day, and a negative gap under one day becomes -1 day. Example: 2
        // hours overdue truncates to 0 days and is shown as "已超期1天". Longer negative gaps also
        // take the "已超期" prefix with the absolute count.
        if (day == 0) {
            day = num < 0 ? -1 : 1;
        }
        return (day > 0 ? str1 : "已超期") + Math.abs(day) + "天";
    }

    //-------------------------------快速转换工具---------------------------------------------

    public static String formatDateTimeCanEmpty(long dateL) {
        if (dateL == 0) {
            return "-";
        }
        // Long.valueOf selects the Long overload, which applies the full yyyy-MM-dd HH:mm:ss
        // pattern.
        return formatDateTime(Long.valueOf(dateL));
    }

    public static String formatToday() {
        return formatDateTime(Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param dateL
     * @return
     */
    public static String formatDateTime(Long dateL) {
        // Only null gives "". A value of 0 still reaches the long overload and comes back as "-".
        if (dateL == null) {
            return "";
        }
        return formatDateTime(dateL, DF_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * yyyy-MM-dd
     *
     * @param dateL
     * @return
     */
    public static String formatDate(long dateL) {
        return formatDateTime(dateL, DF_YYYY_MM_DD);
    }

    public static final String DF_CHINA_BIRTHDAY = "yyyy年MM月dd日";

    public static final String DF_CHINA1 = "MM月dd\r\nE";
    public static final String DF_CHINA2 = "MM-dd/E HH:mm";

    /**
     * 为0时返回"-"
     *
     * @param dateL
     * @return
     */
    public static String formatDateTime(long dateL, String formater) {
        // 0 is treated as unset and shown as "-" instead of being formatted as the epoch.
        if (dateL == 0) {
            return "-";
        }
        // A fresh SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(new Date(dateL));
    }

    public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DF_YYYY_MM = "yyyy-MM";
    public static final String DF_YYYYMMDDHHMM = "yyyy/MM/dd HH:mm";
    public static final String DF_YYYYMMDD_POINT = "yyyy.MM.dd";
    public static final String DF_YYYYMMDD = "yyyy/MM/dd";
    public static final String DF_YYYYMMDD_NULL = "yyyyMMdd";

    public static String formatDateTime(Date d, String formater) {
        if (d == null) {
            return "-";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(d);
    }

    /**
     * 判断target1是否不晚于target2
     *
     * @param target1
     * @param target2
     * @return
     */
    public static boolean compareDate(Date target1, Date target2) {
        try {
            // Both dates are formatted to the same fixed-width pattern, so string order follows
            // time order to the second. Milliseconds are dropped, and dates in the same second
            // count as not later. A null date formats as "-", which sorts before any digit string.
            String target1DateTime = formatDateTime(target1, DF_YYYY_MM_DD_HH_MM_SS);
            String target2DateTime = formatDateTime(target2, DF_YYYY_MM_DD_HH_MM_SS);

            int compareTo = target1DateTime.compareTo(target2DateTime);
            if (compareTo <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 时间+hour小时
     *
     * @param target
     * @param hour   可以是0.2
     * @return
     */
    public static Date addDateTime(Date target, double hour) {
        // A null date or a negative hour count returns the target unchanged. Moving backwards is
        // done by subDateTime instead.
        if (target == null || hour < 0) {
            return target;
        }
        // Converts hours to milliseconds through doubles and truncates the result. For example,
        // 0.2 hours becomes 12 minutes, which is 720000 ms.
        double mineles = Double.valueOf(hour) * 60;
        double mis = mineles * 60 * 1000;
        Date newDate = new Date(target.getTime() + Double.valueOf(mis).longValue());
        return newDate;
    }

    public static Date subDateTime(Date target, double hour) {
        if (target == null || hour < 0) {
            return target;
        }
        double mineles = Double.valueOf(hour) * 60;
        double mis = mineles * 60 * 1000;
        Date newDate = new Date(target.getTime() - Double.valueOf(mis).longValue());
        return newDate;
    }

    public static long stringDateParserLong(String param) {
        return stringParserLong(param, DF_YYYY_MM_DD);
    }

    public static long stringParserLong(String param) {
        return stringParserLong(param, DF_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * An unparseable string is printed as a stack trace and the current time is returned, not an
     * error value.
     */
    public static long stringParserLong(String param, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            return format.parse(param).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * 不用输入格式直接转long
     */
    public static Long dateParserLong(String param) {
        SimpleDateFormat format;
        format = new SimpleDateFormat(DF_YYYY_MM_DD);
        try {
            // DateFormat.parse reads from the start of the string and ignores trailing text. A
            // parse failure yields null here, unlike stringParserLong.
            return format.parse(param).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
    //--------------------------------------------------------------------------------------

    /**
     * 获取两个时间差多少天
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // Both ends are moved to local midnight before subtracting. The quotient is rounded rather
        // than truncated, so a 23- or 25-hour day across a daylight-saving change still counts as
        // one day.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * 获取2时间相差的月份
     *
     * @param fromDate
     * @param toDate
     * @return
     */
    public static long getDifferMonth(long fromDate, long toDate) {
        Calendar fromDateCal = Calendar.getInstance();
        Calendar toDateCal = Calendar.getInstance();
        fromDateCal.setTimeInMillis(fromDate);
        toDateCal.setTimeInMillis(toDate);
        int fromYear = fromDateCal.get(Calendar.YEAR);
        int toYear = toDateCal.get(Calendar.YEAR);
        long months = 0;
        // In the same year it returns the absolute difference of the month fields, and the day of
        // month is ignored everywhere.
        if (fromYear == toYear) {
            months = Math.abs(fromDateCal.get(Calendar.MONTH) - toDateCal.get(Calendar.MONTH));
        } else {
            if (fromYear > toYear) {
                // Different years are swapped so that from is the earlier one. The count is then
                // the months left after from's month, plus to's month number, plus 12 for each
                // full year between. Example: November to February of the next year gives 1 + 2 +
                // 0 = 3.
                return getDifferMonth(toDate, fromDate);
            }
            int fromMonths = 12 - (fromDateCal.get(Calendar.MONTH) + 1);//0 - 11
            int toMonths = toDateCal.get(Calendar.MONTH) + 1;//1 - 12
            months = fromMonths + toMonths + Math.abs(toYear - fromYear - 1) * 12;
        }

        return months;

    }

    /**
     * 是不是同一天
     *
     * @param day1
     * @param day2
     * @return
     */
    public static boolean isSameDay(Date day1, Date day2) {
        // Compares local calendar dates by formatted text, so the time of day is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ds1 = sdf.format(day1);
        String ds2 = sdf.format(day2);
        if (ds1.equals(ds2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * timeS加months个月
     *
     * @param timeS
     * @param months
     * @return
     */
    public static long addMonthDate(long timeS, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeS);
        // Calendar.add clamps the day to the target month's length, so day 31 moved into a 30-day
        // month becomes day 30. The result is then set to that day's midnight.
        c.add(Calendar.MONTH, months);
        handleStartCalendar(c);
        return c.getTimeInMillis();
    }

    /**
     * 加一定天数的当天开始时间（0 0 0 0 -- 23 59 59 999）
     *
     * @param timeS
     * @param day
     * @return
     */
    public static long getDateInMillis(long timeS, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeS);
        // Truncates to midnight first and then adds the days, so the result is the start of the
        // day that many days away. getEndDateInMillis does the same with 23:59:59.999.
        handleStartCalendar(c);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    public static long getEndDateInMillis(long timeS, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeS);
        handleEndCalendar(c);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }


    private static void handleStartCalendar(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static void handleEndCalendar(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
    }

    /**
     * 根据long获取当月的起始和结束时间
     *
     * @param timeS
     * @return
     */
    public static long[] getMonthInMillis(long timeS) {
        long[] result = new long[2];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeS);
        // The start is day 1 at midnight. The code then moves to the next month and steps back one
        // day, so the end is the last day of the original month at 23:59:59.999, whatever the
        // month's length. For the twelfth month, the lenient Calendar rolls the month value into
        // the next year before stepping back.
        c.set(Calendar.DATE, 1);
        handleStartCalendar(c);
        result[0] = c.getTimeInMillis();
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
        c.add(Calendar.DATE, -1);
        handleEndCalendar(c);
        result[1] = c.getTimeInMillis();
        return result;
    }

    /**
     * 根据long获取当年的起始和结束时间
     *
     * @param timeS
     * @return
     */
    public static long[] getYearInMillis(long timeS) {
        long[] result = new long[2];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeS);
        // The start is the first day of the first month at midnight. The end is day 31 of the
        // twelfth month, which always exists, at 23:59:59.999.
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.DATE, 1);
        handleStartCalendar(c);
        result[0] = c.getTimeInMillis();
        c.set(Calendar.MONTH, 11);
        c.set(Calendar.DATE, 31);
        handleEndCalendar(c);
        result[1] = c.getTimeInMillis();
        return result;
    }
}
