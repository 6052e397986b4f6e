// Stand-in for the host SDK's asynchronous HTTP queue: posts the request to the backend on a worker thread.
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jd.framework.json.JDJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpGroup {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new WorkerFactory());

    public interface OnAllListener {
        void onStart();

        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onProgress(int progress, int max);
    }

    /**
     * Calls onStart on the caller's thread, then sends
     * POST http://host/client.action?functionId=ID with the form field body=JSON of the params;
     * onEnd/onError are called on the worker thread.
     */
    public HttpRequest add(HttpSetting setting) {
        HttpRequest request = new HttpRequest();
        if (setting.listener != null) {
            setting.listener.onStart();
        }
        EXECUTOR.execute(new Call(setting, request));
        return request;
    }

    private static final class Call implements Runnable {
        private final HttpSetting setting;
        private final HttpRequest request;

        Call(HttpSetting setting, HttpRequest request) {
            this.setting = setting;
            this.request = request;
        }

        @Override
        public void run() {
            HttpResponse response = null;
            HttpError error = null;
            try {
                String json = JSON.toJSONString(setting.jsonParams, SerializerFeature.WriteMapNullValue);
                byte[] form = ("body=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8");
                URL url = new URL("http://" + setting.host + "/client.action?functionId="
                        + URLEncoder.encode(setting.functionId, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                request.connection = connection;
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    String body = new String(read(connection.getInputStream()), "UTF-8");
                    response = new HttpResponse(setting.useFastJsonParser ? parse(body) : null);
                } else {
                    error = new HttpError(code, null);
                }
                connection.disconnect();
            } catch (IOException e) {
                error = new HttpError(0, e);
            }
            if (request.stopped || setting.listener == null) {
                return;
            }
            if (response != null) {
                setting.listener.onEnd(response);
            } else {
                setting.listener.onError(error);
            }
        }
    }

    private static JDJSONObject parse(String body) {
        try {
            Object value = JSON.parse(body);
            return value instanceof JSONObject ? new JDJSONObject(((JSONObject) value).getInnerMap()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it; the image loader and the backend stand-ins read their streams with it too.
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static final class WorkerFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpGroup");
            t.setDaemon(true);
            return t;
        }
    }
}
