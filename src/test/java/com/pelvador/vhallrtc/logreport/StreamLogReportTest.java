package com.pelvador.vhallrtc.logreport;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A camera stream's thumbnail bytes: the chroma is interleaved, then the frame turned as its rotation says. */
@RunWith(RobolectricTestRunner.class)
public class StreamLogReportTest {

    @Test
    public void aCameraFrameTurnedAQuarterKeepsEachPixelAndItsColour() {
        // 4x4 I420: Y 0..15, then a 2x2 U plane and a 2x2 V plane
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 41, 42, 43, 50, 51, 52, 53};
        StreamLogReport report = new StreamLogReport();
        report.Planar2SemiPlanar(frame, 4, 4);
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 50, 41, 51, 42, 52, 43, 53}, frame);
        // turned clockwise: each new row is a column read from the bottom up, chroma pairs alike
        assertArrayEquals(new byte[]{12, 8, 4, 0, 13, 9, 5, 1, 14, 10, 6, 2, 15, 11, 7, 3, 42, 52, 40, 50, 43, 53, 41, 51},
                report.rotateYUV420SP90(frame, 4, 4));
    }
}
