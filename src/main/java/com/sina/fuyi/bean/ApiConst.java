/*
 * Central table of backend addresses. It holds report dimension codes, selectable API/H5/idea
 * hosts, and every endpoint URL. The URLs are mutable statics built by init() from API_HOST: once
 * when the class loads, and again whenever a caller changes API_HOST and calls init().
 */
package com.sina.fuyi.bean;

public class ApiConst {


    /**
     * A compile-time constant, so changing it requires a rebuild; it cannot be switched at
     * runtime.
     */
    public static final boolean isDebug = false;

    /**
     * Report dimension codes are passed as plain strings; the comment beside each one gives its
     * meaning.
     */
    public static final String REPORT_FORM_OVERVIEW = "OVERVIEW"; // 总览
    public static final String REPORT_FORM_ADVERT = "ADVERT"; // 广告维度
    public static final String REPORT_FORM_ADVERT_GROUP = "ADVERT_GROUP";  // 组维度
    public static final String REPORT_FORM_IDEA = "IDEA";  // 创意维度
    public static final String REPORT_FORM_RESC = "RESC";  // 推广资源
    public static final String REPORT_FORM_AREA = "AREA";  // 地域
    public static final String REPORT_FORM_INTEREST = "INTEREST";  // 兴趣


    public static String API_HOST_53 = "http://10.79.96.53:10010";
    public static String API_HOST_14 = "http://10.211.61.14:10010";
    public static String API_HOST_RELEASE = "https://platform.example";
    /**
     * Defaults to the release host. Since it is not final, the application can replace it at
     * startup.
     */
    public static String API_HOST = API_HOST_RELEASE;


    /**
     * Each URL field is null until init() runs; the static block below runs init() as the class
     * loads.
     */
    public static String API_LOGIN;
    public static String API_MAIN_COST;
    public static String API_MAIN_MESSAGE_COUNT;
    public static String API_ADS_OWNER_REJECTION;
    public static String API_CREATIVITY_REJECTION;
    public static String API_CHARGE_NOTICE;
    public static String API_SYSTEM_MESSAGE;
    public static String API_FEED_BACK;
    public static String API_QR_LOGIN;
    public static String API_TRANSFER_RECORD;
    public static String API_AGENT_CLIENT;
    public static String API_AGENT_CLIENT_LIST;
    public static String API_AGENT_CLIENT_LIST_V2;
    public static String API_REPORT_FORM_CHART;
    public static String API_REPORT_FORM_DATA;
    public static String API_SEARCH_CLINETS;
    public static String API_TRANSFER_ACCOUNT_CLIENT_INFO;
    public static String API_TRANSFER_ACCOUNT;
    public static String API_UPGRADE;
    // 广告
    public static String API_AD_GROUP_LIST; // 广告组列表
    public static String API_AD_GROUP_LIST_UPDATE; // 广告组列表编辑
    public static String API_AD_LIST_UPDATE; // 广告列表编辑
    public static String API_IDEA_LIST_UPDATE;
    public static String API_AD_GROUP_INFO;
    public static String API_AD_GROUP_EDIT;
    public static String API_AD_EDIT;
    public static String API_AD_DELIVERY_RESOURCE;
    public static String API_AD_GET_PREVIEW; // 同预览
    public static String API_AD_EDIT_SAVE;
    public static String API_AD_GROUP_UPDATEDATBUDGET; // 修改投放
    public static String API_AD_SUGGEST_PRICE;
    public static String API_AD_BATCH_UPDATE_PRICE;

