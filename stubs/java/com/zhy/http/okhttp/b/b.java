// Stand-in for the unserved okhttp-utils library: the string callback under its one-letter names
// (a(String,int) = onResponse, a(Call,Exception,int) = onError).
package com.zhy.http.okhttp.b;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class b extends StringCallback {

    public abstract void a(String response, int id);

    public void a(Call call, Exception e, int id) {
    }

    @Override
    public void onResponse(String response, int id) {
        a(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        a(call, e, id);
    }
}
