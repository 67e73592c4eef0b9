// Stand-in for OkGo's PostRequest: written from this app's calls. The body is, in this order: what
// an up* method set (params then go into the query), nothing when isSpliceUrl (params in the
// query), a multipart form when isMultipart or a file is given, else a url-encoded form.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private boolean isMultipart;
    private boolean isSpliceUrl;
    private RequestBody upBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File file : files) {
            params.put(key, file);
        }
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> isSpliceUrl(boolean isSpliceUrl) {
        this.isSpliceUrl = isSpliceUrl;
        return this;
    }

    public PostRequest<T> upJson(JSONObject json) {
        upBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return this;
    }

    public PostRequest<T> upString(String string) {
        upBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), string);
        return this;
    }

    public PostRequest<T> upBytes(byte[] bytes) {
        upBody = RequestBody.create(OCTET, bytes);
        return this;
    }

    public PostRequest<T> upFile(File file) {
        return upFile(file, OCTET);
    }

    public PostRequest<T> upFile(File file, MediaType mediaType) {
        upBody = RequestBody.create(mediaType, file);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<T> callback) {
        // Unlike OkGo, which moves the text params into the query only when isSpliceUrl is set and
        // still builds the body from them, here an up* body alone moves them into the query and
        // isSpliceUrl sends an empty form.
        boolean paramsInUrl = upBody != null || isSpliceUrl;
        RequestBody body;
        if (upBody != null) {
            body = upBody;
        } else if (isSpliceUrl) {
            body = new FormBody.Builder().build();
        } else if (isMultipart || !params.fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, List<File>> e : params.fileParams.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(type == null ? OCTET : MediaType.parse(type), file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        }
        return requestBuilder(urlBuilder(paramsInUrl).build())
                .post(new ProgressBody(body, callback)).build();
    }

    /** Counts the bytes written and reports them to the callback's uploadProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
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
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final Progress progress = new Progress();
                        progress.currentSize = written;
                        progress.totalSize = total;
                        progress.fraction = total > 0 ? (float) written / total : 0;
                        OkGo.getInstance().runOnMain(() -> callback.uploadProgress(progress));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
