// Stand-in for OkGo's GetRequest: written from this app's calls. Text params go into the query.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<T> callback) {
        return requestBuilder(urlBuilder(true).build()).get().build();
    }
}
