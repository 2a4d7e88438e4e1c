/*
 * Checks installed apps through the given PackageManager. One method filters the
 * installed-application list against a fixed set of chat-app package names. Another looks for one
 * companion package in that same list. A third asks for a package's info directly and treats any
 * exception as not installed. No state is kept between calls, so each method queries the package
 * manager again.
 */
package com.daltetro.chatbooster.core.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfoHelper {

    private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String KAKAO_TALK_PACKAGE_NAME = "com.kakao.talk";
    private static final String CHAT_ON_PACKAGE_NAME = "com.sec.chaton";
    private static final String GO_SMS_PRO_PACKAGE_NAME = "com.jb.gosms";
    private static final String FACEBOOK_MESSENGER_PACKAGE_NAME = "com.facebook.orca";
    private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
    private static final String YAHOO_MESSENGER_PACKAGE_NAME = "com.yahoo.mobile.client.android.im";

    private static final String SMILEYS_FOR_CHAT_PACKAGE_NAME = "com.daltetro.smileys";

    /**
     * This is a fixed-size list from Arrays.asList. The results of getInstalledChatApps follow the
     * package manager's order, not the order given here.
     */
    private static final List<String> ALL_CHAT_APPS = Arrays.asList(
            WHATSAPP_PACKAGE_NAME,
            KAKAO_TALK_PACKAGE_NAME,
            CHAT_ON_PACKAGE_NAME,
            GO_SMS_PRO_PACKAGE_NAME,
            FACEBOOK_MESSENGER_PACKAGE_NAME,
            LINE_PACKAGE_NAME,
            YAHOO_MESSENGER_PACKAGE_NAME
    );

    public static List<String> getInstalledChatApps(PackageManager packageManager) {
        List<String> installedChatApps = new ArrayList<String>();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (ALL_CHAT_APPS.contains(packageInfo.packageName)) {
                installedChatApps.add(packageInfo.packageName);
            }
        }

        return installedChatApps;
    }

    public static boolean isSmileysForChatInstalled(PackageManager packageManager) {
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(SMILEYS_FOR_CHAT_PACKAGE_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the list scans above, this looks up one package by name. getPackageInfo throws
     * NameNotFoundException when the package is absent, and the broad catch turns any other
     * failure into false as well.
     */
    public static boolean isAppInstalled(PackageManager packageManager, String packageName) {
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }
}
