// Stand-in for the unserved okhttp-utils library: the common part of the GET and POST form builders.
package com.zhy.http.okhttp.a;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Adds a parameter; a null value is skipped. */
    public T addParams(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    /** Sets a header, replacing an earlier value of the same name. */
    public T b(String name, String value) {
        headers.put(name, value);
        return self();
    }

    /** The parameters added so far. */
    public Map<String, String> b() {
        return params;
    }

    public abstract RequestCall build();
}
