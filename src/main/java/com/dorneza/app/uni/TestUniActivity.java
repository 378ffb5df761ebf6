/*
 * Empty WebAppActivity subclass that UniModule.jumpUni starts to host the uni-app pages.
 */
package com.dorneza.app.uni;

import io.dcloud.WebAppActivity;

public class TestUniActivity extends WebAppActivity {
}
