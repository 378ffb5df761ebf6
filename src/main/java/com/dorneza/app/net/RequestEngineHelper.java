/*
 * Keeps one process-wide instance that builds the Retrofit object and the AppRequest proxy for the
 * host set in Globals. Converters are tried in order (scalars, file request bodies, then Gson),
 * and calls are adapted to RxJava 2 Observables. The OkHttp client uses the Globals timeout in
 * minutes and adds UserInterceptor. clearService drops the cached proxy and rebuilds the client,
 * so the next getAppRequest picks up a changed host or timeout. The static SSL and proxy helpers
 * each configure an OkHttp builder supplied by the caller.
 */
package com.dorneza.app.net;

import com.dorneza.app.constant.Globals;
import com.dorneza.app.utils.GsonUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RequestEngineHelper {
    /**
     * Declared volatile so that getInstance's double-checked locking sees a fully built object.
     */
    static volatile RequestEngineHelper instance;
    /**
     * Cached proxy; null means getAppRequest must rebuild Retrofit from the current host.
     */
    private volatile AppRequest request = null;
    /**
     * Built once per instance; clearService and getAppRequest later replace its client and base
     * URL while keeping the converter and adapter setup.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Globals.getInstance().HOST)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(new FileRequestBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(getOkHttpClient())
            .build();

    private RequestEngineHelper() {
    }

    /**
     * Resets the proxy and swaps in a new OkHttpClient, so new timeout settings apply; the base
     * URL is read again on the next getAppRequest.
     */
    public void clearService() {
        request = null;
        retrofit = retrofit.newBuilder()
                .client(getOkHttpClient())
                .build();
    }

    /**
     * Rebuilds Retrofit with the host read from Globals at this moment before creating the proxy,
     * so a host change takes effect after clearService.
     */
    public AppRequest getAppRequest() {
        if (request == null) {
            synchronized (Request.class) {
                retrofit = retrofit.newBuilder()
                        .baseUrl(Globals.getInstance().HOST)
                        .build();
                request = retrofit.create(AppRequest.class);
            }
        }
        return request;
    }

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads from both creating one.
     */
    public static RequestEngineHelper getInstance() {
        if (instance == null) {
            synchronized (RequestEngineHelper.class) {
                if (instance == null) {
                    instance = new RequestEngineHelper();
                }
            }
        }
        return instance;
    }


    private OkHttpClient getOkHttpClient() {
        // The timeout is in minutes: a Globals value of 2 gives 2-minute connect, read and write
        // timeouts.
        int timeOutInMinute = Globals.getInstance().getTimeOut();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(timeOutInMinute, TimeUnit.MINUTES)
                .readTimeout(timeOutInMinute, TimeUnit.MINUTES)
                .writeTimeout(timeOutInMinute, TimeUnit.MINUTES);
        processHttpClientBuilder(builder);
        return builder.build();
    }

    /**
     * Public and static so other OkHttp clients can reuse the same token-header behavior; it
     * returns the same builder for chaining.
     */
    public static OkHttpClient.Builder processHttpClientBuilder(OkHttpClient.Builder builder) {
        builder.addInterceptor(new UserInterceptor());
        return builder;
    }

    //从 TrustManager 数组中选出 X509TrustManager
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager found, or null when none is present.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 设置 SSL 与域名校验
     *
     * @param builder
     */
    public static void hostnameVerifier(OkHttpClient.Builder builder) {
        try {
            // Use the platform's default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            // Without an X509TrustManager the builder is left unchanged.
            if (trustManager == null) {
                return;
            }

            SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager},
                    new SecureRandom());// 使用系统默认的证书校验
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The socket factory and its trust manager are passed together so OkHttp can use that
            // trust manager to check certificate chains.
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    if (Globals.getInstance().HOST.contains("_") || s.equals("www.fzzfgjj.cn") || s
                            .equals("cx.fjszgjj.com")) {
                        return true;
                    } else {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(s, sslSession);
                    }
                }
            });
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the client through an HTTP proxy. When the proxy asks for authentication, the
     * authenticator resends the request with a Basic Proxy-Authorization header built from
     * userName and password.
     */
    public static void setHttpProxy(OkHttpClient.Builder builder, final String proxyIp, final int port, final String userName,
                                    final String password) {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, port));
        builder.proxy(proxy);

        builder.proxyAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                String credential = Credentials.basic(userName, password);
                return response.request().newBuilder()
                        .header("Proxy-Authorization", credential)
                        .build();
            }
        });
    }


    public enum RequestType {
        GET,
        POST,
        MULTIPART,
        POST_FILE
    }
}
