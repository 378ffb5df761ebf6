/*
 * Checks that VLog, with SD caching on, appends only lines at or above the set level, each to
 * today's file in its own folder under external storage. tearDown puts back ERROR level and turns
 * caching off, because both settings are static.
 */
package com.pelvador.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VLogTest {

    /**
     * Builds the path vhalltest/<dir>/<yyyy-MM-dd>.txt under external storage; for example, dir
     * "watch" gives today's file in vhalltest/watch.
     */
    private static File today(String dir) {
        return new File(Environment.getExternalStorageDirectory(),
                "vhalltest/" + dir + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
    }

    @After
    public void tearDown() {
        VLog.setLogLevel(VLog.LogLevel.ERROR);
        VLog.enableSDCache(false);
    }

    @Test
    public void linesAtOrAboveTheLevelAreAppendedToTodaysFileOfTheirFolder() throws Exception {
        VLog.enableSDCache(true);
        // The level is still ERROR here, so this debug line writes nothing and the file is not
        // even created.
        VLog.d("watch", "player", "not at ERROR");
        assertFalse(today("watch").exists());

        VLog.setLogLevel(VLog.LogLevel.DEBUG);
        VLog.d("watch", "player", "buffering");
        // The two-argument calls write to the "log" folder. The empty message and the verbose line
        // add nothing, which leaves the "log" file at two lines.
        VLog.e("player", "failed");
        VLog.e("player", "");
        VLog.v("player", "not at DEBUG");

        List<String> watch = Files.readAllLines(today("watch").toPath());
        List<String> log = Files.readAllLines(today("log").toPath());
        assertEquals(2, watch.size());
        // Each file's message sits on its second line, and substring(19) skips a 19-character
        // prefix there.
        assertEquals(" -> player ---> buffering", watch.get(1).substring(19));
        assertEquals(2, log.size());
        assertEquals(" -> player ---> failed", log.get(1).substring(19));
    }
}
