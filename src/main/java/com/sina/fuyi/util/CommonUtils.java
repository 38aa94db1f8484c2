/*
 * Static helpers used across the app: date and time formatting against today's local midnight,
 * readable file sizes, dp-to-pixel conversion, reading the app's version name, a fade-in animation
 * with optional hooks, and a network check. formatDate and formatTime both call getTodayMillis to
 * decide whether a timestamp falls before today. The other helpers stand alone, and none keeps
 * state.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CommonUtils {

    /**
     * 获取今天零点的时间
     * @return 今天零点的毫秒值
     */
    public static long getTodayMillis() {
        Date date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        // Subtracts hours, minutes, seconds and milliseconds, so the result is midnight.
        // For example, at 14:30:15.250 it subtracts 52,215,250 ms
        // and leaves 00:00:00.000.
        Date today = new Date(date.getTime() - gc.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 - gc.get(Calendar.MINUTE) * 60 * 1000 - gc.get(Calendar.SECOND) * 1000 - gc.get(Calendar.MILLISECOND));
        long nowTimeMillis = today.getTime();

        return nowTimeMillis;
    }

    /**
     * 将时间转换为指定格式，今天的时间只显示时和分
     * @param currentTime 要格式化的时间
     * @param format 指定格式
     * @return 格式化日期
     */
    public static String formatDate(long currentTime, String format) {
        String newDay;
        // Timestamps earlier than today's midnight use the caller's format; anything from midnight
        // on, including future times, shows only hour and minute, such as "09:05".
        long nowTime = CommonUtils.getTodayMillis();
        Date date = new Date(currentTime);
        if (nowTime > currentTime) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            newDay = sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            newDay = sdf.format(date);
        }
        return newDay;
    }

    // 格式化时间
    public static String formatTime(long time, String format) {
        String newDay;
        long nowTime = CommonUtils.getTodayMillis();
        Date date = new Date(time);

        // Same split as formatDate, but times from today on get the morning or afternoon marker
        // from Calendar.AM_PM in front of a 24-hour HH:mm value, so 14:30 shows as the afternoon
        // marker followed by "14:30".
        if (nowTime > time) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            newDay = sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int flag = calendar.get(Calendar.AM_PM);
            switch (flag) {
                case Calendar.AM:
                    newDay = "上午 " + sdf.format(date);
                    break;
                case Calendar.PM:
                    newDay = "下午 " + sdf.format(date);
                    break;
                default:
                    newDay = "下午 " + sdf.format(date);
                    break;
            }
        }
        return newDay;
    }

    /**
     * 格式化文件尺寸
     * @param fileSize 文件尺寸
     * @return 返回格式化文件尺寸
     */
    public static String formatFileSize(long fileSize) {
        String size;

        // Uses 1024-based units with integer division throughout, so 2,047 bytes prints "1KB" with
        // the remainder dropped.
        if (fileSize < 1024) {
            size = String.valueOf(fileSize) + "B";
        } else {
            fileSize = fileSize / 1024; // K
            if (fileSize < 1024) {
                size = String.valueOf(fileSize) + "KB";
            } else {
                // The MB branch scales the kilobyte value by 100 so the last two digits act as
                // decimals. For example, 5,500,000 bytes becomes 5,371 KB and prints "5.24MB".
                long kbSize = fileSize;
                fileSize = fileSize / 1024; // M
                if (fileSize < 1024) {
                    fileSize = kbSize * 100 / 1024;
                    // The padding adds a leading zero to one-digit hundredths, so a scaled value
                    // of 305 prints as "3.05" rather than "3.5".
                    size = String.valueOf(fileSize / 100) + "." + (fileSize % 100 < 10 ? "0" : "") + String.valueOf(fileSize % 100) + "MB";
                } else {
                    // Here fileSize holds whole megabytes, so gigabytes keep two truncated
                    // decimals: 3,000,000,000 bytes gives 2,861 MB, then 279, printed as "2.79GB".
                    fileSize = fileSize * 100 / 1024; // G，后两位是小数
                    size = String.valueOf(fileSize / 100) + "." + (fileSize % 100 < 10 ? "0" : "") + String.valueOf(fileSize % 100) + "GB";
                }
            }
        }

        return size;
    }

    /**
     * 将dp转换为px
     * @param context 上下文环境
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, int dpValue) {
        // The cast truncates toward zero, so 3 dp on a screen of density 1.5 gives 4.5 and returns
        // 4.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 将dp转换为px
     * @param context 上下文环境
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取当前App版本号
     * @return 返回App的版本号
     */
    public static String getAppVersion(Context ctx) {
        String version;
        // Any failure, such as the package lookup throwing NameNotFoundException, is logged and
        // replaced by a fixed placeholder string instead of propagating.
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "未知";
        }
        return version;
    }

    /**
     * Shows the view at zero alpha and animates it to fully opaque over time milliseconds. With a
     * filter, returning false from filterStart turns the drawing cache on for the run, and
     * returning false from filterEnd turns it off afterwards; returning true skips that step.
     * filterCancel is called on cancel, but its result changes nothing. Without a filter no
     * listener is attached.
     */
    public static void fadeIn(View view, int time, ViewAnimFilter filter) {
        view.setVisibility(View.VISIBLE);
        //设置view的透明度
        view.setAlpha(0f);

        ViewPropertyAnimatorListener listener = null;
        if (filter != null) {
            listener = new ViewPropertyAnimatorListener() {

                @Override
                public void onAnimationStart(View view) {
                    if (!filter.filterStart(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (!filter.filterEnd(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                    if (!filter.filterCancel(view)) {

                    }
                }
            };
        }

        ViewCompat.animate(view)
                .alpha(1f)
                .setDuration(time)
                .setListener(listener);
    }

    /**
     * 判断网路是否连接
     * @param context 上下文环境
     * @return 网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when an active network exists and reports both isConnected and state
        // CONNECTED; a missing ConnectivityManager or no active network yields false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected()
                        && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * Hooks for fadeIn; each method receives the animating view and returns true to skip fadeIn's
     * own handling at that point.
     */
    public interface ViewAnimFilter {
        boolean filterStart(View animView);

        boolean filterEnd(View animView);

        boolean filterCancel(View animView);
    }
}
