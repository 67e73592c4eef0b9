// Stand-in for OkGo's callback base: written from this app's calls. Every method is called on the
// main thread; convertResponse runs on the network thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed, code " + response.code(), response.getException());
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    /** Turns the HTTP answer into the body handed to onSuccess (called off the main thread). */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
