/*
 * Generic dialog base where subclasses push results with rxNext to whoever subscribed to the
 * Observable returned by showRx. Each onCreateView builds a fresh ShowProgressDialog, which
 * showLoading and cancelLoading drive through Handler posts. onDetach completes the stream, swaps
 * in a new subject and dismisses the progress dialog.
 */
package com.dorneza.app.view.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dorneza.app.view.dialog.ShowProgressDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Dialog that reports results through a PublishSubject, completed on detach and then replaced by a
 * fresh one for the next showing.
 */
public abstract class BaseRxDialog<T> extends BaseBinderDialog {
    /**
     * Typed as Observable for callers but always assigned a PublishSubject, hence the casts; a
     * subscriber only sees values emitted after it subscribes.
     */
    private Observable<T> mCallback;
    public ShowProgressDialog mDialog;

    public BaseRxDialog() {
        mCallback = PublishSubject.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = new ShowProgressDialog();
        mDialog.setNoBackPressed(false);
        mDialog.createDialog(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void rxNext(T value) {
        ((PublishSubject<T>) mCallback).onNext(value);
    }

    public Observable<T> showRx(FragmentActivity activity) {
        show(activity);
        return mCallback;
    }

    public void showLoading() {

        try {
            // new Handler() uses the calling thread's Looper and throws on a thread without one,
            // which the catch swallows; the posted run still reads mDialog, so call this only
            // after onCreateView has created it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.showDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    public void showLoading(final String text) {

        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.showDialog(text);

                }
            });
        } catch (Exception e) {
        }
    }

    public void cancelLoading() {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    public Observable<T> showRx(Context context) {
        // Any other context shows nothing but still returns the subject.
        if (context instanceof FragmentActivity) {
            show((FragmentActivity) context);

        }
        return mCallback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((PublishSubject<T>) mCallback).onComplete();


        // Completing first ends the current subscriptions, and the new subject serves the next
        // showRx.
        mCallback = PublishSubject.create();
        if (mDialog != null) mDialog.dismiss();
    }

}
