/*
 * Reads the user's locally saved data from private SharedPreferences off the main thread.
 */
package com.pelvador.uimodule.dao

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本地保存的用户信息
 */
object UserDataStore {
    private const val NAME = "pelvador_user"
    private const val KEY_THIRD_PIC = "third_pic"

    /**
     * 第三方头像，没有时为空
     */
    suspend fun getThirdPic(context: Context): String = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO because the first getSharedPreferences call may load the file
        // from disk; the elvis turns a null platform result into an empty string.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_THIRD_PIC, "") ?: ""
    }
}
