package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the uni-app host's activity that runs one uni-app.
 */
public class WebAppActivity extends Activity {
}
