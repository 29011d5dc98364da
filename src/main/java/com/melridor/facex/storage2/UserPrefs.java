/*
 * Stores the prime flag and a credit count in its own private SharedPreferences file, with one
 * instance created on first use and then reused.
 */
package com.melridor.facex.storage2;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    private static UserPrefs instance;
    private SharedPreferences preferences;

    private UserPrefs(Context context) {
        preferences = context.getSharedPreferences("com.melridor.facex.UserPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs(context);
        }
        return instance;
    }

    /**
     * Goes through ModelDownloadManager, so it needs no context and returns the instance cached
     * there.
     */
    public static UserPrefs getUserPrefs() {
        return ModelDownloadManager.getUserPrefs();
    }

    public int getCredits() {
        return preferences.getInt("credits", 0);
    }

    public void addCredits(int count) {
        // Reads, adds and commits: 3 credits plus 2 gives 5, and a negative count lowers the
        // total.
        int credits = getCredits();
        preferences.edit().putInt("credits", credits + count).commit();
    }

    public void setPrime(boolean prime) {
        preferences.edit().putBoolean("is_prime", prime).commit();
    }

    public boolean isPrime() {
        return preferences.getBoolean("is_prime", false);
    }
}
