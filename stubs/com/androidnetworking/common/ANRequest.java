// Stand-in for Fast-Android-Networking's com.androidnetworking.common.ANRequest and its
// MultiPartBuilder (library not served): a multipart POST sent with OkHttp 3 on a worker thread,
// its progress and its JSON answer handed to the listeners on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The request is built only when getAsJSONObject runs, from the builder's query, form and file
 * parts, and sent with one shared OkHttp client. Byte counts, the parsed object or the error are
 * posted to the main thread.
 */
public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MultiPartBuilder builder;
    private UploadProgressListener progressListener;

    private ANRequest(MultiPartBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> query : builder.queries.entrySet()) {
            url.addQueryParameter(query.getKey(), query.getValue());
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> part : builder.parameters.entrySet()) {
            body.addFormDataPart(part.getKey(), part.getValue());
        }
        for (Map.Entry<String, File> part : builder.files.entrySet()) {
            File file = part.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            body.addFormDataPart(part.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        Request request = new Request.Builder().url(url.build()).tag(builder.tag)
                .post(new Counting(body.build())).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError(e.toString(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = r.body().string();
                    if (!r.isSuccessful()) {
                        // A status outside 2xx becomes an error whose message carries the code and
                        // body, unlike the library's ANError, which exposes them through
                        // getErrorCode and getErrorBody.
                        throw new IOException("HTTP " + r.code() + ": " + text);
                    }
                    JSONObject json = new JSONObject(text);
                    MAIN.post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    MAIN.post(() -> listener.onError(new ANError(e.toString(), e)));
                }
            }
        });
    }

    /** The multipart body, counting the bytes written for the progress listener. */
    private class Counting extends RequestBody {
        private final RequestBody body;

        Counting(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    UploadProgressListener listener = progressListener;
                    if (listener != null) {
                        long done = written;
                        MAIN.post(() -> listener.onProgress(done, total));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, File> files = new LinkedHashMap<>();
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, String> queries = new LinkedHashMap<>();
        private Object tag;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addQueryParameter(String key, String value) {
            queries.put(key, value);
            return this;
        }

        public MultiPartBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored here, unlike the library, which uses it to order its request
         * queue.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
