/*
 * Checks that the singleton LogReporter posts a collected event to the host given at init. The
 * report must carry the unit key and the common fields. A latch counted down by the raw-report
 * callback tells the test when the send has finished.
 */
package com.pelvador.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {

    @Test
    public void sendsAReportWithTheUnitKeyAndCommonFieldsToItsHost() throws Exception {
        String host = BackendServer.start() + "msdk.gif";
        LogReporter reporter = LogReporter.getInstance();
        // The version and the app id passed here reappear in the report data as cv and app_id.
        reporter.init(RuntimeEnvironment.getApplication(), host, "6.17.0", LogReporter.UNIT_SAAS, "app-7", "member-3");
        // The join id is what the data carries as uid.
        reporter.setJoinid("join-3");
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean success = new AtomicBoolean();
        reporter.setReportRawCallback(new IReportCallbcak() {
            @Override
            public void onComplete(boolean isSuccess) {
                success.set(isSuccess);
                done.countDown();
            }
        });

        reporter.onCollection(LogReporter.LOG_REPORT_MCORE_EVENT, new JSONObject().put("event_type", 9));

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Cleared at once because the reporter is a shared singleton, and a later report must not
        // call into this test's latch.
        reporter.setReportRawCallback(null);
        assertTrue(success.get());
        // Taking index 0 relies on this being the first report the server has received.
        JsonObject report = BackendServer.reports().get(0);
        assertEquals("msdk.gif", report.get("path").getAsString());
        assertEquals("29113106", report.get("k").getAsString());
        assertEquals("0", report.get("bu").getAsString());
        JsonObject data = report.getAsJsonObject("data");
        assertEquals(9, data.get("event_type").getAsInt());
        assertEquals("join-3", data.get("uid").getAsString());
        assertEquals("app-7", data.get("app_id").getAsString());
        assertEquals("6.17.0", data.get("cv").getAsString());
    }
}
