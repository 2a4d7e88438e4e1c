/*
 * Static helpers for small preferences, error text, a support e-mail chooser, the clipboard,
 * package checks and analytics. The preference helpers delegate to SharedPreferencesHelper. The
 * nested Flurry class builds a fresh string-to-string parameter map for each event and passes it
 * to FlurryAgent.logEvent. None of these methods keep state of their own.
 */
package com.daltetro.chatbooster.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.ClipboardManager;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.model.Picture;
import com.flurry.android.FlurryAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationHelper {

    /**
     * Negative indexes are ignored: -1, for example, leaves the previously stored tab index in
     * place. Values of 0 and above are written under
     * CoreConstants.SHARED_PREFS_LAST_TAB_USED_INDEX.
     */
    public static void saveLastTabUsed(Context context, int lastTabUsed) {
        if (lastTabUsed >= 0) {
            SharedPreferencesHelper.saveIntValue(context, CoreConstants.SHARED_PREFS_LAST_TAB_USED_INDEX, lastTabUsed);
        }
    }

    /**
     * prefName selects which mode flag is written, and getModeState reads the same key back.
     */
    public static void saveModeState(Context context, String prefName, boolean enabled) {
        SharedPreferencesHelper.saveBooleanValue(context, prefName, enabled);
    }

    public static boolean getModeState(Context context, String prefName) {
        return SharedPreferencesHelper.getBooleanValue(context, prefName);
    }

    /**
     * Writes true to the hideTapjoy key. No helper here resets it to false, and shouldHideTapjoy
     * reads it back.
     */
    public static void hideTapjoy(Context context) {
        SharedPreferencesHelper.saveBooleanValue(context, "hideTapjoy", true);
    }

    public static boolean shouldHideTapjoy(Context context) {
        return SharedPreferencesHelper.getBooleanValue(context, "hideTapjoy");
    }

    /**
     * This function returns the stacktrace in String format of the provided {@link Throwable}.
     *
     * @param error the error that we want to obtain the stack trace.
     * @return the stack trace of the error.
     */
    public static String getStackTrace(Throwable error) {
        final StringWriter result = new StringWriter();
        // printStackTrace writes the throwable's stack and any causes into the in-memory
        // StringWriter. The flushes ensure everything written is in the buffer before toString.
        final PrintWriter printWriter = new PrintWriter(result, true);
        error.printStackTrace(printWriter);
        printWriter.flush();
        result.flush();
        return result.toString();
    }

    public static void startContactSupportIntent(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses. The subject is the app name followed by " v"
        // and the value from ApplicationVersionHelper.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getResources().getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name)
                + " v" + ApplicationVersionHelper.getApplicationVersion(context));
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.support_text));
        // The chooser lists every app that can handle a plain-text ACTION_SEND, titled with the
        // contact-us string.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.menu_contact_us)));
    }

    public static void setTextInClipboard(Context context, String text) {
        // Uses the android.text ClipboardManager, whose setText replaces the current clipboard
        // contents with plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    public static boolean isAppInstalled(PackageManager packageManager, String packageName) {
        // getPackageInfo throws when the package is unknown, so reaching the next line means the
        // package is installed. Any exception, not only the not-found case, yields false.
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
        }
        return installed;
    }

    /**
     * Each method logs one named event. The event names and parameter keys are the strings
     * analytics groups by, so renaming one separates its data from earlier reports.
     */
    public static class Flurry {
        public static void reportNewInstall(Context context) {
            PackageManager packageManager = context.getPackageManager();
            List<String> chatAppsInstalledInUserResolutions = UserInfoHelper.getInstalledChatApps(packageManager);
            Map<String, String> flurryParams = new HashMap<String, String>();
            // The count and the list come from the same UserInfoHelper result. For two packages,
            // List.toString gives text such as "[a, b]".
            flurryParams.put("Number of chat apps", String.valueOf(chatAppsInstalledInUserResolutions.size()));
            flurryParams.put("Chat apps", chatAppsInstalledInUserResolutions.toString());
            flurryParams.put("Free version is installed",  String.valueOf(UserInfoHelper.isSmileysForChatInstalled(packageManager)));
            // getInstallerPackageName can return null, for example when the installer is unknown,
            // and that null is stored as the value.
            flurryParams.put("Installation source", packageManager.getInstallerPackageName(context.getPackageName()));
            FlurryAgent.logEvent("New install", flurryParams);
        }

        /**
         * The three open-collection reporters log the same event name and differ only in the App
         * mode value. The trailing true marks the event as timed.
         */
        public static void reportOpenCollectionPicker() {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("App mode", "Picker");
            FlurryAgent.logEvent("Open collection", flurryParams, true);
        }

        public static void reportOpenCollectionStandAlone() {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("App mode", "Stand-alone");
            FlurryAgent.logEvent("Open collection", flurryParams, true);
        }

        public static void reportOpenCollectionFloating() {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("App mode", "Floating");
            FlurryAgent.logEvent("Open collection", flurryParams, true);
        }

        /**
         * Logs the picture identifier and its category directory name. Each boolean becomes "On"
         * or "Off".
         */
        public static void reportSendImage(Picture pic, boolean doodleMode, boolean hdModeEnabled) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("File name", pic.getPicIdentifier());
            flurryParams.put("Category", pic.getCategory().getDirectoryName());
            flurryParams.put("Draw mode", doodleMode ? "On" : "Off");
            flurryParams.put("HD mode", hdModeEnabled ? "On" : "Off");
            FlurryAgent.logEvent("Send image", flurryParams);
        }

        /**
         * comesFromDialog is logged under "Comes from". reportProDialog and reportGoPro use the
         * same key under different event names.
         */
        public static void reportHelp(String comesFromDialog) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("Comes from", comesFromDialog);
            FlurryAgent.logEvent("Help", flurryParams);
        }

        public static void reportProDialog(String comesFromDialog) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("Comes from", comesFromDialog);
            FlurryAgent.logEvent("PRO dialog", flurryParams);
        }

        public static void reportGoPro(String comesFromDialog) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("Comes from", comesFromDialog);
            FlurryAgent.logEvent("Go PRO", flurryParams);
        }

        public static void reportPerformSearch(String query) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("Query", query);
            FlurryAgent.logEvent("Search", flurryParams);
        }

        public static void reportOpenInternetImage(String sourceURL) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("URL", sourceURL);
            FlurryAgent.logEvent("Open internet image", flurryParams);
        }

        /**
         * Logs under "Popular pics": the category directory goes in as "Most used tab" and the
         * identifier as "Most used pic".
         */
        public static void reportSendImageOld(Context context, Picture pic, boolean shareMode) {
            final String imageName = pic.getPicIdentifier();
            final String tabName = pic.getCategory().getDirectoryName();

            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("Most used tab", tabName);
            flurryParams.put("Most used pic", imageName);
            FlurryAgent.logEvent("Popular pics", flurryParams);
        }

        public static void reportDownloadOurAppDialog(Context context, boolean yesOption) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("option", yesOption ? "yes" : "no");
            FlurryAgent.logEvent("Download our app dialog", flurryParams);
        }

        public static void reportInterinstatialShown(Context context, String interinstatialReference) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("position", interinstatialReference);
            FlurryAgent.logEvent("Mobilecore interinstatial shown", flurryParams);
        }

        /**
         * Sends both the position reference and the event string under the "clicked" event name.
         */
        public static void reportInterinstatialEvent(Context context, String interinstatialReference, String event) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("position", interinstatialReference);
            flurryParams.put("event", event);
            FlurryAgent.logEvent("Mobilecore interinstatial clicked", flurryParams);
        }
    }
}
