/*
 * Checks VodUtils.parseSessionId: a number after the last underscore is split off and raised by
 * one; otherwise the whole id is kept and the suffix is 1.
 */
package com.pelvador.player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VodUtilsTest {

    private static String parse(String sessionId) {
        VodUtils.SessionInfo info = VodUtils.parseSessionId(sessionId);
        return info.sessionId + " " + info.suffixNum;
    }

    @Test
    public void aNumberAfterTheLastUnderscoreIsSplitOffAndCountedOn() {
        // For example, "a_b_2" splits at the last underscore into "a_b" and 2, giving 3. "live_x"
        // and "live_" have no number there, so they stay whole.
        assertEquals("live 4", parse("live_3"));
        assertEquals("a_b 3", parse("a_b_2"));
        assertEquals("live_x 1", parse("live_x"));
        assertEquals("live_ 1", parse("live_"));
        assertEquals("live 1", parse("live"));
    }
}
