package com.dorneza.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Small helpers: clipboard, dp conversion, local files and saving to the gallery.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Puts text on the clipboard; false when there is no text or no clipboard.
     */
    public static boolean copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || TextUtils.isEmpty(text)) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * True when path names an existing local file (a URL never does).
     */
    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Saves the bitmap to the gallery under title; false when it could not be stored.
     */
    public static boolean saveAlbum(Context context, Bitmap bitmap, String title) {
        return bitmap != null
                && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
    }
}
