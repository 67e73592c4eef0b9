// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): written from this app's
// calls. Sends through OkHttp off the main thread; every callback runs on the main looper.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.urlParams.putAll(params);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The OkHttp request to send; callback gets upload progress where there is a body. */
    protected abstract okhttp3.Request generateRequest(AbsCallback<T> callback);

    /** The url, with the text params added to its query when withParams is set. */
    protected HttpUrl.Builder urlBuilder(boolean withParams) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http(s) url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (withParams) {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder;
    }

    protected okhttp3.Request.Builder requestBuilder(HttpUrl url) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(() -> callback.onStart(this));
        // Unlike OkGo, which hands a cached body to onCacheSuccess, keeps it on disk for any body
        // type and falls back to the url as key, this stub gives only String bodies, held in
        // memory, to onSuccess and skips the cache when cacheKey is null.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null && callback instanceof StringCallback) {
            final String cached = CacheManager.getInstance().get(cacheKey);
            if (cached != null) {
                okGo.runOnMain(() -> callback.onSuccess(Response.success(200, (T) cached)));
            }
        }
        okhttp3.Request request;
        try {
            request = generateRequest(callback);
        } catch (RuntimeException e) {
            deliver(null, callback, Response.<T>error(-1, e));
            return;
        }
        send(okGo.getOkHttpClient().newCall(request), callback, 0);
    }

    private void send(Call call, final AbsCallback<T> callback, final int tries) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (tries < OkGo.getInstance().getRetryCount() && !call.isCanceled()) {
                    send(call.clone(), callback, tries + 1);
                } else {
                    deliver(call, callback, Response.<T>error(-1, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    // Any status outside 200 to 299 is an error in this stub, whereas OkGo reports
                    // only 404 and 500 or above as errors and converts the body of other codes.
                    if (!r.isSuccessful()) {
                        deliver(call, callback, Response.<T>error(r.code(), new IOException("HTTP " + r.code() + " for " + r.request().url())));
                        return;
                    }
                    T body = callback.convertResponse(r);
                    if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null && body instanceof String) {
                        CacheManager.getInstance().put(cacheKey, (String) body);
                    }
                    deliver(call, callback, Response.success(r.code(), body));
                } catch (Throwable t) {
                    deliver(call, callback, Response.<T>error(response.code(), t));
                }
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().runOnMain(() -> {
            if (call != null && call.isCanceled()) {
                return;
            }
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
