/*
 * Drives GalleryActivity through Robolectric the way the samples source opens it, and checks
 * picking a sample from its grid. Tapping an item and confirming the dialog must download that
 * sample into a file named from the md5 of its URL and return the file as the result. A repeat
 * pick must reuse that file without rewriting it. With no network, or a failed download, the
 * activity must show a toast and stay open. start() starts ContentServer and waits for two grid
 * items. choose() and confirm() tap an item and accept the dialog, idling the main looper around
 * the click.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.ui.samples.SampleAdapter;
import com.melridor.facex.util.DownloadUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;

/** GalleryActivity as MainActivity's "Samples" source starts it: extra "category" 0 (faces) or 1 (photos). */
@RunWith(RobolectricTestRunner.class)
public class PickSamplesTest {

    /**
     * Base URL shared by the listed samples; the expected cache name and the failing URL below are
     * both built from it.
     */
    static final String SAMPLES = "https://www.app-vendor.example/shared/facex/samples/";

    @AfterClass
    public static void stopServer() {
        // ContentServer.start runs before every activity in start(), but the server is stopped
        // only here, once the whole class has run.
        ContentServer.stop();
    }

    @Test
    public void chosenSampleIsDownloadedOnceAndReturned() throws Exception {
        GalleryActivity gallery = start(0);
        choose(gallery, 1);
        // The download finishes off the click, so the test polls until the activity finishes and
        // asserts the poll's result.
        assertTrue(AppHost.waitFor(gallery::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result intent carries the downloaded file as the path of its data URI.
        File file = new File(shadowOf(gallery).getResultIntent().getData().getPath());
        // The cache name is the md5 of the full sample URL plus ".jpg", although the sample is a
        // .png; item 1 of category 0 must be portrait2.png.
        assertEquals(DownloadUtils.md5(SAMPLES + "portrait2.png") + ".jpg", file.getName());
        assertTrue(file.length() > 0);

        // the second pick of it comes from the cache at once
        long saved = file.lastModified();
        GalleryActivity again = start(0);
        // The list's view made again for the same fragment, as a pager or back stack does.
        Fragment list = again.getSupportFragmentManager().findFragmentById(R.id.container);
        // Synchronous detach and attach destroy and rebuild the fragment's view; the grid must
        // then refill with its two items before a pick is possible.
        again.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        again.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) again.findViewById(R.id.grid)).getChildCount() == 2));
        choose(again, 1);
        // No polling here: a cached sample must finish the activity within the click and looper
        // idling that choose() performs.
        assertTrue(again.isFinishing());
        assertEquals(file.getPath(), shadowOf(again).getResultIntent().getData().getPath());
        assertEquals(saved, file.lastModified());
    }

    @Test
    public void offlineOrFailedDownloadShowsTheError() throws Exception {
        // Category 1 lists the photos, whose first item must be poster1.png.
        GalleryActivity gallery = start(1);
        RecyclerView grid = gallery.findViewById(R.id.grid);
        assertTrue(((SampleAdapter.SampleViewHolder) grid.getChildViewHolder(grid.getChildAt(0))).sample.endsWith("/poster1.png"));
        ConnectivityManager cm = (ConnectivityManager) gallery.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored for the second half.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the pick must stop before downloading, toast "No connectivity"
        // and keep the activity open.
        shadowOf(cm).setActiveNetworkInfo(null);
        choose(gallery, 0);
        assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // After the reset, the two toasts awaited below come only from this failing download.
        ShadowToast.reset();
        // The click handler is called directly with a URL that no listed sample has, so the
        // download itself fails.
        gallery.onSampleClick(SAMPLES + "missing.png");
        confirm();
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(gallery.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    /** Opens the gallery and waits for the category's two samples from samples.json. */
    private static GalleryActivity start(int category) throws Exception {
        // Called before every activity, not once per class.
        ContentServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        intent.putExtra("category", category);
        // setup() creates, starts and resumes the activity, so the fragment and grid exist before
        // polling begins.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The list fills asynchronously, so the grid, its adapter and both children are all
        // awaited.
        assertTrue(AppHost.waitFor(() -> {
            RecyclerView grid = gallery.findViewById(R.id.grid);
            return grid != null && grid.getAdapter() != null && grid.getChildCount() == 2;
        }));
        return gallery;
    }

    /** Taps the sample at position and confirms the download dialog. */
    private static void choose(GalleryActivity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.grid);
        // The position is a child index, which matches the adapter position here because both
        // items are on screen.
        grid.getChildAt(position).performClick();
        confirm();
    }

    private static void confirm() {
        // Idling first lets the dialog shown by the click be created before its button is fetched;
        // idling after runs the work the OK click posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
