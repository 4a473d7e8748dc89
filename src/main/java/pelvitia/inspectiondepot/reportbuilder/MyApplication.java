/*
 * Installs MultiDex as the base context is attached, and keeps a process-wide flag recording
 * whether a screen is in the foreground.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {
    /**
     * Changes only through activityResumed and activityPaused, so screens must call these from
     * their lifecycle callbacks for it to be accurate.
     */
    private static boolean activityVisible;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static boolean isActivityVisible() {
        Log.d("Application_app ", "activityVisible");
        return activityVisible;
    }

    public static void activityResumed() {
        Log.d("Application_app ", "activityResumed");
        activityVisible = true;
    }

    public static void activityPaused() {
        Log.d("Application_app ", "activityPaused");
        activityVisible = false;
    }
}
