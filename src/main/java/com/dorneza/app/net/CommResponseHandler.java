/*
 * Turns Retrofit results into callbacks on one ICommResponse. A response first passes the HTTP
 * status rules in handlerHttpError, then null and empty-string checks unless the callback allows
 * null, and then reaches onSuccess. Failures are sorted by exception type in handleThrowable and
 * turned into a message. Every message goes through showError, which shows a toast unless
 * errorType is 2 and always forwards the text to the two-argument onError. The paths through
 * onResponse, onResponseObject and onFailure end in onSuccess or the no-argument onError.
 */
package com.dorneza.app.net;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.dorneza.app.BuildConfig;
import com.dorneza.app.module.net.IResponse;
import com.common.lib.util.ToastInstance;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit2 异常处理基本类
 */

public class CommResponseHandler {
    /**
     * Receiver of every outcome; its isAllowNull and errorType settings steer the checks and
     * toasts below.
     */
    private final ICommResponse commResponse;

    public CommResponseHandler(ICommResponse commResponse) {
        this.commResponse = commResponse;
    }

    /**
     * Status handling runs before isSuccessful, so 401, 424, 666 and every other unsuccessful code
     * except 400 stop here with onError and never reach the body checks.
     */
    public <T> void onResponse(Call<T> call, Response<T> response) {
        if (handlerHttpError(response, true)) {
            commResponse.onError();
            return;
        }
        if (response.isSuccessful()) {
            try {
                T data = response.body();
                if (!commResponse.isAllowNull() && data == null) {
                    showError("返回值为空");
                    commResponse.onError();
                    return;
                }

                if (!commResponse.isAllowNull() && data instanceof String && TextUtils.isEmpty((String) data)) {
                    showError("返回值为空");
                    commResponse.onError();
                    return;
                }

                // A body whose response code is 0 has its message shown as a toast, but the data
                // is still delivered to onSuccess.
                if (data instanceof IResponse && ((IResponse) data).getResponseCode() == 0) {
                    ToastInstance.getInstance().show(((IResponse) data).getResponseMsg());
                }
                commResponse.onSuccess(data);
            } catch (NullPointerException e) {
                if (BuildConfig.DEBUG) {
                    showError("空指针异常");
                }
                commResponse.onError();
                e.printStackTrace();
            } catch (Exception e) {
                showError("处理数据异常");
                commResponse.onError();
                e.printStackTrace();
            }
        } else {
            // Reached only for status 400, since handlerHttpError returns true for every other
            // unsuccessful code; handleServiceError does nothing, so only onError runs.
            handleServiceError(response);
            commResponse.onError();
        }
    }

    /**
     * Applies the same null, empty-string and code-0 checks to a body that has already been
     * extracted, but the null and empty cases call onError without showing any message.
     */
    public <T> void onResponseObject(T response) {
        try {
            if (!commResponse.isAllowNull() && response == null) {
                commResponse.onError();
                return;
            }

            if (!commResponse.isAllowNull() && response instanceof String && TextUtils.isEmpty((String) response)) {
                commResponse.onError();
                return;
            }

            if (response instanceof IResponse && ((IResponse) response).getResponseCode() == 0) {
                ToastInstance.getInstance().show(((IResponse) response).getResponseMsg());
            }
            commResponse.onSuccess(response);
        } catch (NullPointerException e) {
            if (BuildConfig.DEBUG) {
                showError("空指针异常");
            }
            commResponse.onError();
            e.printStackTrace();
        } catch (Exception e) {
            showError("处理数据异常");
            commResponse.onError();
            e.printStackTrace();
        }
    }


    public <T> void onFailure(Call<T> call, Throwable t) {
        // A cancelled call ends with onError and no message; other failures are classified first,
        // so the callback receives the text before onError.
        if (call != null && call.isCanceled()) {
            commResponse.onError();
            return;
        }
        handleThrowable(call, t);
        commResponse.onError();
        t.printStackTrace();
    }

    /**
     * Service 发生错误时的处理，目前不做处理
     *
     * @param response http request response
     */
    private void handleServiceError(Response response) {
    }

    /**
     * Uses the same text as both the user message and the original message.
     */
    private void showError(String msg) {
        showError(msg, msg);
    }

