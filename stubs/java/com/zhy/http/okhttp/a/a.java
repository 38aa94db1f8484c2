// Stand-in for the unserved okhttp-utils library: the GET builder (parameters go into the query string).
package com.zhy.http.okhttp.a;

import com.zhy.http.okhttp.request.RequestCall;

public class a extends OkHttpRequestBuilder<a> {

    @Override
    public RequestCall build() {
        return new RequestCall(false, url, params, headers);
    }
}
