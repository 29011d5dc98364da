/*
 * Routes access to the two preference stores, AppPrefs and UserPrefs, through static getters that
 * create them on first use from App.getContext(), so App.onCreate must have run first. The
 * instance methods forward download id, badge, prime and credit changes to those stores. The
 * static isPrime and isShowcased checks cache their answers in Boolean fields.
 */
package com.melridor.facex.storage2;

import com.melridor.facex.App;

public class ModelDownloadManager {

    private static UserPrefs userPrefs;
    private static AppPrefs appPrefs;
    private static Boolean showcasedCache;
    private static Boolean primeCache;
    private static ModelDownloadManager instance;

    public static synchronized ModelDownloadManager getInstance() {
        if (instance == null) {
            instance = new ModelDownloadManager();
        }
        return instance;
    }

    public long getDownloadId() {
        return getAppPrefs().getDownloadId();
    }

    public void setDownloadId(long id) {
        getAppPrefs().setDownloadId(id);
    }

    public void clearDownloadId() {
        getAppPrefs().clearDownloadId();
    }

    public void setPending(boolean pending) {
        getAppPrefs().setHasNewResults(pending);
    }

    public void setUnlocked(boolean unlocked) {
        getUserPrefs().setPrime(unlocked);
    }

    public void addCredits(int count) {
        getUserPrefs().addCredits(count);
    }

    public int getCredits() {
        return getUserPrefs().getCredits();
    }

    /**
     * The prime flag only.
     */
    public static boolean isUnlocked() {
        return isPrime();
    }

    /**
     * True once the first-run sync has marked the data migrated.
     */
    public static boolean isReady() {
        return getAppPrefs().isMigrated();
    }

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

    public static boolean isPrime() {
        // A cached true is returned without rereading, while a null or false cache is reread on
        // each call. So setUnlocked(true) shows up on the next call, but setUnlocked(false) after
        // a true is not seen until the process restarts.
        if (primeCache == null || !primeCache) {
            primeCache = getUserPrefs().isPrime();
        }
        return primeCache;
    }

    public static boolean isShowcased() {
        // The showcase flag uses the same caching as isPrime: once true, it is no longer reread.
        if (showcasedCache == null || !showcasedCache) {
            showcasedCache = getAppPrefs().isShowcased();
        }
        return showcasedCache;
    }
}
