// Stand-in for the maker's HTTP library (cthttp): sends requests with HttpURLConnection on a worker thread
// and answers on the main looper.
package com.cymevo.m.cthttp;

import android.os.Handler;
import android.os.Looper;

import com.cymevo.m.cthttp.listener.BaseListener;
import com.cymevo.m.cthttp.request.JsonRequest;
import com.cymevo.m.cthttp.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "cthttp");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void sendAsyncRequest(final JsonRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                Exception failure = null;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    failure = e;
                }
                final BaseResponse answer = response;
                final Exception error = failure;
                final BaseListener listener = request.getListener();
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.deliver(answer, error);
                        }
                    });
                }
            }
        });
    }

    private static BaseResponse execute(JsonRequest<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(request.getRequestMethod());
            conn.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getRequestData() != null && !"GET".equals(request.getRequestMethod())) {
                byte[] body = request.getRequestData().toString().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new BaseResponse(status, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }
}
