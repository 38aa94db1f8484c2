/*
 * Gives named read and write access to app preferences through PrefsUtils, with one constant key
 * per setting. Each getter and setter pair uses the same key, and most getters supply a default
 * that holds until the setter first stores a value. Column-order settings have a permanent and a
 * temporary copy with identical defaults. The guide flags append the stored account and the app
 * version to their key, so each account and version keeps its own flag.
 */
package com.sina.fuyi.util;

import android.content.Context;

import com.jarhead.common.util.PrefsUtils;

public class SettingsStore {
    /**
     * Preference keys. Lookups use the string itself, so renaming a constant makes values already
     * stored under the old string unreachable.
     */
    private static final String COST_UP = "MY_CLIENT_IS_COST_UP";
    private static final String BALANCE_UP = "MY_CLIENT_IS_BALANCE_UP";
    private static final String LOGIN_AUTH = "LOGIN_AUTH";
    private static final String REMIND_TIME = "REMIND_TIME";
    private static final String MY_CLIENT_COLS_ORDER = "MY_CLIENT_COLS_ORDER";
    private static final String AD_GROUP_LIST_COLS_ORDER = "AD_GROUP_LIST_COLS_ORDER";
    private static final String AD_LIST_COLS_ORDER = "AD_LIST_COLS_ORDER";
    private static final String IDEA_LIST_COLS_ORDER = "IDEA_LIST_COLS_ORDER";
    /**
     * Temporary column orders live under their own keys. Writing a temporary order leaves the
     * saved order unchanged until that order's own setter is called.
     */
    private static final String MY_CLIENT_COLS_ORDER_TMP = "MY_CLIENT_COLS_ORDER_TMP";
    private static final String AD_GROUP_LIST_COLS_ORDER_TMP = "AD_GROUP_LIST_COLS_ORDER_TMP";
    private static final String AD_LIST_COLS_ORDER_TMP = "AD_LIST_COLS_ORDER_TMP";
    private static final String IDEA_LIST_COLS_ORDER_TMP = "IDEA_LIST_COLS_ORDER_TMP";


    /**
     * Recent-id lists, each stored as one string exactly as the caller passes it.
     */
    private static final String MY_CLIENT_LAST_TEN = "MY_CLIENT_LAST_TEN";
    private static final String AD_GROUP_LIST_LAST_TEN = "AD_GROUP_LIST_LAST_TEN";
    private static final String AD_LIST_LAST_TEN = "AD_LIST_LAST_TEN";
    private static final String IDEA_LIST_LAST_TEN = "IDEA_LIST_LAST_TEN";
    private static final String TRANSFER_ACCOUNT_LAST_TEN = "TRANSFER_ACCOUNT_LAST_TEN";


    private static final String QUERY_PATCH = "QUERY_PATCH";

    /**
     * Cache settings held as longs; their getters pass no default of their own.
     */
    private static final String SETTING_CLEAR_CACHE_VALUE = "SETTING_CLEAR_CACHE_VALUE";
    private static final String SETTING_CACHE_TIME = "SETTING_CACHE_TIME";

    // 消息设置
    private static final String REMIND_SYSTEM_NOTICE = "REMIND_SYSTEM_NOTICE";
    private static final String REMIND_CHARGE_NOTICE = "REMIND_CHARGE_NOTICE";
    private static final String REMIND_ADS_OWNER_REJECTION = "REMIND_ADS_OWNER_REJECTION";
    private static final String REMIND_CREATIVITY_REJECTION = "REMIND_CREATIVITY_REJECTION";

