/*
 * Subclass of Intent that adds no members of its own.
 */
package com.dorneza.app.utils;

import android.content.Intent;

public class IntentInstance extends Intent {
}
