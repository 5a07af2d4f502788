/*
 * Stand-in for the app's repackaged RxHttp request builder (com.rxhttp.RxHttp), written from the
 * app's calls: real HTTP over OkHttp, answers as RxJava 2 streams on the io scheduler.
 * get = GET (params in the query), postForm = POST form (multipart once a file is added), postJson =
 * POST JSON. asResponse/asResponseList parse the {"code","msg","data"} envelope (code 200, else
 * ParseException) and hand on data as one object or a list; asClass/asString hand on the whole body.
 * A path without a scheme goes to
 * com.core.lib.common.api.BaseHttpApi.getApiHost(), read by reflection.
 */
package com.rxhttp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rxhttp.wrapper.entity.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String json;

    private RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp("GET", url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("FORM", url);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("JSON", url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp add(String key, Object value, boolean add) {
        return add ? add(key, value) : this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        params.putAll(map);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.addUnsafeNonAscii(name, value == null ? "" : value);
        return this;
    }

    /** The JSON body, sent as given in place of the params. */
    public RxHttp setJsonParams(String json) {
        this.json = json;
        return this;
    }

    /** data of the envelope, parsed into cls. */
    public <T> Observable<T> asResponse(Class<T> cls) {
        return call(body -> parse(data(body), cls));
    }

    /** data of the envelope, a JSON array, parsed into a list of cls. */
    public <T> Observable<List<T>> asResponseList(Class<T> cls) {
        return call(body -> {
            List<T> list = new ArrayList<>();
            JsonElement data = data(body);
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    list.add(parse(e, cls));
                }
            }
            return list;
        });
    }

    /** The whole body, as text for String.class, else parsed into cls. */
    public <T> Observable<T> asClass(Class<T> cls) {
        return call(body -> cls == String.class ? cls.cast(body) : GSON.fromJson(body, cls));
    }

    public Observable<String> asString() {
        return asClass(String.class);
    }

    /** Downloads to path: progress as it goes, then a last Progress whose getResult() is the path. */
    public Observable<Progress> asDownload(String path) {
        // Unlike RxHttp, whose asDownload(path) emits only the saved path and reports progress
        // through a separate callback overload, this stub emits Progress items itself. It sends
        // one each time the whole percent changes, a single 0 when the content length is unknown,
        // and then a last item that carries the path.
        return Observable.<Progress>create(emitter -> {
            try (Response response = execute()) {
                long total = response.body().contentLength();
                long done = 0;
                int last = -1;
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !emitter.isDisposed() && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            emitter.onNext(new Progress(percent, done, null));
                        }
                    }
                }
                emitter.onNext(new Progress(100, done, path));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private <T> Observable<T> call(Function<String, T> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                return parser.apply(response.body().string());
            }
        }).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        Response response = CLIENT.newCall(request()).execute();
        if (response.isSuccessful()) {
            return response;
        }
        try (Response failed = response) {
            try {
                data(failed.body().string());
            } catch (RuntimeException notAnEnvelope) {
                // the HTTP status below tells the failure
            }
            // A non-2xx status ends in ParseException with the HTTP code and reason, where RxHttp
            // throws its HttpStatusCodeException. An error body that is itself an envelope whose
            // code is not 200 throws from data() first, so the caller gets that envelope's code
            // and msg instead.
            throw new ParseException(failed.code(), failed.message());
        }
    }

    private Request request() {
        String full = url.startsWith("http") ? url : host() + url;
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (method.equals("GET")) {
            HttpUrl.Builder query = HttpUrl.get(full).newBuilder();
            params.forEach((k, v) -> query.addQueryParameter(k, v == null ? null : String.valueOf(v)));
            return builder.url(query.build()).build();
        }
        RequestBody body;
        if (method.equals("JSON")) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json != null ? json : GSON.toJson(params));
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((k, v) -> form.add(k, v == null ? "" : String.valueOf(v)));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach((k, v) -> multipart.addFormDataPart(k, v == null ? "" : String.valueOf(v)));
            files.forEach((k, f) -> multipart.addFormDataPart(k, f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f)));
            body = multipart.build();
        }
        return builder.url(full).post(body).build();
    }

    private static String host() {
        try {
            return (String) Class.forName("com.core.lib.common.api.BaseHttpApi").getMethod("getApiHost").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no API host", e);
        }
    }

    private static JsonElement data(String body) throws ParseException {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
        if (code != 200) {
            JsonElement msg = envelope.get("msg");
            throw new ParseException(code, msg == null || msg.isJsonNull() ? null : msg.getAsString());
        }
        JsonElement data = envelope.get("data");
        return data == null || data.isJsonNull() ? null : data;
    }

    private static <T> T parse(JsonElement data, Class<T> cls) throws ParseException {
        if (cls == String.class) {
            return cls.cast(data == null ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        if (data == null) {
            throw new ParseException(200, "data is null");
        }
        return GSON.fromJson(data, cls);
    }
}
