/*
 * Shows a custom-layout toast a third of the way down the screen, reusing one static Toast whose
 * view is replaced each time. showOnMainThread posts the same call to the main looper using the
 * application context, so any thread can call it.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jarhead.common.baseapp.BaseApplication;
import com.sina.fuyi.R;

public class ToastUtil {
    private static Toast toast = null;
    private static TextView toastText;
    /**
     * Created when the class loads, so BaseApplication's context must already be available at that
     * point.
     */
    private static Handler mainHandler = new Handler(BaseApplication.getAppContext().getMainLooper());

    public static void show(Context context, String str, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_text,
                null);

        ToastUtil.toastText = (TextView) view.findViewById(R.id.toast_text);
        ToastUtil.toastText.setText(str);
        // Only the first call creates the Toast, using that call's context; later calls
        // reconfigure the same object.
        if (ToastUtil.toast == null) {
            ToastUtil.toast = new Toast(context);
        }
        // 获取屏幕高度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();
        // On a display 1920 pixels high, the toast's top sits 640 pixels below the top edge.
        int y = height / 3;
        ToastUtil.toast.setGravity(Gravity.TOP, 0, y);
        ToastUtil.toast.setDuration(duration);
        ToastUtil.toast.setView(view);
        ToastUtil.toast.show();
    }

    public static void showOnMainThread(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
            }
        });
    }
}
