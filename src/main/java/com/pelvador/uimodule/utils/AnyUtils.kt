/*
 * Extension helpers that copy a string to the clipboard as plain text and log a ">>>"-prefixed
 * message under one fixed tag.
 */
package com.pelvador.uimodule.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log

fun String.copy(context: Context) {
    val myClipboard: ClipboardManager
    val myClip: ClipData?

    myClip = ClipData.newPlainText("Label", this)
    myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    myClipboard.setPrimaryClip(myClip)
}

/**
 * Any level not matched below, including the VERBOSE default, logs as verbose.
 */
fun Any.log(msg: String, level: Int = Log.VERBOSE) {
    val msg = ">>>$msg"
    val TAG = "pelvador_"
    when (level) {
        Log.DEBUG -> Log.d(TAG, msg)
        Log.INFO -> Log.i(TAG, msg)
        Log.WARN -> Log.w(TAG, msg)
        Log.ERROR -> Log.e(TAG, msg)
        else -> Log.v(TAG, msg)
    }
}
