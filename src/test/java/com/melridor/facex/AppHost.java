package com.melridor.facex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.storage2.AppPrefs;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.storage2.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Plays the device's part for runs and tests: the content server, the launcher intent, the main looper. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the content server stand-in and the manifest's LAUNCHER activity, as a device would. */
    public static Activity launch() throws Exception {
        ContentServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Robolectric keeps one process for many tests, so the app's prefs singletons outlive a test;
     * drops them as a new process would, so they read the current test's files.
     */
    public static void newProcess() throws Exception {
        for (String name : new String[] {"userPrefs", "appPrefs", "showcasedCache", "primeCache", "instance"}) {
            clear(ModelDownloadManager.class, name);
        }
        clear(AppPrefs.class, "instance");
        clear(UserPrefs.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until done says so (other threads finish meanwhile), at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** What the screen shows: the title, the visible texts and the lists' sizes. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("title: ").append(activity.getTitle()).append('\n');
        describe(activity.getWindow().getDecorView(), out, "");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(name.isEmpty() ? "text" : name).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // the lists of the face and photo strips share an id: name them by their fragment
            View host = (View) view.getParent();
            String where = host.getId() > 0 ? host.getResources().getResourceEntryName(host.getId()) + "/" : "";
            out.append(indent).append("list ").append(where).append(name).append(": ")
                    .append(((RecyclerView) view).getAdapter().getItemCount()).append(" items\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }
}
