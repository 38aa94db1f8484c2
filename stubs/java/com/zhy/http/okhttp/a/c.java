// Stand-in for the unserved okhttp-utils library: the POST form builder.
package com.zhy.http.okhttp.a;

import com.zhy.http.okhttp.request.RequestCall;

public class c extends OkHttpRequestBuilder<c> {

    @Override
    public RequestCall build() {
        return new RequestCall(true, url, params, headers);
    }
}
