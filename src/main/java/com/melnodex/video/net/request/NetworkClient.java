/*
 * Runs JSON GET requests on a shared background pool and delivers each outcome through listeners
 * on the main thread. request queues a task that fetches the body with get, parses it as a
 * JSONObject, and then posts one main-thread task that calls the listeners in a fixed order. Every
 * failure, whether a connection error, a non-2xx status or a body that is not JSON, reaches the
 * caller as a RequestError. All callers share one instance and its thread pool.
 */
package com.melnodex.video.net.request;

import android.os.Handler;
import android.os.Looper;

import com.melnodex.video.net.error.RequestError;
import com.melnodex.video.net.request.listener.CompleteListener;
import com.melnodex.video.net.request.listener.ErrorListener;
import com.melnodex.video.net.request.listener.SuccessListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 客户端：请求在后台线程执行，结果回到主线程。
 */
public class NetworkClient {

    /**
     * Single shared client; its executor and handler are created once with the class.
     */
    private static final NetworkClient INSTANCE = new NetworkClient();

    /**
     * A cached pool starts threads as needed, so concurrent requests do not queue behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so listener calls always run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /**
     * GET 请求 url，响应体按 JSON 解析后交给 success 与 complete.onResult；连接失败、非 2xx 或
     * 非 JSON 响应交给 error。complete.onComplete 最后调用。
     */
    public void request(final UrlRequest urlRequest, final SuccessListener<JSONObject> success,
                        final boolean useCache, final CompleteListener<JSONObject> complete,
                        final ErrorListener error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Exactly one of json and requestError ends up set; the posted task branches on
                // the error.
                JSONObject json = null;
                RequestError requestError = null;
                try {
                    json = new JSONObject(get(urlRequest.getUrl(), useCache));
                } catch (Exception e) {
                    // A RequestError thrown for a bad status passes through unchanged; anything
                    // else, such as an IO or JSON parse error, is wrapped as the cause.
                    requestError = e instanceof RequestError ? (RequestError) e : new RequestError(e);
                }
                // Final copies so the inner Runnable can capture them.
                final JSONObject result = json;
                final RequestError failure = requestError;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the order is onSuccess, then onResult, then onComplete; on
                        // failure onResult is skipped. All three listeners are called without null
                        // checks.
                        if (failure == null) {
                            success.onSuccess(result);
                            complete.onResult(result);
                        } else {
                            error.onError(failure);
                        }
                        complete.onComplete();
                    }
                });
            }
        });
    }

    private static String get(String url, boolean useCache) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setUseCaches(useCache);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Reading the response code opens the connection; statuses such as 304 or 404 fall
            // outside 200–299 and are rejected.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new RequestError("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, releasing the connection.
            conn.disconnect();
        }
    }
}
