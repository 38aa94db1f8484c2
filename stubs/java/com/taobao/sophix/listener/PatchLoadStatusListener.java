// Stand-in for the unserved hot-patch library: the patch load callback (never called by the stand-in).
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlerVersion);
}
