/*
 * Wires an EditText so that search, done and send actions, or an Enter key press, hide the soft
 * keyboard. It then passes the field's current text to the optional OnHandleKeyBoard callback.
 */
package com.dorneza.app.utils

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.common.lib.util.viewutil.SoftKeyboardUtil

/**
 * 软键盘点击
 */
object KeyBoardUtils {

    fun handleKeyBoardDo(vEtSearch: EditText, onHandleKeyBoard: OnHandleKeyBoard?) {
            vEtSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH //搜索
                    || actionId == EditorInfo.IME_ACTION_DONE//完成
                    || actionId == EditorInfo.IME_ACTION_SEND //发送
                    || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
                ) {
                    SoftKeyboardUtil.hideKeyboard(v.context)
                    if (onHandleKeyBoard!=null) {
                        onHandleKeyBoard.onHandleKeyBoard(vEtSearch.text)
                    }
                }
                // True is returned for every editor action, matched or not, so the default IME
                // handling never runs for this field.
                true
            }
    }

    interface OnHandleKeyBoard{
        fun onHandleKeyBoard(charSequence: CharSequence)
    }
}
