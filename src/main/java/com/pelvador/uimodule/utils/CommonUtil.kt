/*
 * Checks and requests the camera and microphone runtime permissions that pushing needs.
 */
package com.pelvador.uimodule.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object CommonUtil {
    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * 已有摄像头与麦克风权限时返回 true，否则申请缺少的权限并返回 false
     */
    fun isGrantedAndRequestPermission(activity: Activity?, requestCode: Int): Boolean {
        // A null activity returns false without asking for anything.
        if (activity == null) return false
        // Keeps only the permissions still denied, so the request never re-asks for ones already
        // granted.
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }
}
