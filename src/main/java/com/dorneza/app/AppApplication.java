/*
 * Keeps a static handle to the application and tracks the activity most recently created or
 * resumed, clearing it when that activity is destroyed. onCreate also passes the context to a
 * toast helper and an SDK before it registers the lifecycle callbacks.
 */
package com.dorneza.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.lib.util.ToastInstance;
import com.pelvador.business.PelvadorSDK;

/**
 * The app's Application: the global context, and the activity currently in front, which screens
 * opened from the uni-app host start from.
 */
public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static AppApplication instance;
    private Activity currentActivity;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance returns null before the application is created.
        instance = this;
        ToastInstance.getInstance().init(this);
        PelvadorSDK.mContext = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on creation, so an activity is tracked before it first resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field; destroying a background activity leaves the
        // front one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
