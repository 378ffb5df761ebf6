/*
 * Pins MathUtil's number helpers with worked values.
 */
package com.common.lib.util.mathutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void pagesRoundUpAndAmountsTakeTheirUnit() {
        // divInt rounds a division up (7 / 2 gives 4, 6 / 2 stays 3) and gives 0 for a zero
        // divisor.
        assertEquals(4, MathUtil.divInt(7, 2));
        assertEquals(3, MathUtil.divInt(6, 2));
        assertEquals(0, MathUtil.divInt(7, 0));
        assertEquals(1.2, MathUtil.getMin(3.5, 1.2, 8), 0);
        assertEquals("50元", MathUtil.getMillions(50, true));
        assertEquals("0.5万", MathUtil.getMillions(5000, true));
        assertEquals("2.5亿", MathUtil.getMillions(250000000, true));
        // 123456 in ten-thousands is 12.3456. getMillions is expected to round it to 12.35, while
        // getStatisticsAmount is expected to cut it to 12.34.
        assertEquals("12.35", MathUtil.getMillions(123456));
        assertEquals("12.34", MathUtil.getStatisticsAmount(123456));
        assertEquals("10.20", MathUtil.subtract("10.50", "0.3"));
    }
}
