package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the uni-app host's entry activity, which shows the uni-app pages; the app returns
 * to it after publishing.
 */
public class PandoraEntryActivity extends Activity {
}
