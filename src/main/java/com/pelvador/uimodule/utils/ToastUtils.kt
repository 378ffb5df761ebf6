/*
 * Shows short toasts from any thread by posting to a main-looper handler, which then reads the
 * SDK's stored context; a null context there means no toast.
 */
package com.pelvador.uimodule.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pelvador.business.PelvadorSDK

class ToastUtils {
    companion object {
        private val uiHandler: Handler = Handler(Looper.getMainLooper())

        private fun showToast(context: Context?, message: String?) {
            if (context == null) return

            // A null message still shows a toast, with empty text.
            Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
        }

        private fun showToast(context: Context?, message: Int) {
            if (context == null) return

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showToast(text: String?) {
            // The context is read when the posted block runs, not when this method is called.
            uiHandler.post { showToast(PelvadorSDK.mContext, text) }
        }

        fun showToast(strId: Int) {
            uiHandler.post { showToast(PelvadorSDK.mContext, strId) }
        }
    }
}
