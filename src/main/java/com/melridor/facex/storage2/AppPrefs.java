/*
 * Wraps a private SharedPreferences file of app bookkeeping: a pending download id, the first-run
 * migration flag, the badge and showcase flags, a count of days used with its last timestamp, and
 * the last review time. getInstance creates one instance on first use and reuses it afterwards.
 * App and ModelDownloadManager reach it through getAppPrefs.
 */
package com.melridor.facex.storage2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and the download id are saved with commit, which writes before returning; counters and
 * timestamps are saved with apply, which writes in the background.
 */
public class AppPrefs {

    private static AppPrefs instance;
    private SharedPreferences preferences;

    private AppPrefs(Context context) {
        this.preferences = context.getSharedPreferences("com.melridor.facex.AppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context from the
     * first call is the one kept.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * -1 is the no-download value, matching the default in getDownloadId.
     */
    public void clearDownloadId() {
        preferences.edit().putLong("download_id", -1).commit();
    }

    public int getDaysUsed() {
        return preferences.getInt("days_used", 0);
    }

    public long getDownloadId() {
        return preferences.getLong("download_id", -1);
    }

    public long getLastReview() {
        return preferences.getLong("last_review", 0);
    }

    public long getLastUsed() {
        return preferences.getLong("last_used", 0);
    }

    public boolean isMigrated() {
        return preferences.getBoolean("migrated", false);
    }

    public boolean isShowBadge() {
        return preferences.getBoolean("show_badge", false);
    }

    public boolean isShowcased() {
        return preferences.getBoolean("showcased", false);
    }

    public void markMigrated() {
        preferences.edit().putBoolean("migrated", true).commit();
    }

    public void setDaysUsed(int days) {
        preferences.edit().putInt("days_used", days).apply();
    }

    public void setDownloadId(long id) {
        preferences.edit().putLong("download_id", id).commit();
    }

    public void setLastUsed(long time) {
        preferences.edit().putLong("last_used", time).apply();
    }

    public void setHasNewResults(boolean show) {
        preferences.edit().putBoolean("show_badge", show).commit();
    }

    public void setReviewDone() {
        preferences.edit().putLong("last_review", System.currentTimeMillis()).apply();
    }

    public void markShowcased() {
        preferences.edit().putBoolean("showcased", true).commit();
    }
}
