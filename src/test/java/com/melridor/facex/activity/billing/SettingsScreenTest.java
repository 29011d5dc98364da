/*
 * Exercises SettingsActivity's preference screen, its credit purchase flow and the About screen
 * under Robolectric. Settings and About are reached through MainActivity's menu, as a user would
 * reach them. Preferences are tapped by calling their click listeners and then idling the main
 * looper, and confirmation dialogs are accepted through yes. Purchases are fed to the activity
 * directly with an e_2 built by reflection; ConsumeListener then grants credits, which
 * FacePoseActivity spends. Because purchase state is held in statics, every test ends with
 * AppHost.newProcess, and ContentServer is stopped once after the class.
 */
package com.melridor.facex.activity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.preference.Preference;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.h_2;
import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.activity.AboutActivity;
import com.melridor.facex.activity.FacePoseActivity;
import com.melridor.facex.activity.SettingsActivity;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.ext.WebAppInterface;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.FileUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Collections;

import contentserver.ContentServer;

/** Settings (and its credits), opened from MainActivity's menu, and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    /** Purchase state lives in static singletons that outlive a test: the next test starts as a new user. */
    @After
    public void forgetUser() throws Exception {
        AppHost.newProcess();
    }

    @Test
    public void opensWithSummariesBalanceAboutLineAndRateEntry() throws Exception {
        SettingsActivity activity = openSettings();
        SettingsActivity.SettingsFragment settings = fragment(activity);
        // A new user sees the default cache size, the default downloads folder and a balance of
        // zero credits.
        assertEquals("100 MB", settings.findPreference("disk_cache").getSummary());
        assertEquals("Downloads", settings.findPreference("downloads_dir").getSummary());
        assertEquals("0", settings.findPreference("credits_pref").getSummary());
        Preference about = settings.findPreference("key_about");
        assertTrue(about.getSummary().toString().startsWith(activity.getString(R.string.app_name) + " v"));
        assertEquals(AboutActivity.class.getName(), about.getIntent().getComponent().getClassName());
        // The rate entry must exist exactly when App.isRateEnabled() is true, so the check holds
        // either way.
        assertEquals(App.isRateEnabled(), settings.findPreference("key_rate_it") != null);
    }

    @Test
    public void creditsOfflineToastsOnlineAsksStandInWhichOffersNothing() throws Exception {
        SettingsActivity activity = openSettings();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the credits tap only shows a toast and opens no dialog.
        click(activity, "credits_pref");
        assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        click(activity, "credits_pref");
        // Online, the tap shows a ProgressDialog that is dismissed again when the request ends,
        // and credits and prime status stay unchanged.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, ModelDownloadManager.getInstance().getCredits());
        assertFalse(ModelDownloadManager.isPrime());
    }

    @Test
    public void purchaseMadeInTestAddsFiftyCreditsThatPayForAPose() throws Exception {
        SettingsActivity activity = openSettings();
        // Play's part, from test code only: a purchased item arrives, and its consume succeeds.
        e_2 ok = okResult();
        // activity.a receives the purchase list; its single h_2 returns 1 from b() and "token-1"
        // from c().
        activity.a(ok, Collections.<h_2>singletonList(new h_2() {
            @Override public int b() { return 1; }
            @Override public String c() { return "token-1"; }
        }));
        // Prime is set as soon as the purchase arrives, before any credits are granted.
        assertTrue(ModelDownloadManager.isPrime());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ModelDownloadManager.getInstance().getCredits()); // the stand-in refuses the consume
        // ConsumeListener.a, given the e_2 and the token, grants 50 credits, shows the new balance
        // in a toast and refreshes the credits summary.
        new ConsumeListener(activity).a(ok, "token-1");
        assertEquals(50, ModelDownloadManager.getInstance().getCredits());
        assertEquals(activity.getString(R.string.new_balance, 50), ShadowToast.getTextOfLatestToast());
        assertEquals("50", fragment(activity).findPreference("credits_pref").getSummary());

        // The balance covers a pose: the face is bought, saved and charged.
        App.getDatabase().faceDao().insert(new Face("/f.png", "/f_c.png", "/f_m.png", null, null));
        // The pose screen reads its face from the static currentFace, which must be set before the
        // activity is built.
        FacePoseActivity.currentFace = App.getDatabase().faceDao().getFacesWithoutLandmarks().get(0);
        FacePoseActivity pose = Robolectric.buildActivity(FacePoseActivity.class).setup().get();
        WebView web = pose.findViewById(R.id.webview);
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).onReady();
        pose.findViewById(R.id.capture).performClick();
        // Capture asks for confirmation, which yes accepts.
        yes();
        assertTrue(AppHost.waitFor(() -> App.getDatabase().faceDao().getFacesWithoutLandmarks().get(0).purchased == 1));
        // The pose costs 50 − 40 = 10 credits. The face is marked purchased, and the screen
        // returns RESULT_OK after calling capture() in the page.
        assertEquals(40, ModelDownloadManager.getInstance().getCredits());
        assertEquals(Activity.RESULT_OK, shadowOf(pose).getResultCode());
        assertEquals("capture()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void feedbackMailsDeviceDetailsClearDataAndClearCacheDelete() throws Exception {
        SettingsActivity activity = openSettings();
        // Feedback wraps an ACTION_SEND mail in a chooser, and the mail body carries the device
        // model and the app version.
        click(activity, "key_send_feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model: " + Build.MODEL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 7.0.1\n"));

        App.getDatabase().faceDao().insert(new Face("/f.png", "/f_c.png", "/f_m.png", null, null));
        App.getDatabase().photoDao().insert(new Photo("/p.png", "/p_c.png", "/p_m.png", null, null));
        File cached = touch(FileUtil.getCacheDir(), "a.png");
        File thumb = touch(new File(activity.getFilesDir(), "thumbs"), "t.png");
        // Once confirmed, clear data empties both tables for these queries, deletes the files in
        // FileUtil's cache directory and in files/thumbs, and reports RESULT_OK.
        click(activity, "clear_data");
        yes();
        assertTrue(App.getDatabase().faceDao().getFacesWithoutLandmarks().isEmpty());
        assertTrue(App.getDatabase().photoDao().getPendingPhotos().isEmpty());
        assertFalse(cached.exists());
        assertFalse(thumb.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        File internal = touch(activity.getCacheDir(), "i.tmp");
        File external = touch(activity.getExternalCacheDir(), "e.tmp");
        // Clear cache asks for no confirmation and deletes files in both the internal and the
        // external cache directory.
        click(activity, "clear_cache");
        assertFalse(internal.exists());
        assertFalse(external.exists());
    }

    @Test
    public void aboutShowsPageKeepsLinksAndCloseFinishes() throws Exception {
        Activity main = AppHost.launch();
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = about.findViewById(R.id.content);
        // The page is loaded from the app's assets; opening the asset shows the file is packaged.
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        about.getAssets().open("about.html").close();
        // A return of true means the view handles the link itself, and the last loaded URL shows
        // it was opened inside this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app-host.example/"));
        assertEquals("https://www.app-host.example/", shadowOf(web).getLastLoadedUrl());
        ((ViewGroup) web.getParent()).getChildAt(1).performClick();
        assertTrue(about.isFinishing());
    }

    /** As MainActivity's Settings menu item does. */
    private static SettingsActivity openSettings() throws Exception {
        Activity main = AppHost.launch();
        // Settings is started for result, so its intent is taken from the for-result list.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        // SettingsFragment is a platform fragment placed in android.R.id.content, so the platform
        // FragmentManager holds it.
        return (SettingsActivity.SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a preference: the framework hands the tap to its click listener. */
    private static void click(SettingsActivity activity, String key) {
        Preference preference = fragment(activity).findPreference(key);
        // The listener is called directly, so a preference without one would throw
        // NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // Idling the main looper runs whatever the listener posted, such as toasts or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static e_2 okResult() throws Exception {
        // e_2 is built through its declared one-int constructor, made accessible, with the value
        // 0.
        Constructor<e_2> ok = e_2.class.getDeclaredConstructor(int.class);
        ok.setAccessible(true);
        return ok.newInstance(0);
    }

    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // createNewFile returns false if the file already exists, so each name must be new in its
        // directory.
        assertTrue(file.createNewFile());
        return file;
    }
}
