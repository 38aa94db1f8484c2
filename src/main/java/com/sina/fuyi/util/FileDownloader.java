/*
 * Downloads a URL asynchronously with OkHttp into a directory under external storage and reports
 * progress, success or failure to a listener. download creates a fresh cancel flag and publishes
 * it as the current one, and the response callback checks that flag while copying. cancel sets
 * whichever flag is current at that moment. The single instance from getInstance shares one client
 * and one cancel slot across all downloads.
 */
package com.sina.fuyi.util;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloader instance = null;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Holds the flag of the most recently started download. It is volatile so that cancel, called
     * from another thread, sees the latest flag.
     */
    private volatile AtomicBoolean currentCancel = null;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Builds the directory under the external storage root and returns its absolute path whether
     * or not it had to be created.
     */
    private String ensureDirectory(String dirname) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), dirname);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取文件名
     */
    @NonNull
    public String getFileName(String url) {
        // Keeps everything after the last slash, so ".../files/report.pdf" gives "report.pdf". A
        // string without a slash is returned whole, because lastIndexOf gives -1.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * fileName is used as the directory name; the saved file is named from the URL's last segment.
     * Callbacks run on OkHttp's background thread, not the UI thread.
     */
    public void download(final String url, final String fileName, final DownloadListener listener) {
        // A cancel stops only the download that was running when it came.
        final AtomicBoolean cancelFlag = new AtomicBoolean(false);
        currentCancel = cancelFlag;
        // 创建一个Request
        final Request request = new Request.Builder().url(url).build();
        // 创建一个call对象,参数就是request请求对象
        Call call = client.newCall(request);
        // 请求加入调度，这里是异步请求，在此回调
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException paramException) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                InputStream in = null;
                FileOutputStream out = null;
                byte[] buf = new byte[2048];
                try {
                    // A non-2xx status still reaches onResponse, so it is reported as a failure
                    // here. The finally block still closes the response.
                    if (!response.isSuccessful()) {
                        listener.onFailure();
                        return;
                    }
                    String path = ensureDirectory(fileName);
                    int len;
                    in = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = response.body().contentLength();

                    File file = new File(path, getFileName(url));
                    out = new FileOutputStream(file);
                    long current = 0;
                    // The cancel flag is checked once per 2048-byte chunk. A cancelled download
                    // returns with neither onSuccess nor onFailure, and the partly written file
                    // stays on disk.
                    while ((len = in.read(buf)) != -1) {
                        if (cancelFlag.get()) {
                            out.flush();
                            return;
                        }
                        Log.i("bbb", "bbb");
                        out.write(buf, 0, len);
                        current += len;
                        if (total > 0) {
                            // Progress is a truncated percentage: 2048 of 10000 bytes gives 20.
                            listener.onProgress((int) (current * 1.0f / total * 100));
                        }
                    }
                    out.flush();
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onFailure();
                } finally {
                    if (in != null) {
                        try {

                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        // The field is read once so that the null check and the set act on the same flag, even if
        // a new download replaces it in between.
        AtomicBoolean flag = currentCancel;
        if (flag != null) {
            flag.set(true);
        }
    }

    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
