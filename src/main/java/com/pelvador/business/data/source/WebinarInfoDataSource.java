/*
 * Declares the callbacks for loading event info and for watch authorization. Loading returns the
 * raw JSON string beside the parsed WebinarInfo. For authorization, a query yields a QueryInfo,
 * and a failed check still delivers the WatchAuthInfo along with its code and message.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.business.data.WebinarInfo;

/**
 * 活动信息回调
 */
public interface WebinarInfoDataSource {

    interface LoadWebinarInfoCallback {
        void onWebinarInfoLoaded(String jsonStr, WebinarInfo webinarInfo);

        void onError(int errorCode, String errorMsg);
    }

    interface WatchAuthQueryCallback {
        void onSucceed(WatchAuthInfo.QueryInfo info);

        void onError(int errorCode, String errorMsg);
    }

    interface WatchAuthCallback {
        void onSucceed(WatchAuthInfo info);

        void onFailed(int errorCode, String errorMsg, WatchAuthInfo info);
    }
}
