package com.daltetro.floatinghead;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Main service class. Shows the floating icon.
 */
public class FloatService extends Service implements View.OnClickListener {
    /** Shared preferences file to hold the coordinates of the icons per application. */
    public static final String APPS_COORDS = "apps_coords";
    /**
     * Extra that holds the name of the active application.
     *
     * Used in {@link #onClick(View)} to launch an intent adding the active app as extra.
     * */
    public static final String EXTRA_ACTIVE_APP = "active_app";
    /** The mode of the launching, when the service lunches a new app FloatService should set this extra on the new app launching intent */
    public static final String EXTRA_MODE = "mode";
    /** Indicates a start from the floating icon, added as extra to the intent to the next application. */
    public static final String MODE_FLOATING_START_TYPE = "floating";

    private static final String TAG = FloatService.class.getSimpleName();
    private static final String EXTRA_FOREGROUND_ACTIVITY = "foreground_activity";
    private static final String EXTRA_APP_TO_LAUNCH = "app_to_launch";

    private WindowManager mWindowManager;
    private ImageView mChatHeadImageView;
    private View mChatHead;

    private static Drawable cacheFloatingHeadDrawable = null;

    /**
     * Set to 1 after the first start that carries an intent. Later starts never change the icon or
     * the target apps until the service is destroyed.
     */
    private Integer count = 0;

    // These values are set when the service is created
    private String activeApp;
    private String appToLaunch;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts {@link FloatService} simply.
     *
     * @param context an Android context
     * @param foregroundActivity the name of the foreground activity. It's needed to know where to return when the floating icon is tapped.
     * @param nextAppPackageName the next application
     */
    public static void startService(Context context, String foregroundActivity, String nextAppPackageName) {
        Bundle extras = new Bundle();
        extras.putString(FloatService.EXTRA_FOREGROUND_ACTIVITY, foregroundActivity);
        extras.putString(FloatService.EXTRA_APP_TO_LAUNCH, nextAppPackageName);

        Intent open = new Intent(context, FloatService.class);
        open.putExtras(extras);

        context.startService(open);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky restart delivers a null intent, so no icon is shown until the service is
        // started again with extras.
        if (intent != null && count == 0) {
            initFields(intent.getExtras());
            runFloatIcon();
            count = 1;
        }
        return START_STICKY;
    }

    /**
     * Static and shared by every instance. It is also the divisor when a position is saved, so it
     * must be set before any touch.
     */
    private static int screenWidth;

    /** Initializes the parameters from the {@link Bundle} passed in from {@link #startService(Context, String, String)}.
     *
     * Some other fields are initialized on other methods and are instance fields of the class.
     */
    private void initFields(Bundle bundle) {
        activeApp = bundle.getString(EXTRA_FOREGROUND_ACTIVITY);
        appToLaunch = bundle.getString(EXTRA_APP_TO_LAUNCH);
    }

    /** Builds up the view of the floating icon, sets its properties and draws it on screen! */
    @SuppressLint("NewApi")
    private void runFloatIcon() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point size = getDisplaySize(display);
        screenWidth = size.x;// screen x

        /** Inflate the floating view layout we created */
        LayoutInflater inflater = LayoutInflater.from(this);
        // Get the reference of ImageView
        mChatHead = inflater.inflate(R.layout.service_floatservice, null);
        mChatHeadImageView = (ImageView) mChatHead.findViewById(R.id.chathead_imageview);
        mChatHeadImageView.setImageDrawable(getChatHeadDrawable(this));