    /**
     * For the guide flags these constants are only key prefixes; the full key adds the account and
     * the app version.
     */
    private static final String IS_SHOW_BIG_SHOW_GUIDE = "IS_SHOW_BIG_SHOW_GUIDE";
    private static final String IS_CHARTS_SHOW_GUIDE = "IS_CHARTS_SHOW_GUIDE";
    private static final String IS_ADS_STATISTICS_SHOW_GUIDE = "IS_ADS_STATISTICS_SHOW_GUIDE";
    private static final String IS_ADS_GROUP_STATISTICS_SHOW_GUIDE = "IS_ADS_GROUP_STATISTICS_SHOW_GUIDE";
    private static final String IS_IDEA_LIST_FILTER_SHOW_GUIDE = "IS_IDEA_LIST_FILTER_SHOW_GUIDE";
    private static final String IS_AD_LIST_FILTER_SHOW_GUIDE = "IS_AD_LIST_FILTER_SHOW_GUIDE";
    private static final String IS_AD_GROUP_LIST_FILTER_SHOW_GUIDE = "IS_AD_GROUP_LIST_FILTER_SHOW_GUIDE";
    private static final String IS_AD_GROUP_LIST_SHOW_GUIDE = "IS_AD_GROUP_LIST_SHOW_GUIDE";
    private static final String IS_REPORT_FORM_SHOW_GUIDE = "IS_REPORT_FORM_SHOW_GUIDE";
    private static final String IS_MAIN_SHOW_GUIDE = "IS_MAIN_SHOW_GUIDE";
    /**
     * A single fixed key, not split by account or version.
     */
    private static final String IS_NEED_REBOOT = "IS_NEED_REBOOT";

    public static boolean isMyClientCostUp(Context context) {
        // Returns true until setMyClientCostUp stores a value.
        return PrefsUtils.getBoolean(context, SettingsStore.COST_UP, true);
    }

    public static void setMyClientCostUp(Context context, boolean b) {
        PrefsUtils.putBoolean(context, SettingsStore.COST_UP, b);
    }

    public static boolean isMyClientBalanceUp(Context context) {
        // Has the same default of true as the cost flag, but under its own key.
        return PrefsUtils.getBoolean(context, SettingsStore.BALANCE_UP, true);
    }

    public static void setMyClientBalanceUp(Context context, boolean b) {
        PrefsUtils.putBoolean(context, SettingsStore.BALANCE_UP, b);
    }

    public static void setRemindTime(Context context, String value) {
        PrefsUtils.putString(context, SettingsStore.REMIND_TIME, value);
    }

    public static String getRemindTime(Context context) {
        // Returns the literal "全天" until a remind time is stored.
        return PrefsUtils.getString(context, SettingsStore.REMIND_TIME, "全天");
    }

    public static void setLoginAuth(Context context, String authInfo) {
        PrefsUtils.putString(context, SettingsStore.LOGIN_AUTH, authInfo);
    }

