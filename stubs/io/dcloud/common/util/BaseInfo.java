package io.dcloud.common.util;

/**
 * Stand-in for the uni-app host's run settings (the host is not served by any registry): only the
 * first-run flag the app clears before starting a uni-app page.
 */
public class BaseInfo {
    public static boolean isFirstRun = true;
}
