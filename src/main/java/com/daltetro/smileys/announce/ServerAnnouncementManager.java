/*
 * Fetches a JSON array of announcements from a URL, picks the first entry that passes its filters,
 * and shows it as a full-screen dialog. Work moves through a private EventBus. checkAnnouncement
 * posts a Boolean, which is handled on a background thread by a blocking HTTP request. A chosen
 * entry is posted as a NotificationContainer and handled on the main thread, where the dialog is
 * shown. registerBus must be called for either handler to receive events, and unregisterBus stops
 * delivery. Shared preferences hold the time of the last check, used to throttle checks, and a
 * show count for each announcement id.
 */
package com.daltetro.smileys.announce;

import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.smileys.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module to check if needed, request and show server announcements.
 */
public class ServerAnnouncementManager {

    private static final String TAG = ServerAnnouncementManager.class.getSimpleName();

    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, which fits in an int before it is widened to long.
     */
    private static final long INTERVAL_BETWEEN_CHECKS_IN_MS = 3 * 60 * 60 * 1000; // 3h

    private Context context;
    private String url;
    private FragmentManager fragmentManager;
    /**
     * A private bus instance, so only events posted by this manager reach its handlers.
     */
    private EventBus eventBus = new EventBus();
    private ShowDialogCallback showDialogCallback;

    public ServerAnnouncementManager(Context context, String url, FragmentManager fragmentManager) {
        this.context = context;
        this.url = url;
        this.fragmentManager = fragmentManager;
    }

    public boolean shouldCheckAnnouncement() {
        // A check is due once more than 3 h have passed since the saved time. For example, with a
        // saved time of 1,000,000 ms a check is due only after 11,800,000 ms. The time is saved
        // when a request starts, so a failed request also starts a new 3 h wait.
        long lastTimeCheck = SharedPreferencesHelper.getLongValue(context, "timeAnnouncementLastCheck");
        // check at most once every 3 hours
        boolean should = System.currentTimeMillis() - lastTimeCheck > INTERVAL_BETWEEN_CHECKS_IN_MS;
        if (should) {
            Log.v(TAG, "We should check announcement");
        } else {
            Log.v(TAG, "We should not check announcement for now: " + lastTimeCheck);
        }

        return should;
    }

    public void checkAnnouncement() {
        // Posting any Boolean dispatches to onEventBackgroundThread; the value itself is never
        // read.
        eventBus.post(true);
    }

