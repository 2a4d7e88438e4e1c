package com.daltetro.floatinghead;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Checks whether any of the specified target activities is on the foreground. If it is, launch the floating icon service {@link FloatService}.
 *
 * It also registers a BroadcastReceiver to hear whether the screen is turned on or off, and stops or restarts
 * the checks accordingly.
 */
public class ForegroundActiveApp extends Service {
    private static final String TAG = ForegroundActiveApp.class.getSimpleName();
    private boolean registeredReceiver = false;
    private boolean changedTimerCheck = false;
    /**
     * Static and replaced by each registration. unregistScreenStateReceiver(Context) removes only
     * the most recent receiver.
     */
    private static BroadcastReceiver mPowerKeyReceiver;

    /**
     * Starts checking for the correct activity to be on the foreground.
     *
     * @param context the application or context that makes the call
     * @param availableActivities a list containing fully qualified class names of the full activities
     * @param nextAppPackageName the application that will be launched when the floating icon is clicked
     */
    public static void startService(Context context, Collection<String> availableActivities, String nextAppPackageName) {
        Bundle extras = new Bundle();
        extras.putStringArrayList(InitReceiver.EXTRA_TARGET_ACTIVITIES, new ArrayList<String>(availableActivities));
        extras.putString(InitReceiver.EXTRA_APP_TO_LAUNCH, nextAppPackageName);

        Intent open = new Intent(context, ForegroundActiveApp.class);
        open.putExtras(extras);

        context.startService(open);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            new AsyncOnStartCommand(this, intent).execute();
        } catch (Exception e) {
            Log.e(TAG, "Problem opening the ForegroundActiveApp asynctask", e);
        }
        // A restarted service gets its last intent back, so the background task always receives
        // extras.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Screen state receiver, detects when the screen is turned on or off.
     * If it's turned off we don't want to check which other activity is on the foreground, and neither get
     * bothered by the ever running timer.
     */
    public static void registScreenStateReceiver(Context context, Collection<String> availableActivities) {
        new AsyncRegistScreenReceiver(context, availableActivities).execute();
    }

    /**
     * Unregisters the given broadcast receiver.
     * @param context an android context
     * @param receiver a reference to the object that was passed into the receiver registration
     */
    public static void unregistScreenStateReceiver(Context context, BroadcastReceiver receiver) {
        // Unregistering runs off the calling thread. The task logs and ignores failures, including
        // a receiver that is not registered.
        new AsyncUnregistScreenReceiver(context, receiver).execute();
    }

    /**
     * It unregist a screen state receiver.
     * @param context an android context
     */
    public static void unregistScreenStateReceiver(Context context) {
        if (mPowerKeyReceiver != null) {
            new AsyncUnregistScreenReceiver(context, mPowerKeyReceiver).execute();
        }
    }

    /** Answers: which activity is on the foreground? */
    public String getForegroundActivity() {
        String currentActivity;
        try {
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            ActivityManager.RunningTaskInfo foregroundTaskInfo = mActivityManager.getRunningTasks(1).get(0);
            currentActivity = foregroundTaskInfo.topActivity.getClassName();
        } catch (Exception e) {
            Log.e(TAG, "Could not get the list of tasks", e);
            currentActivity = "";
        }
        return currentActivity;
    }

    private static class AsyncUnregistScreenReceiver extends AsyncTask<Void, Void, Void> {
        private BroadcastReceiver receiver;
        private Context context;

        AsyncUnregistScreenReceiver(Context context, BroadcastReceiver receiver) {
            this.receiver = receiver;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    Log.e(TAG, "Could not unregister the receiver, weird...", e);
                }
            }
            return null;
        }
    }

    private static class AsyncRegistScreenReceiver extends AsyncTask<Void, Void, Void> {
        private Collection<String> availableActivities;
        private Context context;

        AsyncRegistScreenReceiver(Context context, Collection<String> availableActivities) {
            this.availableActivities = availableActivities;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            IntentFilter theFilter = new IntentFilter();

            // Screen on/off broadcasts reach only receivers registered at runtime, which is why
            // this one is registered in code.
            theFilter.addAction(Intent.ACTION_SCREEN_ON);
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);

            mPowerKeyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String strAction = intent.getAction();
                        if (strAction.equals(Intent.ACTION_SCREEN_OFF)) {
                            Log.i(TAG, "SCREEN OFF!");
                            // The periodic check is stopped while the screen is off and started
                            // again when it comes back on.
                            InitReceiver.stopAlarmAppChecker(context);
                        } else if (strAction.equals(Intent.ACTION_SCREEN_ON)) {
                            Log.i(TAG, "SCREEN ON!");
                            InitReceiver.startAlarmAppChecker(context, availableActivities, mPowerKeyReceiver);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "SCREEN state receiver error.", e);
                    }
                }
            };

            try {
                context.registerReceiver(mPowerKeyReceiver, theFilter);
            } catch (Exception e) {
                Log.e(TAG, "Error registering receiver.", e);
            }
            return null;
        }
    }

    /**
     * Launch the {@link FloatService} if the required activity is shown on the foreground.
     */
    private class AsyncOnStartCommand extends AsyncTask<Void, Void, Void> {
        private Intent intent;
        private Context context;

        AsyncOnStartCommand(Context context, Intent intent) {
            this.intent = intent;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Bundle bundle = intent.getExtras();
            ArrayList<String> availableActivities = bundle.getStringArrayList(InitReceiver.EXTRA_TARGET_ACTIVITIES);
            String nextAppPackageName = bundle.getString(InitReceiver.EXTRA_APP_TO_LAUNCH);
            // The flag is set once the registration task is queued. Errors inside that task are
            // only logged and never reset it.
            if (!registeredReceiver) {
                try {
                    ForegroundActiveApp.registScreenStateReceiver(getApplicationContext(), availableActivities);
                    registeredReceiver = true;
                } catch (Exception e) {
                    Log.e(TAG, "Could not register a receiver", e);
                    registeredReceiver = false;
                }
            }

            boolean availableActivity = false;
            for (String s : availableActivities) {
                if (getForegroundActivity().equals(s)) {
                    // The matched activity class name becomes FloatService's active app and the
                    // prefix of its saved position keys. Repeated starts are ignored by
                    // FloatService's start guard.
                    FloatService.startService(context, s, nextAppPackageName);
                    // While a target activity is in the foreground, the checker is switched once
                    // to an interval of 200. changedTimerCheck prevents a restart on every later
                    // check.
                    if (!changedTimerCheck) {
                        // restart the checker with a different interval
                        InitReceiver.stopAlarmAppChecker(context);
                        InitReceiver.startAlarmAppChecker(context, availableActivities, 200);
                        changedTimerCheck = true;
                    }
                    availableActivity = true;
                    break;
                }
            }

            // if your activity is out of foreground, stops the service
            if (!availableActivity) {
                // Stopping FloatService removes the icon as soon as no target activity is in
                // front. The checker then returns to its default interval only if it was changed.
                context.stopService(new Intent(context, FloatService.class));
                if (changedTimerCheck) {
                    InitReceiver.stopAlarmAppChecker(context);
                    // back to the default checker interval
                    InitReceiver.startAlarmAppChecker(context, availableActivities);
                    changedTimerCheck = false;
                }
            }
            return null;
        }
    }
}
