/*
 * Wraps the callback that login reports through: onSuccess with the returned UserInfo, or onError
 * with a code and message.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.data.UserInfo;

/**
 * 用户信息回调
 */
public interface UserInfoDataSource {

    interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(int errorCode, String errorMsg);
    }
}