    public void onEventMainThread(NotificationContainer notificationContainer) {
        try {
            // With no callback registered the dialog is always shown. A callback can veto it; a
            // vetoed announcement is dropped rather than kept, and its show count is not
            // increased.
            if (showDialogCallback == null || showDialogCallback.shouldShowDialog()) {
                showDialog(notificationContainer.id, notificationContainer.title, notificationContainer.text,
                        notificationContainer.uri, notificationContainer.icon, notificationContainer.cancellable,
                        notificationContainer.buttonTitle);
            } else {
                Log.v(TAG, "We were going to show the announcement, but the calling client decided it was not a good moment");
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not show the dialog", e);
        }
    }

    public void onEventBackgroundThread(Boolean check) {
        // Runs on a background thread, so the synchronous HTTP request does not block the UI
        try {
            requestAnnouncementServer();
        } catch (Exception e) {
            Log.w(TAG, "Problem during the check of server announcements", e);
        }
    }

    public void registerBus() {
        eventBus.register(this);
    }

    /**
     * @param showDialogCallback called before showing a dialog with an announcement to see if
     * we deem better to wait for a better moment to show it.
     */
    public void registerShowDialogCallback(ShowDialogCallback showDialogCallback) {
        // Only one callback is held, so registering again replaces the previous one; null means no
        // veto.
        this.showDialogCallback = showDialogCallback;
    }

    public void unregisterBus() {
        eventBus.unregister(this);
    }

    // PRIVATE ===================================================================================
    private void requestAnnouncementServer() throws Exception {
        // Saved before the request, so throttling applies even when the request or parsing fails.
        SharedPreferencesHelper.saveLongValue(context, "timeAnnouncementLastCheck", System.currentTimeMillis());
        SyncHttpClient client = new SyncHttpClient();
        client.setTimeout(3000); //Three seconds timeout
        // SyncHttpClient blocks until the response arrives, which is why this runs from the
        // background event handler. Only the JSONArray success overload is overridden, so other
        // response shapes are not processed here.
        client.get(this.url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    // Entries are checked in array order and the loop breaks after the first one
                    // posted, so at most one announcement is shown per check.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject notification = response.getJSONObject(i);
                        // Required fields. A missing one throws out of the whole loop to the outer
                        // catch, so the remaining entries of the array are not checked.
                        boolean enabled = notification.getBoolean("enabled");
                        boolean blocking = notification.getBoolean("blocking");
                        boolean blockingUntilInstalled = false;
                        try {
                            // Optional field; when it is absent the default of false is kept.
                            blockingUntilInstalled = notification.getBoolean("blockingIfPackageNameNotInstalled");
                        } catch (Exception e) {
                            // Do nothing, maybe the field was not sent
                        }

                        // We load the name from the English version (mandatory)...
                        String id = notification.getString("id");
                        String title = notification.getString("title");
                        String text = notification.getString("text");
                        String packageName;
                        try {
                            packageName = notification.getString("packageName");
                            // An empty package name counts as no package, which disables the
                            // installed-app skip and the blocking-until-installed rule.
                            if(packageName.equals("")) {
                                packageName = null;
                            }
                        } catch (Exception e) {
                            packageName = null;
                        }

                        String buttonTitle = null;
                        try {
                            buttonTitle = notification.getString("buttonTitle");
                        } catch (Exception e) {
                            // Do nothing, maybe the field was not sent
                        }

                        // With the default of 0 the use-count filter lets the entry through.
                        int showAfterNumUses = 0;
                        try {
                            showAfterNumUses = notification.getInt("showAfterNumUses");
                        } catch (Exception e) {
                            // Do nothing, maybe the field was not sent
                        }

                        // Required like the fields above, so an entry without any of these stops
                        // parsing of the whole array.
                        String uri = notification.getString("uri");
                        int lessThanVersionCode = notification.getInt("lessThanVersionCode");
                        int moreThanVersionCode = notification.getInt("moreThanVersionCode");
                        int numTimesShowUntilOK = notification.getInt("numTimesShowUntilOK");

                        //..then we try the locale ones (optional)
                        String locale = Locale.getDefault().getLanguage();
                        if (!"en".equals(locale)) {
                            try {
                                if (notification.getString("title" + "-" + locale) != null) {
                                    title = notification.getString("title" + "-" + locale);
                                }
                                if (notification.getString("text" + "-" + locale) != null) {
                                    text = notification.getString("text" + "-" + locale);
                                }
                            } catch (Exception e) {
                                //The language was not supported
                            }
                        }
                        // Filters in order: skip when the promoted package is already installed,
                        // then skip while the app has been used fewer than showAfterNumUses times.
                        if (packageName != null && ApplicationHelper.isAppInstalled(context.getPackageManager(), packageName)) {
                            Log.v(TAG, "Skip push notification as the app " + packageName + " is already installed");
                        } else if (ApplicationVersionHelper.getNumUses(context) < showAfterNumUses) {
                            Log.v(TAG, "Skip push notification as we should show it after " + showAfterNumUses
                                    + " and there has been only " + ApplicationVersionHelper.getNumUses(context));
                        } else {
                            // Make the notification blocking while the promoted app is not installed, if requested
                            if (!blocking && blockingUntilInstalled && packageName != null) {
                                // When this runs, the branch above has just skipped installed
                                // packages, so the check normally finds the app missing and sets
                                // blocking to true.
                                blocking = !ApplicationHelper.isAppInstalled(context.getPackageManager(), packageName);
                                Log.v(TAG, "Did we made the notification blocking as the app is not installed? " + blocking);
                            }

                            if (shouldShowDialog(enabled, id, lessThanVersionCode, moreThanVersionCode, numTimesShowUntilOK, blocking)) {
                                // The default icon is the launcher icon. The two known promoted
                                // packages get their own promo drawables.
                                int icon = R.drawable.ic_launcher;
                                if (packageName != null) {
                                    if (packageName.equals(Application.VINTAGE.getPackageName())) {
                                        icon = R.drawable.promo_app_vintage;
                                    } else if(packageName.equals(Application.WARPING.getPackageName())) {
                                        icon = R.drawable.promo_app_warping;
                                    }
                                }
                                // The dialog can be cancelled only when the entry is not blocking.
                                eventBus.post(new NotificationContainer(id, title, text, uri, packageName, icon, !blocking, buttonTitle));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing the push notification file", e);
                }
            }
        });
    }

