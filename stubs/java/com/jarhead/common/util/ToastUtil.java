// Stand-in for the unserved jarhead common library: a one-line short toast with the application context.
package com.jarhead.common.util;

import android.widget.Toast;

import com.jarhead.common.baseapp.BaseApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
