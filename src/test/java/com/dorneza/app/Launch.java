package com.dorneza.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start: mvn -q test-compile exec:java -Dexec.args="CALL ARGS ; CALL ARGS ...". Runs
 * LaunchScreen under Robolectric (the Android host); System.exit because Robolectric keeps a
 * non-daemon thread.
 */
public final class Launch {
    public static void main(String[] args) {
        System.setProperty("start.calls", String.join(" ", args));
        Result r = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