        // Add the inflated view to the window
        final WindowManager.LayoutParams parameters = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        final SharedPreferences coords = getSharedPreferences(APPS_COORDS, 0);
        // By default the icon is placed on the top left.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && (Build.VERSION.SDK_INT < 14 || !ViewConfiguration.get(this).hasPermanentMenuKey())) {
            // x is stored as a whole percent of the screen width and y in raw pixels. For example,
            // on a 1080-pixel-wide screen a stored 50 places the icon at x 540.
            parameters.x = Math.round(screenWidth
                    * coords.getInt(activeApp + "_x", 0) / 100);
            parameters.y = coords.getInt(activeApp + "_y", 22);
        } else {
            parameters.x = Math.round(screenWidth
                    * coords.getInt(activeApp + "_menu_key_x", 0) / 100);
            parameters.y = coords.getInt(activeApp + "_menu_key_y", 22);
        }
        parameters.gravity = Gravity.LEFT | Gravity.TOP;// Initially view will be added
                                                        // to top-left corner
        final SharedPreferences.Editor editor = coords.edit();

        mChatHeadImageView.setOnClickListener(this);

        mChatHeadImageView.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // Measured in window coordinates on each axis. The touch itself is not compared.
            private static final int CLICK_SENSITIVITY = 5; // Allow for a few pixels drift

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // remember the initial position.
                        initialX = parameters.x;
                        initialY = parameters.y;

                        // get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Consuming DOWN is what lets MOVE and UP reach this listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                                && (Build.VERSION.SDK_INT < 14 || !ViewConfiguration.get(FloatService.this).hasPermanentMenuKey())) {
                            // Integer division truncates to whole percent. For example, x 545 on a
                            // 1080-pixel screen saves 50 and restores as 540.
                            editor.putInt(activeApp + "_x", Math.round(parameters.x * 100 / screenWidth));
                            editor.putInt(activeApp + "_y", parameters.y);
                        } else {
                            editor.putInt(activeApp + "_menu_key_x", Math.round(parameters.x * 100 / screenWidth));
                            editor.putInt(activeApp + "_menu_key_y", parameters.y);
                        }
                        // The position is saved on every release, including plain taps.
                        editor.commit();

                        // This listener consumes every event, so the click listener never fires by
                        // itself and is called here instead.
                        if (isClick(initialX, parameters.x, initialY, parameters.y)) {
                            /** Simulate a click. */
                            FloatService.this.onClick(v);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Calculate the X and Y coordinates of the view.
                        parameters.x = initialX + (int) (event.getRawX() - initialTouchX);
                        parameters.y = initialY + (int) (event.getRawY() - initialTouchY);

                        // Update the layout with new X & Y coordinates
                        mWindowManager.updateViewLayout(mChatHead, parameters);
                        return true;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Problem with the views", e);
                    return false;
                }
            }

            /** Checks if the clicked position is the same save for a few pixels */
            private boolean isClick(int initialX, int finalX, int initialY, int finalY) {
                int marginX = Math.abs(initialX - finalX);
                int marginY = Math.abs(initialY - finalY);
                boolean result;
                if (marginX <= CLICK_SENSITIVITY && marginY <= CLICK_SENSITIVITY) {
                    Log.v(TAG, "Clicked on the chat head. Margins are " + marginX + " and " + marginY);
                    result = true;
                } else {
                    Log.v(TAG, "Dragged the chat head. Margins are " + marginX + " and " + marginY);
                    result = false;
                }
                return result;
            }
        });
        Log.i(TAG, "Show the chat head");
        mWindowManager.addView(mChatHead, parameters);
    }

    private static Drawable getChatHeadDrawable(Context context) {
        // The cache is static, so the asset is read once per process. The fallback icon is cached
        // as well, so the warning toast appears only once.
        if (cacheFloatingHeadDrawable == null) {
            try {
                InputStream icon = context.getAssets().open("floating-icon.png");
                cacheFloatingHeadDrawable = Drawable.createFromStream(icon, null);
                icon.close();
            } catch (IOException e) {
                Log.e(FloatService.class.getCanonicalName(), "Add assets/floating-icon.png file to your app project");
                Toast.makeText(context, "Add assets/floating-icon.png file to your app project", Toast.LENGTH_LONG).show();
                cacheFloatingHeadDrawable = context.getResources().getDrawable(android.R.drawable.ic_dialog_alert);
            }
        }
        return cacheFloatingHeadDrawable;
    }

    @SuppressLint("NewApi")
    private static Point getDisplaySize(Display display) {
        Point result = new Point();
        try {
            // Display.getSize exists only from API 13. Older platforms throw NoSuchMethodError.
            display.getSize(result);
        } catch (NoSuchMethodError e1) {
            // older platforms: fall back to the deprecated width and height getters
            result.x = display.getWidth();
            result.y = display.getHeight();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatHead stays null when the service stopped before an icon was ever shown.
        if (mChatHead != null) {
            mWindowManager.removeView(mChatHead);
        }
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = getPackageManager();
        try {
            Intent i = pm.getLaunchIntentForPackage(appToLaunch);

            // A missing launch intent goes through the same logging path as an unknown package.
            if (i == null) // Does a launch intent exists for the provided name?
                throw new PackageManager.NameNotFoundException();

            i.addCategory(Intent.CATEGORY_LAUNCHER);
            Bundle b = new Bundle();
            b.putString(EXTRA_ACTIVE_APP, activeApp);
            b.putString(EXTRA_MODE, MODE_FLOATING_START_TYPE);
            i.putExtras(b);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Can't launch the provided application: " + e.getMessage(), e);
        }

        // close the floating icon
        stopSelf();
    }
}
