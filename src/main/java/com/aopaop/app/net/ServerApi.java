/*
 * Builds requests against a base address read lazily from resources, runs them with one shared
 * OkHttp client, and wraps the work in RxJava Observables. get and post parse a JSON body into a
 * class; download streams a body into a file. The work runs only when subscribed, on the io
 * scheduler, with the result or failure delivered on the main thread.
 */
package com.aopaop.app.net;

import com.aopaop.app.application.AopAopApplication;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's client for its server: OkHttp requests, Gson for the JSON answers, delivered as
 * RxJava 1 Observables on the main thread.
 */
public final class ServerApi {
    /** The server's address; the server_url setting until set otherwise. */
    public static String baseUrl;
    /**
     * One client for every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static Request.Builder request(String path) {
        // The path is appended with no separator added, so the base or the path must carry the
        // slash.
        if (baseUrl == null) {
            baseUrl = AopAopApplication.appContext.getString(R.string.server_url);
        }
        return new Request.Builder().url(baseUrl + path);
    }

    /** Runs the request on this thread. */
    public static Response execute(Request.Builder request) throws IOException {
        // The caller owns the returned Response and must close it.
        return HTTP.newCall(request.build()).execute();
    }

    public static <T> Observable<T> get(String path, Class<T> type) {
        return call(request(path), type);
    }

    public static <T> Observable<T> post(String path, RequestBody body, Class<T> type) {
        return call(request(path).post(body), type);
    }

    private static <T> Observable<T> call(Request.Builder request, Class<T> type) {
        return answer(() -> {
            // An IOException or a Gson parse error reaches the subscriber's onError; the response
            // is closed once parsing ends.
            try (Response response = checked(execute(request))) {
                return GSON.fromJson(response.body().charStream(), type);
            }
        });
    }

    /** Saves the file at the path on the server as target. */
    public static Observable<File> download(String path, File target) {
        return answer(() -> {
            try (Response response = checked(execute(request(path)))) {
                // Parent folders are created first, and an existing target file is overwritten.
                target.getParentFile().mkdirs();
                Files.copy(response.body().byteStream(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return target;
            }
        });
    }

    private static Response checked(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Closed here because the throw comes before the caller's try-with-resources holds the
            // response, so nothing else would close it; any status outside 200 to 299 fails, e.g.
            // 404 gives "HTTP 404".
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }

    private static <T> Observable<T> answer(java.util.concurrent.Callable<T> work) {
        // fromCallable defers the work until subscribe.
        return Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
