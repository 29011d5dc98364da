/*
 * Robolectric test of app start: AppHost resolves and starts the launcher activity, the main
 * looper runs until the results list fills, then the screen text and the database are checked.
 */
package com.melridor.facex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @AfterClass
    public static void stopServer() {
        // Every launch starts the content server, so it is stopped once after the whole class.
        ContentServer.stop();
    }

    @Test
    public void launcherOpensMainWithListsAndFetchedResults() throws Exception {
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof MainActivity);
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        // The results arrive after setup, so the test waits; two items must show in the list, and
        // the database must hold the same two rows.
        assertTrue(AppHost.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2));
        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains("Add a face"));
        assertTrue(screen, screen.contains("Add a photo"));
        assertEquals(2, App.getDatabase().resultDao().getAll().size());
    }
}
