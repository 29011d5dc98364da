/*
 * Holds process-wide state that is set up when the application starts: the context, the default
 * SharedPreferences and the Room database, all kept in static fields that the static helpers read.
 * onCreate must run before any helper is called, because the helpers call methods on preferences
 * or on getContext() and those are null until then. The time checks compare the current clock with
 * a first-use stamp that firstTimeMillis saves on its first call. The daily-use and review checks
 * read and write AppPrefs through ModelDownloadManager.
 */
package com.melridor.facex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityManagerCompat;

import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melridor.facex.core.AppDatabase;
import com.melridor.facex.storage2.AppPrefs;
import com.melridor.facex.storage2.ModelDownloadManager;

public class App extends MultiDexApplication {

    /**
     * Migration from schema 1 to 2, registered in onCreate before the destructive fallback.
     */
    static final androidx.room.migration.Migration migration = new AddColumnsMigration(1, 2);

    private static Context appContext;
    private static SharedPreferences preferences;
    private static AppDatabase database;

    public static int daysSinceFirstUse() {
        // Whole days since first use, where 86400000 ms is one day; the int cast truncates, so 36
        // hours gives 1.5, which is returned as 1.
        double millisSinceFirstUse = System.currentTimeMillis() - firstTimeMillis();
        return (int) (millisSinceFirstUse / 86400000);
    }

    public static long firstTimeMillis() {
        // A stored 0 means no stamp yet, so the first caller saves the current time and every
        // later call returns that same value.
        long millis = preferences.getLong("firstTime", 0);
        if (millis == 0) {
            millis = System.currentTimeMillis();
            preferences.edit().putLong("firstTime", millis).apply();
        }
        return millis;
    }

    public static Context getContext() {
        return appContext;
    }

    public static AppDatabase getDatabase() {
        return database;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static boolean isLowRamDevice() {
        // Reports false when the ActivityManager service is unavailable.
        boolean lowRamDevice = false;
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            lowRamDevice = ActivityManagerCompat.isLowRamDevice(activityManager);
        }
        return lowRamDevice;
    }

    public static boolean isWithinThreeDays() {
        // True during the first 72 hours after the first-use stamp; 86400000 * 3 still fits in an
        // int.
        return System.currentTimeMillis() - firstTimeMillis() < (86400000 * 3);
    }

    public static void recordDailyUse() {
        long now = System.currentTimeMillis();
        AppPrefs prefs = ModelDownloadManager.getAppPrefs();
        long lastUsed = prefs.getLastUsed();
        // Counts at most one day per 24 hours, measured from the last use that was counted: a call
        // 30 hours later increments days_used, a call 10 hours later does not. last_used defaults
        // to 0, so the very first call always counts.
        if (now - lastUsed > 86400000) {
            prefs.setLastUsed(now);
            int daysUsed = prefs.getDaysUsed();
            prefs.setDaysUsed(daysUsed + 1);
        }
    }

    public static boolean isOlderThanOneDay() {
        return System.currentTimeMillis() - firstTimeMillis() > 86400000;
    }

    public static boolean shouldShowReview() {
        long now = System.currentTimeMillis();
        // No review prompt during the first seven days after first use.
        if (now - firstTimeMillis() < (86400000 * 7)) {
            return false;
        }
        AppPrefs prefs = ModelDownloadManager.getAppPrefs();
        long lastReview = prefs.getLastReview();
        // The long literal keeps 180 days (15,552,000,000 ms) from overflowing int. Because
        // last_review defaults to 0, this stays true until setReviewDone stores a time.
        return now - lastReview > (86400000L * 180);
    }

    /**
     * The prime flag only.
     */
    public static boolean isPremium() {
        return ModelDownloadManager.isPrime();
    }

    public static boolean shouldShowAds() {
        return !isPremium();
    }

    public static boolean isRateEnabled() {
        return true;
    }

    public static boolean isOlderThanOneWeek() {
        return System.currentTimeMillis() - firstTimeMillis() > (86400000 * 7);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are filled first so the getters and time helpers work for the rest of
        // startup.
        appContext = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "facex.db");
        // Without this, Room rejects database queries made on the main thread.
        builder.allowMainThreadQueries();
        builder.addMigrations(migration);
        // For any version step with no registered migration, Room drops and recreates the tables
        // instead of failing, and their rows are lost.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
        c.a.b_2.b().a(this, "facex");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
