/*
 * Keeps the current session in static memory: the active and saved manager objects plus the login,
 * agent, offline and guide flags. Nothing here persists or synchronizes these values. They start
 * as null or false in each new process, and any thread can read or overwrite them.
 */
package com.sina.fuyi.base;

import com.sina.fuyi.bean.UserBean;

public class UserSession {

    /**
     * The active manager and the saved one are independent references; setting one never changes
     * the other.
     */
    private static UserBean.Manager manager;
    private static UserBean.Manager savedManager;
    private static boolean loggedIn;
    private static boolean agentMode;
    private static boolean offlineMode;
    private static boolean guideShown;

    public static void setManager(UserBean.Manager manager) {
        UserSession.manager = manager;
    }

    public static void setLoggedIn(boolean loggedIn) {
        UserSession.loggedIn = loggedIn;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setSavedManager(UserBean.Manager savedManager) {
        UserSession.savedManager = savedManager;
    }

    public static void setGuideShown(boolean guideShown) {
        UserSession.guideShown = guideShown;
    }

    public static boolean isGuideShown() {
        return guideShown;
    }

    public static UserBean.Manager getSavedManager() {
        return savedManager;
    }

    public static void setAgentMode(boolean agentMode) {
        UserSession.agentMode = agentMode;
    }

    public static UserBean.Manager getManager() {
        return manager;
    }

    public static void setOfflineMode(boolean offlineMode) {
        UserSession.offlineMode = offlineMode;
    }

    public static boolean isAgentMode() {
        return agentMode;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }
}
