/*
 * Holds integer and money arithmetic helpers: ceiling division, a minimum over varargs,
 * subtraction of decimal strings through BigDecimal, and money formatting. Every getMillions
 * overload funnels into the four-argument form. That form picks a divisor and a unit suffix, then
 * formats through DecimalFormat with the requested pattern and rounding mode.
 */
package com.common.lib.util.mathutil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MathUtil {
    /**
     * 两个整数相除，得到商(如果不够整除加1)
     * @param number1
     * @param number2
     * @return
     */
    public static int divInt(int number1, int number2){
        // A zero on either side returns 0 before any division, so a zero divisor never throws.
        // Example: 7 and 2 give a quotient of 3 with remainder 1, so the result is 4; 6 and 2 give
        // exactly 3.
        if(number1 == 0 || number2 == 0){
            return 0;
        }
        int tmp = 0;
        if(number1 % number2 == 0){
            tmp = number1 / number2;
        }else {
            tmp = number1 / number2 + 1;
        }
        return tmp;
    }

    /**
     * 比较并且得到最小值
     * @param numbers
     * @return
     */
    public static double getMin(double... numbers){
        // An empty argument list throws ArrayIndexOutOfBoundsException on this read.
        double min = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if(numbers[i] < min){
                min = numbers[i];
            }
        }
        return min;
    }

    /**
     * 根据数值获得统计金额格式（以万为单位，2位小数，舍去多余位数，不带单位）
     *
     * @param amount
     * @return
     */
    public static String getStatisticsAmount(double amount) {
        return getMillions(amount, false, "0.00", RoundingMode.DOWN);
    }

    /**
     * 金额规格化后去掉末尾的单位字符：
     * 大于等于1亿除以1亿，大于等于100除以1万，最多保留2位小数，四舍五入
     *
     * @param money            进行格式化的数字
     * @return
     */
    public static String getMillions(double money) {
        String strM = MathUtil.getMillions(money, true);
        // Drops the last character, which is the unit appended by the two-argument call with units
        // on. For example, 250000 is formatted as "25万" and then trimmed to "25".
        return strM.substring(0, strM.length() - 1);
    }

    public static String getMillions(double money, boolean isNeedUnit) {
        return getMillions(money, isNeedUnit, "#.##", RoundingMode.HALF_UP);
    }

    /**
     * 金额规格化：
     * 带单位时，大于等于1亿除以1亿并加单位亿，大于等于100除以1万并加单位万，否则加单位元；
     * 不带单位时，一律除以1万
     *
     * @param money
     * @param isNeedUnit
     * @return
     */
    public static String getMillions(double money, boolean isNeedUnit, String numberFormat, RoundingMode roundingMode) {
        String unit = null;
        // new BigDecimal(double) keeps the exact binary value of money, so the only rounding
        // happens in DecimalFormat at the end.
        BigDecimal moneyBd = new BigDecimal(money);
        BigDecimal dividend;
        boolean isDivide;// 是否需要除
        boolean isOneHangred = money >= 1E8;// 大于亿
        if (isNeedUnit) {
            // With units on, amounts under 100 are not divided and get the 元 unit. Amounts of 100
            // and up are divided by 10000, unless they are at least 1E8, so 500 becomes "0.05万".
            isDivide = money >= 1E2 ? true : false;// 大于百
        } else {
            // Without units the 1E8 tier is switched off and every amount is divided by 10000.
            // getStatisticsAmount passes "0.00" with DOWN, so 123456 becomes 12.3456 and prints as
            // "12.34".
            isOneHangred = false;
            isDivide = true;// 不带单位时总是除以万
        }
        if (isDivide) {
            dividend = new BigDecimal(isOneHangred ? "100000000" : "10000");
            // Dividing by 10^4 or 10^8 always gives a terminating decimal, so divide without a
            // scale does not throw here.
            moneyBd = moneyBd.divide(dividend);
        }
        if (!isNeedUnit) {
            unit = "";
        } else if (!isDivide) {
            unit = "元";
        } else if (isOneHangred) {
            unit = "亿";
        } else {
            unit = "万";
        }
        // The unit is appended to the pattern and printed after the number, and the empty unit
        // leaves the pattern unchanged.
        DecimalFormat format = new DecimalFormat(numberFormat + unit);
        format.setRoundingMode(roundingMode);
        return format.format(moneyBd);
    }

    /**
     * 两个金额字符串相减
     * @param amount
     * @param rate
     * @return
     */
    public static String subtract(String amount, String rate){
        // Both strings must be valid decimals, or the BigDecimal constructor throws
        // NumberFormatException. The result keeps the larger scale: "10.50" minus "0.3" gives
        // "10.20".
        BigDecimal amountBd = new BigDecimal(amount);
        BigDecimal rateBd = new BigDecimal(rate);
        amountBd = amountBd.subtract(rateBd);
        return amountBd.toString();
    }
}