    // 1. Skip the notification if it is disabled.
    // 2. Check if the version code of the app is greater than "moreThanVersionCode"
    //    and less than "lessThanVersionCode".
    // 3. Skip it if it was already shown "numTimesShowUntilOK" times, unless it is blocking.
    private boolean shouldShowDialog(boolean enabled, String id, int lessThanVersionCode,
                                     int moreThanVersionCode, int numTimesShowUntilOK, boolean blocking) {
        Log.v(TAG, "Checking notification {id=" + id + ", enabled=" + enabled
                + ", version=[" + lessThanVersionCode + "," + moreThanVersionCode + "]"
                + ", numTimes: " + numTimesShowUntilOK
                + ", blocking: " + blocking + "}");
        // An entry shows only if it is enabled, the app version lies strictly between the two
        // bounds, and it has been shown fewer than numTimesShowUntilOK times. Blocking entries
        // ignore the count.
        if (!enabled) {
            Log.v(TAG, "Skip showing notification as it is not enabled {id=" + id + "}");
            return false;
        }
        int versionOfApplication = getApplicationVersionCode(context);
        // Both bounds are exclusive. For example, with moreThan 10 and lessThan 20, versions 11 to
        // 19 pass, while 10 and 20 are skipped.
        if (versionOfApplication <= moreThanVersionCode || versionOfApplication >= lessThanVersionCode) {
            Log.v(TAG, "Skip push notification as the version code is not in the limits: {id=" + id + ", version=["
                    + lessThanVersionCode + "," + moreThanVersionCode + "]}");
            return false;
        }
        int timesShown = SharedPreferencesHelper.getIntValue(context, "dialogShown" + id);
        // For example, with numTimesShowUntilOK 2, an entry already shown twice is skipped, unless
        // it is blocking, in which case it shows on every check.
        if (timesShown >= numTimesShowUntilOK && !blocking) {
            Log.v(TAG, "Skip push notification as it was already shown " + numTimesShowUntilOK + " times: {id=" + id + "}");
            return false;
        }

        Log.i(TAG, "We should show the notification {id=" + id + ", blocking=" + blocking + "}");
        return true;
    }

    private void showDialog(String id, String title, String message, String uri, int icon, boolean cancellatle, String buttonTitle) {
        int previousTimesShown = SharedPreferencesHelper.getIntValue(context, "dialogShown" + id);
        // The count is increased before the null checks below, so it grows even when no dialog is
        // built.
        SharedPreferencesHelper.saveIntValue(context, "dialogShown" + id, previousTimesShown + 1);

        // A dialog is built and shown only when both id and message are present.
        if (id != null && message != null) {
            new DialogFullScreen.Builder(context)
                    .id(id)
                    .title(title)
                    .message(message)
                    .uri(uri)
                    .fullScreenDialogBackgroundColor(context.getResources().getColor(R.color.full_screen_dialog_secondary))
                    .cancellable(cancellatle)
                    .messageTextColor(context.getResources().getColor(R.color.full_screen_dialog_primary))
                    .actionButtonTextColor(context.getResources().getColor(android.R.color.white))
                    .actionButtonBackgroundColor(context.getResources().getColor(R.color.full_screen_dialog_primary))
                    .iconResId(icon)
                    .buttonTitle(buttonTitle)
                    .build()
                    .show(fragmentManager, "dialog");
        }
    }

    /**
     * @return current version code or 1 on error
     */
    private static int getApplicationVersionCode(Context context) {
        // Stays 1 when the app's own package info cannot be found.
        int currentVersionCode = 1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing to do
        }

        return currentVersionCode;
    }

    /**
     * Carries one chosen announcement from the background handler to onEventMainThread, which
     * reads every field except packageName.
     */
    private class NotificationContainer {
        String id;
        String title;
        String text;
        String uri;
        String packageName;
        int icon;
        boolean cancellable;
        String buttonTitle;

        private NotificationContainer(String id, String title, String text, String uri, String packageName, int icon,
                                      boolean cancellable, String buttonTitle) {
            this.id = id;
            this.title = title;
            this.text = text;
            this.uri = uri;
            this.packageName = packageName;
            this.icon = icon;
            this.cancellable = cancellable;
            this.buttonTitle = buttonTitle;
        }
    }

    /**
     * Maps the package names of promoted apps to their dedicated promo icons.
     */
    private enum Application {

        VINTAGE("com.daltetro.heliumvideochanger.vintage"),
        WARPING("com.daltetro.heliumvideochanger.warping");

        private String packageName;

        Application(String packageName) {
            this.packageName = packageName;
        }

        private String getPackageName() {
            return packageName;
        }
    }

    /**
     * Lets the host decide, right before an announcement dialog would be shown, whether now is a
     * good moment.
     */
    public interface ShowDialogCallback {
        boolean shouldShowDialog();
    }
}