    /**
     * Every URL is API_HOST followed by a fixed path. For example, API_HOST "H" gives API_LOGIN =
     * "H/ea-app/login". Nothing is validated, so a trailing slash on API_HOST produces a double
     * slash.
     */
    public static void init() {
        API_LOGIN = API_HOST + "/ea-app/login";

        API_MAIN_COST = API_HOST + "/ea-app/index/costs";
        API_MAIN_MESSAGE_COUNT = API_HOST + "/ea-app/index/message/count";
        API_ADS_OWNER_REJECTION = API_HOST + "/ea-app/message/customer/list";
        API_CREATIVITY_REJECTION = API_HOST + "/ea-app/message/idea/list";
        API_CHARGE_NOTICE = API_HOST + "/ea-app/message/transfer/list";
        API_SYSTEM_MESSAGE = API_HOST + "/ea-app/message/system/list";
        API_FEED_BACK = API_HOST + "/ea-app/feedback/save";

        API_QR_LOGIN = API_HOST + "/ea-app/qrlogin";
        API_TRANSFER_RECORD = API_HOST + "/ea-app/transfer/list";
        // API_AGENT_CLIENT and API_SEARCH_CLINETS both use the same path, so they always hold
        // equal strings.
        API_AGENT_CLIENT = API_HOST + "/ea-app/agent/clients";
        API_AGENT_CLIENT_LIST = API_HOST + "/ea-app/agent/client/list";
        API_AGENT_CLIENT_LIST_V2 = API_HOST + "/ea-app/v2/agent/client/list";

        API_REPORT_FORM_CHART = API_HOST + "/ea-app/report/chart";
        API_REPORT_FORM_DATA = API_HOST + "/ea-app/report/list";

        API_SEARCH_CLINETS = API_HOST + "/ea-app/agent/clients";
        API_TRANSFER_ACCOUNT_CLIENT_INFO = API_HOST + "/ea-app/transfer/init";
        API_TRANSFER_ACCOUNT = API_HOST + "/ea-app/transfer";

        // The version-check endpoint; its response matches MainCheckUpdateBean.
        API_UPGRADE = API_HOST + "/ea-app/appinfo/version/isLatest";
        // 广告相关
        API_AD_GROUP_LIST = API_HOST + "/ea-app/list";
        API_AD_GROUP_LIST_UPDATE = API_HOST + "/ea-app/group/batch/update";
        API_AD_LIST_UPDATE = API_HOST + "/ea-app/advert/batchUpdateStatus";
        API_IDEA_LIST_UPDATE = API_HOST + "/ea-app/idea/batch/update";
        API_AD_GROUP_INFO = API_HOST + "/ea-app/group/get";
        API_AD_GROUP_EDIT = API_HOST + "/ea-app/group/update";
        API_AD_EDIT = API_HOST + "/ea-app/advert/get";
        API_AD_DELIVERY_RESOURCE = API_HOST + "/ea-app/orientationPlan/list";
        API_AD_GET_PREVIEW = API_HOST + "/ea-app/advert/predict";
        API_AD_EDIT_SAVE = API_HOST + "/ea-app/advert/update";
        API_AD_GROUP_UPDATEDATBUDGET = API_HOST + "/ea-app/group/batch/updateDayBudget";
        API_AD_SUGGEST_PRICE = API_HOST + "/ea-app//advert/suggestPrice";
        API_AD_BATCH_UPDATE_PRICE = API_HOST + "/ea-app/advert/batchUpdatePrice";
    }

    static {
        init();
    }


    public static String H5_HOST_53 = "http://10.79.96.53:10012/#/";
    public static String H5_HOST_14 = "http://10.211.61.14:10012/#/";
    public static String H5_HOST_RELEASE = "https://platform.example/app-static/#/";
    /**
     * init() never reads H5_HOST; FuYiApplication rewrites it separately when it overrides the
     * host.
     */
    public static String H5_HOST = H5_HOST_RELEASE;

    public static String IDEA_HOST_DEBUG = "http://10.222.22.62:8888/#/";
    public static String IDEA_HOST_RELEASE = "https://platform.example/app-static/#/";
    /**
     * The idea host is chosen independently of API_HOST and H5_HOST, and nothing here changes it.
     */
    public static String IDEA_HOST = IDEA_HOST_RELEASE;

}
