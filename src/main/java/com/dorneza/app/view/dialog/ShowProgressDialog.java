/*
 * Holds one progress Dialog at a time, built from the progressbar layout with the progressDialog
 * style. show, showText and showVideo each build a new dialog and show it at once, while
 * createDialog only builds one that showDialog later fills with text and shows. Each build
 * replaces the dialog field, and canBackPressed, set through setNoBackPressed, gates back handling
 * in every variant. cancel and dismiss skip a null dialog and print any exception instead of
 * throwing it.
 */
package com.dorneza.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorneza.app.R;

public class ShowProgressDialog {

    public Dialog dialog = null;
    private TextView vTextView;

    /**
     * While false, the back key does nothing: any key listener returns false, and each dialog's
     * onBackPressed skips the default handling.
     */
    private boolean canBackPressed = true;

    public void show(final Context context) {
        dialog = new Dialog(context, R.style.progressDialog) {
            @Override
            public void onBackPressed() {
                if (canBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setContentView(R.layout.progressbar);
        dialog.setCanceledOnTouchOutside(false);

        // The first back press, not a repeat, finishes the host Activity while canBackPressed
        // is true. The context must therefore be an Activity, or the cast throws.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (canBackPressed) {
                        ((Activity) context).finish();
                        return true;
                    }

                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        // Not cancelable, so the default back handling cannot close this dialog; back is left to
        // the key listener.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showText(final Context context, String text) {

        // Like showVideo, this variant has no key listener and stays cancelable, so back cancels
        // it while canBackPressed is true.
        dialog = new Dialog(context, R.style.progressDialog) {
            @Override
            public void onBackPressed() {
                if (canBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setContentView(R.layout.progressbar);
        dialog.setCanceledOnTouchOutside(false);

        ProgressBar imageView = dialog.findViewById(R.id.image);
        TextView textView = dialog.findViewById(R.id.text);
        // INVISIBLE keeps the progress bar's space in the layout while only the text is shown.
        imageView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        // A null or empty text leaves the layout's own text in place.
        if (text != null && !"".equals(text)) {
            textView.setText(text);
        }

        dialog.show();
    }

    public void showVideo(final Context context) {

        dialog = new Dialog(context, R.style.progressDialog) {
            @Override
            public void onBackPressed() {
                if (canBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setContentView(R.layout.progressbar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("视频上传中,请稍后...");
        dialog.show();
    }


    public void createDialog(Context context) {
        dialog = new Dialog(context, R.style.progressDialog) {
            @Override
            public void onBackPressed() {
                if (canBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        dialog.setContentView(R.layout.progressbar);
        // Kept so that showDialog can set the text later; only this method assigns vTextView.
        vTextView = dialog.findViewById(R.id.text);

        dialog.setCanceledOnTouchOutside(false);

        // Same back-key rule as in show: a first back press finishes the host Activity while
        // canBackPressed is true.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (canBackPressed) {
                        ((Activity) context).finish();
                        return true;
                    }

                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);
    }

    public void showDialog() {
        showDialog("请稍等...");
    }

    /**
     * Expects createDialog to have run first, since it is the only builder that sets vTextView; a
     * dialog that is already showing keeps its text.
     */
    public void showDialog(String text) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                vTextView.setText(text);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancel() {
        try {
            // Cancels only a dialog that is showing, while dismiss runs on any non-null dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setNoBackPressed(boolean backPressed) {
        canBackPressed = backPressed;

    }
}