    /**
     * Values are stored as given. The defaults in the getters use comma-separated column codes, so
     * callers that parse the result should expect that form.
     */
    public static void setMyClientColsOrder(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.MY_CLIENT_COLS_ORDER, colsOrder);
    }

    public static void setAdGroupListColsOrder(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.AD_GROUP_LIST_COLS_ORDER, colsOrder);
    }

    public static void setAdListColsOrder(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.AD_LIST_COLS_ORDER, colsOrder);
    }

    public static void setIdeaListColsOrder(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.IDEA_LIST_COLS_ORDER, colsOrder);
    }

    /**
     * This default must stay equal to the one in getMyClientColsOrderTmp; otherwise the temporary
     * order would start out different from the saved one.
     */
    public static String getMyClientColsOrder(Context context) {
        return PrefsUtils.getString(context, SettingsStore.MY_CLIENT_COLS_ORDER,
                "COST,BALANCE");
    }

    public static String getAdGroupListColsOrder(Context context) {
        // The default matches getAdGroupListColsOrderTmp: three codes with COST first.
        return PrefsUtils.getString(context, SettingsStore.AD_GROUP_LIST_COLS_ORDER,
                "COST,DAY_BUDGET,CTR");
    }

    public static String getAdListColsOrder(Context context) {
        // The default matches getAdListColsOrderTmp; a change here needs the same change there.
        return PrefsUtils.getString(context, SettingsStore.AD_LIST_COLS_ORDER,
                "COST,BIDDING_PRICE,CTR");
    }

    public static String getIdeaListColsOrder(Context context) {
        // The default matches getIdeaListColsOrderTmp; keep the two in step.
        return PrefsUtils.getString(context, SettingsStore.IDEA_LIST_COLS_ORDER,
                "COST,AUDIT_STATUS,CTR");
    }

    /**
     * Writes only the temporary copy; getMyClientColsOrder keeps returning the saved order.
     */
    public static void setMyClientColsOrderTmp(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.MY_CLIENT_COLS_ORDER_TMP, colsOrder);
    }

    public static void setAdGroupListColsOrderTmp(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.AD_GROUP_LIST_COLS_ORDER_TMP, colsOrder);
    }

    public static void setAdListColsOrderTmp(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.AD_LIST_COLS_ORDER_TMP, colsOrder);
    }

    public static void setIdeaListColsOrderTmp(Context context, String colsOrder) {
        PrefsUtils.putString(context, SettingsStore.IDEA_LIST_COLS_ORDER_TMP, colsOrder);
    }

    public static String getMyClientColsOrderTmp(Context context) {
        // Falls back to the same string as the permanent getter, so before either copy is written
        // both read the same order.
        return PrefsUtils.getString(context, SettingsStore.MY_CLIENT_COLS_ORDER_TMP,
                "COST,BALANCE");
    }

    public static String getAdGroupListColsOrderTmp(Context context) {
        return PrefsUtils.getString(context, SettingsStore.AD_GROUP_LIST_COLS_ORDER_TMP,
                "COST,DAY_BUDGET,CTR");
    }

    public static String getAdListColsOrderTmp(Context context) {
        return PrefsUtils.getString(context, SettingsStore.AD_LIST_COLS_ORDER_TMP,
                "COST,BIDDING_PRICE,CTR");
    }

    public static String getIdeaListColsOrderTmp(Context context) {
        return PrefsUtils.getString(context, SettingsStore.IDEA_LIST_COLS_ORDER_TMP,
                "COST,AUDIT_STATUS,CTR");
    }

    /**
     * Overwrites the whole stored list with ids. Nothing is merged with the previous value.
     */
    public static void setMyClientLastTen(Context context, String ids) {
        PrefsUtils.putString(context, SettingsStore.MY_CLIENT_LAST_TEN, ids);
    }

    public static void setAdGroupListLastTen(Context context, String ids) {
        PrefsUtils.putString(context, SettingsStore.AD_GROUP_LIST_LAST_TEN, ids);
    }

    public static void setAdListLastTen(Context context, String ids) {
        PrefsUtils.putString(context, SettingsStore.AD_LIST_LAST_TEN, ids);
    }

    public static void setIdeaListLastTen(Context context, String ids) {
        PrefsUtils.putString(context, SettingsStore.IDEA_LIST_LAST_TEN, ids);
    }

    public static String getMyClientLastTen(Context context) {
        // Returns "" when no list has been saved for this key.
        return PrefsUtils.getString(context, SettingsStore.MY_CLIENT_LAST_TEN, "");
    }

    public static String getAdGroupListLastTen(Context context) {
        return PrefsUtils.getString(context, SettingsStore.AD_GROUP_LIST_LAST_TEN, "");
    }

    public static String getAdListLastTen(Context context) {
        return PrefsUtils.getString(context, SettingsStore.AD_LIST_LAST_TEN, "");
    }

    public static String getIdeaListLastTen(Context context) {
        return PrefsUtils.getString(context, SettingsStore.IDEA_LIST_LAST_TEN, "");
    }

    public static void setTransferAccountLastTen(Context context, String ids) {
        // Follows the same single-string pattern as the list id setters, under its own key.
        PrefsUtils.putString(context, SettingsStore.TRANSFER_ACCOUNT_LAST_TEN, ids);
    }

    public static String getTransferAccountLastTen(Context context) {
        return PrefsUtils.getString(context, SettingsStore.TRANSFER_ACCOUNT_LAST_TEN, "");
    }

    public static long getQueryPatch(Context context) {
        // Returns 0 until setQueryPatch stores a value.
        return PrefsUtils.getLong(context, SettingsStore.QUERY_PATCH, 0L);
    }

    public static void setQueryPatch(Context context, long offset) {
        PrefsUtils.putLong(context, SettingsStore.QUERY_PATCH, offset);
    }

    public static void setClearCacheValue(Context context, long value) {
        PrefsUtils.putLong(context, SettingsStore.SETTING_CLEAR_CACHE_VALUE, value);
    }

    public static long getClearCacheValue(Context context) {
        // Unlike getQueryPatch, this read passes no default, so the value for an unset key is
        // whatever PrefsUtils.getLong returns.
        return PrefsUtils.getLong(context, SettingsStore.SETTING_CLEAR_CACHE_VALUE);
    }

    public static void setCacheTime(Context context, long time) {
        PrefsUtils.putLong(context, SettingsStore.SETTING_CACHE_TIME, time);
    }

    public static long getCacheTime(Context context) {
        // Also passes no default, so an unset key yields PrefsUtils.getLong's own fallback.
        return PrefsUtils.getLong(context, SettingsStore.SETTING_CACHE_TIME);
    }

    /**
     * 提醒系统通知
     */
    public static void setRemindSystemNotice(Context context, boolean value) {
        // Uses one fixed key, so the choice applies to every account, unlike the guide flags.
        PrefsUtils.putBoolean(context, SettingsStore.REMIND_SYSTEM_NOTICE, value);
    }

    public static boolean isRemindSystemNotice(Context context) {
        // Reads true until false is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.REMIND_SYSTEM_NOTICE, true);
    }

    /**
     * 账户扣费提醒
     */
    public static void setRemindChargeNotice(Context context, boolean value) {
        // Uses a fixed key shared by all accounts, like the other notification switches.
        PrefsUtils.putBoolean(context, SettingsStore.REMIND_CHARGE_NOTICE, value);
    }

    public static boolean isRemindChargeNotice(Context context) {
        // Reads true until false is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.REMIND_CHARGE_NOTICE, true);
    }

    /**
     * 账户审核不通过提醒
     */
    public static void setRemindAdsOwnerRejection(Context context, boolean value) {
        // Uses a fixed key shared by all accounts.
        PrefsUtils.putBoolean(context, SettingsStore.REMIND_ADS_OWNER_REJECTION, value);
    }

    public static boolean isRemindAdsOwnerRejection(Context context) {
        // Reads true until false is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.REMIND_ADS_OWNER_REJECTION, true);
    }

    /**
     * 创意审核不通过提醒
     */
    public static void setRemindCreativityRejection(Context context, boolean value) {
        // Uses a fixed key shared by all accounts.
        PrefsUtils.putBoolean(context, SettingsStore.REMIND_CREATIVITY_REJECTION, value);
    }

    public static boolean isRemindCreativityRejection(Context context) {
        // Reads true until false is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.REMIND_CREATIVITY_REJECTION, true);
    }

    /**
     * 是否显示 BIG_SHOW 新手指南
     */
    public static void setBigShowGuide(Context context, boolean value) {
        // The key joins the prefix, the account stored under PrefsUtils.KEY_ACCOUNT and
        // CommonUtils.getAppVersion, all read at call time. The getter must build the key the same
        // way, or it will never see what was written. A write made after an account switch goes
        // under the new account's key.
        PrefsUtils.putBoolean(context, SettingsStore.IS_SHOW_BIG_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isBigShowGuide(Context context) {
        // Defaults to true. After an account switch or an app version change the key differs, so
        // this reads true again until set for that pair.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_SHOW_BIG_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示趋势图新手指南
     */
    public static void setChartsShowGuide(Context context, boolean value) {
        // Uses the same per-account, per-version key scheme as the big-show guide flag.
        PrefsUtils.putBoolean(context, SettingsStore.IS_CHARTS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isChartsShowGuide(Context context) {
        // Reads true for each new account and version pair until false is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_CHARTS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示广告统计新手指南
     */
    public static void setAdsStatisticsShowGuide(Context context, boolean value) {
        // The key is built from the prefix, the current account and the app version.
        PrefsUtils.putBoolean(context, SettingsStore.IS_ADS_STATISTICS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isAdsStatisticsShowGuide(Context context) {
        // Defaults to true under the per-account, per-version key.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_ADS_STATISTICS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示创意列表筛选新手指南
     */
    public static void setIdeaListFilterShowGuide(Context context, boolean value) {
        // Uses the same key scheme; changing it here without changing the getter splits the two
        // apart.
        PrefsUtils.putBoolean(context, SettingsStore.IS_IDEA_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isIdeaListFilterShowGuide(Context context) {
        // Reads true until set for the current account and app version.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_IDEA_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示广告列表筛选新手指南
     */
    public static void setAdListFilterShowGuide(Context context, boolean value) {
        // The key is built from the prefix, the stored account and the app version.
        PrefsUtils.putBoolean(context, SettingsStore.IS_AD_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isAdListFilterShowGuide(Context context) {
        // Defaults to true for any account and version pair not yet written.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_AD_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示广告组列表筛选新手指南
     */
    public static void setAdGroupListFilterShowGuide(Context context, boolean value) {
        // Uses the same per-account, per-version key scheme.
        PrefsUtils.putBoolean(context, SettingsStore.IS_AD_GROUP_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isAdGroupListFilterShowGuide(Context context) {
        // Reads true until false is stored for this account and app version.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_AD_GROUP_LIST_FILTER_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示广告组统计新手指南
     */
    public static void setAdsGroupStatisticsShowGuide(Context context, boolean value) {
        // The key is built from the prefix, the account and the version; the getter repeats that
        // concatenation.
        PrefsUtils.putBoolean(context, SettingsStore.IS_ADS_GROUP_STATISTICS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isAdsGroupStatisticsShowGuide(Context context) {
        // Defaults to true when no value exists under the combined key.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_ADS_GROUP_STATISTICS_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示广告组列表新手指南
     */
    public static void setAdGroupListShowGuide(Context context, boolean value) {
        // Uses the same per-account, per-version key scheme.
        PrefsUtils.putBoolean(context, SettingsStore.IS_AD_GROUP_LIST_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isAdGroupListShowGuide(Context context) {
        // Reads true until set for the current account and app version.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_AD_GROUP_LIST_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示报表新手指南
     */
    public static void setReportFormShowGuide(Context context, boolean value) {
        // The key is built from the prefix, the stored account and the app version.
        PrefsUtils.putBoolean(context, SettingsStore.IS_REPORT_FORM_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isReportFormShowGuide(Context context) {
        // Defaults to true for a new account or app version.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_REPORT_FORM_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    /**
     * 是否显示主页新手指南
     */
    public static void setMainShowGuide(Context context, boolean value) {
        // Uses the same per-account, per-version key scheme as the other guide flags.
        PrefsUtils.putBoolean(context, SettingsStore.IS_MAIN_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), value);
    }

    public static boolean isMainShowGuide(Context context) {
        // Reads true until false is stored for this account and version.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_MAIN_SHOW_GUIDE + PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT) + CommonUtils.getAppVersion(context), true);
    }

    public static void setNeedReboot(Context context, boolean writePermission) {
        // Stored under one fixed key for all accounts and versions.
        PrefsUtils.putBoolean(context, SettingsStore.IS_NEED_REBOOT, writePermission);
    }

    public static boolean isNeedReboot(Context context) {
        // Returns false until a value is stored.
        return PrefsUtils.getBoolean(context, SettingsStore.IS_NEED_REBOOT, false);
    }
}
