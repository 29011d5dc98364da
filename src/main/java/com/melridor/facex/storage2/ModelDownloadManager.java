package com.melridor.facex.storage2;

import com.melridor.facex.App;

public class ModelDownloadManager {

    private static UserPrefs userPrefs;
    private static AppPrefs appPrefs;
    private static Boolean showcasedCache;
    private static Boolean primeCache;

    /**
     * Created lazily from App.getContext(), so App.onCreate must already have run.
     */
    public static AppPrefs getAppPrefs() {
        if (appPrefs == null) {
            appPrefs = AppPrefs.getInstance(App.getContext());
        }
        return appPrefs;
    }

    public static UserPrefs getUserPrefs() {
        if (userPrefs == null) {
            userPrefs = UserPrefs.getInstance(App.getContext());
        }
        return userPrefs;
    }

    /**
     * A cached true is kept for the rest of the process. A false is re-read on every call, so a
     * later purchase shows up on the next check.
     */
    public static boolean isPrime() {
        if (primeCache == null || !primeCache) {
            primeCache = getUserPrefs().isPrime();
        }
        return primeCache;
    }

    /**
     * Same caching rule as isPrime: only a true result is cached.
     */
    public static boolean isShowcased() {
        if (showcasedCache == null || !showcasedCache) {
            showcasedCache = getAppPrefs().isShowcased();
        }
        return showcasedCache;
    }
}
