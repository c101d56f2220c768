package com.example.my_control_pannel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every living screen, to close them all when the app restarts or exits.
 */
public class ActivityPageManager {
    private static ActivityPageManager mActivityPageManager;

    public static ActivityPageManager getInstance() {
        if (mActivityPageManager == null) {
            synchronized (ActivityPageManager.class) {
                if (mActivityPageManager == null) {
                    mActivityPageManager = new ActivityPageManager();
                }
            }
        }
        return mActivityPageManager;
    }

    private final List<Activity> activityList = new ArrayList<>();
    // Device callbacks ask for a restart or exit from their own threads; screens close on the main one.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Starts the app afresh in a new task, so the stored settings apply.
     */
    public void restartActivity() {
        mainHandler.post(() -> {
            if (activityList.isEmpty()) {
                return;
            }
            Activity activity = activityList.get(activityList.size() - 1);
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            exitApp();
        });
    }

    public void reloadApp() {
        restartActivity();
    }

    /**
     * Closes every screen and ends the process.
     */
    public void exitApp() {
        mainHandler.post(() -> {
            for (Activity activity : new ArrayList<>(activityList)) {
                activity.finish();
            }
            activityList.clear();
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }
}
