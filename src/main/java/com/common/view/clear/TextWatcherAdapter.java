/*
 * Passes text changes on to one listener as strings. The caller must register the adapter on the
 * same EditText given here, because it does not add itself.
 */
package com.common.view.clear;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands each text change of one EditText on as the whole new text.
 */
public class TextWatcherAdapter implements TextWatcher {

    public interface TextWatcherListener {
        void onTextChanged(EditText view, String text);
    }

    /**
     * This is the view handed to the listener, whatever view the watcher is actually attached to.
     */
    private final EditText view;
    private final TextWatcherListener listener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        this.view = editText;
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the full text after the change, not just the changed part.
        listener.onTextChanged(view, s.toString());
    }

    /**
     * Only onTextChanged is forwarded; this callback and afterTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
