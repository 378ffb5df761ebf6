/*
 * Shows short or long toasts through one shared instance that holds the context set by init and
 * the last toast it made. Each show call cancels the previous toast before building and showing a
 * new one, so a new message replaces the old one instead of queuing behind it. init must run
 * before any show call, because the stored context is what Toast.makeText receives.
 */
package com.common.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastInstance {

    private Toast mToast;
    private static ToastInstance mInstance;
    private Context mContext;

    private ToastInstance(){
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each building their own instance.
     */
    public static ToastInstance getInstance(){
        if(mInstance == null) {
            synchronized (ToastInstance.class) {
                if(mInstance == null){
                    mInstance = new ToastInstance();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context){
        this.mContext = context;
    }

    public void showShortToast(CharSequence string){
        // Null or empty text returns at once and leaves the toast that is showing untouched.
        if(TextUtils.isEmpty(string)) return ;
        if(mToast == null){
            mToast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        }else {
            mToast.cancel();
            mToast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * The app's short form of showShortToast.
     */
    public void show(CharSequence string){
        showShortToast(string);
    }

    public void showLongToast(CharSequence string){
        if(TextUtils.isEmpty(string)) return ;
        if(mToast == null){
            mToast = Toast.makeText(mContext, string, Toast.LENGTH_LONG);
        }else {
            mToast.cancel();
            mToast = Toast.makeText(mContext, string, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

}
