package com.melridor.facex;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/**
 * The app's start (README): hosts the launcher activity under Robolectric with the content
 * server stand-in up, lets the first loads finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.waitFor(() -> false);
        System.out.println("\n===== " + activity.getClass().getSimpleName() + " =====\n"
                + AppHost.describe(activity));
    }

    @AfterClass
    public static void stop() {
        ContentServer.stop();
    }
}
