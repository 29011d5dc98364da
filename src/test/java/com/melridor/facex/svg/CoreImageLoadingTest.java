/*
 * Loads a PNG file and an SVG accessory through SvgLoader's request manager and checks both
 * results. The test starts ContentServer, writes a red 40 x 30 PNG into the cache directory,
 * starts both loads into Capture targets and waits for both to arrive. The bitmap keeps its file
 * size, and the SVG comes back as a PictureDrawable at the requested 200 x 200.
 */
package com.melridor.facex.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melridor.facex.App;
import com.melridor.facex.AppHost;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CoreImageLoadingTest {

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void loaderDeliversFileBitmapAndAccessorySvgDrawable() throws Exception {
        ContentServer.start();
        // As on a device, the bitmap decoders refuse the SVG text, so Glide turns to SvgModule's.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File png = new File(App.getContext().getCacheDir(), "face.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast in SvgLoader holds only when GeneratedAppGlideModuleImpl builds SvgDrawable managers.
        SvgDrawable loader = SvgLoader.with(App.getContext());
        Capture<Bitmap> bitmap = new Capture<>();
        // Capture asks for the original size, so the 40 x 30 file comes back unscaled.
        loader.asBitmap().load(png).into(bitmap);
        Capture<Drawable> accessory = new Capture<>();
        loader.load(Uri.parse("https://www.app-host.example/shared/facex/accessories/glasses/round.svg"))
                .override(200, 200).fitCenter().into(accessory);

        assertTrue(AppHost.waitFor(() -> bitmap.resource != null && accessory.resource != null));
        assertEquals(40, bitmap.resource.getWidth());
        assertEquals(30, bitmap.resource.getHeight());
        // SvgModule's decoder and transcoder made it: the SVG sized to the requested 200 x 200.
        assertTrue(accessory.resource instanceof PictureDrawable);
        assertEquals(200, accessory.resource.getIntrinsicWidth());
    }

    /**
     * Records the delivered resource so the test can poll for it.
     */
    private static final class Capture<T> extends CustomTarget<T> {
        /**
         * volatile, so a value set in the callback is seen by whichever thread runs the waitFor
         * check.
         */
        volatile T resource;

        @Override
        public void onResourceReady(T resource, Transition<? super T> transition) {
            this.resource = resource;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}
