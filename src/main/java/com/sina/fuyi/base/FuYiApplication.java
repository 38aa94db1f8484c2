/*
 * Sets up process-wide services for the app. attachBaseContext runs first and configures the
 * Sophix patch manager with the installed version name. onCreate can then swap the backend host
 * from a system property and rebuild every endpoint URL. After that it installs a shared OkHttp
 * client with 30-second timeouts, starts Crashlytics, and only then publishes the singleton.
 */
package com.sina.fuyi.base;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.jarhead.common.baseapp.BaseApplication;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.util.SettingsStore;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.zhy.http.okhttp.OkHttpUtils;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FuYiApplication extends BaseApplication {

    /**
     * Stays null until the last step of onCreate, so getInstance() returns null for any code
     * running before that point, including the Sophix setup.
     */
    private static FuYiApplication instance;

    public static FuYiApplication getInstance() {
        return instance;
    }

    /**
     * Passes the installed versionName to the patch manager. If the package lookup throws, the
     * exception is swallowed and "1.0.0" is used instead.
     */
    private void initSophix() {
        String appVersion = "1.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // This local shadows the static instance field; it refers to the patch manager, not the
        // application.
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Runs whenever the patch manager reports a result. Only the relaunch case has
                    // an effect outside logging: it saves a reboot flag through SettingsStore.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlerVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.i("bbb", "CODE_LOAD_SUCCESS");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            SettingsStore.setNeedReboot(FuYiApplication.this, true);
                            Log.i("bbb", "CODE_LOAD_RELAUNCH");
                        } else {
                            Log.i("bbb", "code =" + code);
                        }
                    }
                }).initialize();
    }

    /**
     * Called before onCreate, so patch handling is set up before any other initialization in this
     * class.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The backend can be pointed elsewhere (e.g. a local server) with -Dapp.api.host=http://host:port
        String apiHost = System.getProperty("app.api.host");
        // A missing or empty property leaves the release hosts from ApiConst in place.
        if (apiHost != null && apiHost.length() > 0) {
            // API_HOST must be assigned before init() runs, because init() builds every URL from
            // it once. For example, a property value X gives H5_HOST = X + "/app-static/#/" and
            // API_LOGIN = X + "/ea-app/login".
            ApiConst.API_HOST = apiHost;
            ApiConst.H5_HOST = apiHost + "/app-static/#/";
            ApiConst.init();
        }
        // 30000 ms means connect and read each give up after 30 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        // Installs this client globally, so later OkHttpUtils requests use these timeouts.
        OkHttpUtils.initClient(okHttpClient);
        Fabric.with(this, new Crashlytics());
        instance = this;
    }



}
