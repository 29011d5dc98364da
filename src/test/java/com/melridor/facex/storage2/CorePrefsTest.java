package com.melridor.facex.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CorePrefsTest {

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void newUserFacadeAndMigratedFlag() throws Exception {
        AppHost.newProcess();
        ModelDownloadManager manager = ModelDownloadManager.getInstance();
        assertFalse(ModelDownloadManager.isUnlocked());
        assertFalse(App.isPremium());
        assertTrue(App.shouldShowAds());
        // Pose credits are spent with a negative count.
        manager.addCredits(50);
        manager.addCredits(-20);
        assertEquals(30, manager.getCredits());
        manager.setDownloadId(7);
        assertEquals(7, manager.getDownloadId());
        manager.clearDownloadId();
        assertEquals(-1, manager.getDownloadId());
        // A saved result raises the badge that the main screen shows.
        manager.setPending(true);
        assertTrue(ModelDownloadManager.getAppPrefs().isShowBadge());

        // The first start fetches the results and marks the data migrated; the next one reads
        // the database instead of fetching (and inserting) them again.
        assertFalse(ModelDownloadManager.isReady());
        RecyclerView first = AppHost.launch().findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> first.getAdapter().getItemCount() == 2 && ModelDownloadManager.isReady()));
        RecyclerView second = AppHost.launch().findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> second.getAdapter().getItemCount() == 2));
        assertEquals(2, App.getDatabase().resultDao().getAll().size());
    }

}