    /**
     * With errorType 2 the caller shows its own message, so only the callback gets the text;
     * otherwise an empty message skips the toast but is still forwarded.
     */
    private void showError(String msg, String originMsg) {
        // 错误类型 2：不统一弹出提示
        if (commResponse.errorType() == 2) {
            commResponse.onError(msg, originMsg);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastInstance.getInstance().show(msg);
        }
        commResponse.onError(msg, originMsg);
    }

    /**
     * 处理 http 异常
     */
    private boolean handlerHttpError(Response<?> response, boolean showToast) {
        // Checked first, so status 666 always gets its own message and returns true before the
        // generic unsuccessful check.
        if (response.code() == 666) {
            //单独处理666错误
            showError("连接内网中请稍候再试");
            return true;
        }
        // With showToast false, a 401 passes every later check and the method returns false.
        if (response.code() == 401 && showToast) {
            //不处理401
            return true;
        }

        // Wraps the response in an HttpException only to reuse handle424's lookup; a 424 ends
        // handling without any message.
        if (handle424(new HttpException(response))) {
            return true;
        }

        //Response 类进一步解析
        if (response.code() != 400 && response.code() != 401 && !response.isSuccessful()) {
            try {
                // Reads the error body into a string and discards it; any failure while reading is
                // ignored. Status 400 skips this branch, so the caller gets false.
                response.errorBody().string();
            } catch (Exception e) {
                //ignore
            }
            return true;
        }

        return false;
    }

    //处理 424 错误
    private boolean handle424(HttpException t) {
        // The response can be null when the exception carries none, hence the check before reading
        // the code.
        Response<?> response = t.response();
        if (response != null && 424 == response.code()) {
            return true;
        }
        return false;
    }

    /**
     * Public so a caller can classify a Throwable itself; this only reports a message and leaves
     * onError to the caller. Branch order matters: the connect, file, protocol, SSL,
     * malformed-JSON and timeout exceptions are all IOException subclasses, so they must be tested
     * before the generic IOException branch.
     */
    public void handleThrowable(Call call, Throwable t) {

        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            // HttpException follows the same status rules as onResponse; when they return false,
            // as for status 400, handleServiceError runs and no message is shown.
            if (handlerHttpError(httpException.response(), true)) {
                return;
            }
            //调用此方法 作进一步解析
            handleServiceError(httpException.response());
        }

        //处理各种异常
        else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            showError("网络连接异常");
        } else if (t instanceof FileNotFoundException) {
            showError("文件找不到异常");
        } else if (t instanceof ProtocolException) {
            // A stream cut short during an upload gets a specific message; any other protocol
            // error shows the raw exception text.
            if (t.getMessage().contains("unexpected end of stream")) {
                showError("请求数据过长不支持此文件上传");
            } else {
                showError(t.getMessage());
            }
        } else if (t instanceof SSLHandshakeException) {
            if (t.getMessage().contains("Connection reset by peer")) {
                showError("网络连接重置");
            } else {
                showError("HTTPS证书异常:" + t.getClass().getSimpleName() + " " + t.getMessage());
            }
        } else if (t instanceof CertificateException || t instanceof CertPathValidatorException) {
            showError("HTTPS证书异常:" + t.getClass().getSimpleName() + " " + t.getMessage());
        }
        //数据解析异常
        else if (t instanceof MalformedJsonException) {
            showError("返回值解析异常");
        }
        //当用户当前的网络环境中断.
        // 如: 切换网络 正在下载过程中 或 网络不稳定 数据丢弃的时候等
        else if (t instanceof SocketTimeoutException) {
            showError("网络连接超时");
        } else if (t instanceof IOException) {
            showError("网络连接超时了");
        } else if (t instanceof IllegalStateException) {
            showError("操作异常" + t.getMessage());
        } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            showError("解析异常");
            t.printStackTrace();
        } else if (t instanceof IllegalArgumentException) {
            showError("类型转换异常：" + t.getMessage());
        } else if (t instanceof NullPointerException) {
            // The exact message comparison picks out one NullPointerException text and shows a
            // retry hint; every other null pointer gets a generic message.
            if ("Null is not a valid element".equals(t.getMessage())) {
                showError("数据为空重刷即可");
            } else {
                showError("返回数据为空");
            }
        } else if (t instanceof AndroidRuntimeException) {
            showError(t.getMessage());
        } else {
            // Uses the request URL when the call is known, otherwise the throwable's own toString.
            if (call != null) {
                showError("未知异常:" + "call:" + call.request().url());
            } else {
                showError("未知异常:" + t);
            }

        }
    }

}
