/*
 * Hides the soft keyboard for the window that holds the given EditText.
 */
package com.pelvador.uimodule.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardsUtils {

    /**
     * 收起软键盘
     */
    @JvmStatic
    fun hintKeyBoards(editText: EditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so the field must be attached to a window for the hide to
        // take effect.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
