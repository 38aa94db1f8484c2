package com.sina.fuyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.sina.fuyi.base.FuYiApplication;
import com.sina.fuyi.util.SettingsStore;

/**
 * Applies a pending hot-patch restart when the user leaves the app with the Home key: the app
 * exits, and the next start loads the patch. Registered by MainActivity for
 * ACTION_CLOSE_SYSTEM_DIALOGS.
 */
public class HomeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        if ("homekey".equals(intent.getStringExtra("reason")) && SettingsStore.isNeedReboot(context)) {
            SettingsStore.setNeedReboot(context, false);
            FuYiApplication.getInstance().exitApp();
            Process.killProcess(Process.myPid());
        }
    }
}
