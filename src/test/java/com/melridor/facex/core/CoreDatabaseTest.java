/*
 * Checks the Room database behind App.getDatabase(). One test writes a version 1 file by hand and
 * lets Room's first query migrate it to version 2. The other runs DatabaseWriter and the three
 * DAOs through save, update and delete. DatabaseWriter applies its changes asynchronously, so each
 * of its calls is followed by AppHost.waitFor on a DAO query, while direct DAO inserts are read
 * back at once. Face and photo queries split rows by whether landmarks are stored, and each list
 * checked here returns the most recently inserted row first.
 */
package com.melridor.facex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.graphics.RectF;

import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.core.dao.FaceDao;
import com.melridor.facex.core.dao.PhotoDao;
import com.melridor.facex.core.dao.ResultDao;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.core.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {

    @Test
    public void versionOneFileIsMigratedAndKeepsItsRows() {
        // App.onCreate built the database but Room opens the file only on the first query.
        assertFalse(App.getDatabase().isOpen());
        // The file must sit where Room looks for facex.db, so it is created before the first
        // query.
        File file = App.getContext().getDatabasePath("facex.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // In the version 1 schema, Face and Photo have no model or purchased columns.
        v1.execSQL("CREATE TABLE `Face` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT)");
        v1.execSQL("CREATE TABLE `Photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT)");
        v1.execSQL("CREATE TABLE `Result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT)");
        ContentValues face = new ContentValues();
        face.put("image", "old.png");
        // rectF and landmarks are stored as JSON text, which the current converters must still
        // read.
        face.put("rectF", "{\"left\":1.0,\"top\":2.0,\"right\":3.0,\"bottom\":4.0}");
        face.put("landmarks", "[{\"x\":5.0,\"y\":6.0}]");
        v1.insert("Face", null, face);
        ContentValues photo = new ContentValues();
        photo.put("image", "photo.png");
        v1.insert("Photo", null, photo);
        // Version 1 makes Room run its migration to version 2 when it opens the file.
        v1.setVersion(1);
        v1.close();

        // This first query opens the file, so the migration happens here.
        List<Face> faces = App.getDatabase().faceDao().getFacesWithLandmarks();
        assertEquals(2, App.getDatabase().getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(1, faces.size());
        assertEquals("old.png", faces.get(0).image);
        // The columns added by the migration take null and 0 for the old row.
        assertNull(faces.get(0).model);
        assertEquals(0, faces.get(0).purchased);
        assertEquals(new RectF(1, 2, 3, 4), faces.get(0).rectF);
        assertEquals(new PointF(5, 6), faces.get(0).landmarks.get(0));
        // The photo has no landmarks, so it shows up as pending.
        assertEquals("photo.png", App.getDatabase().photoDao().getPendingPhotos().get(0).image);
    }

    @Test
    public void writerSavesUpdatesDeletesAndDaosSplitByLandmarks() throws Exception {
        FaceDao faceDao = App.getDatabase().faceDao();
        DatabaseWriter.saveFace(new Face("a.png", "a_c.png", "a_m.png", new RectF(1, 2, 3, 4), points(5, 6)));
        // b has no rect or landmarks, so it falls on the without-landmarks side.
        DatabaseWriter.saveFace(new Face("b.png", "b_c.png", "b_c.png", null, null));
        DatabaseWriter.saveFace(new Face("c.png", "c_c.png", "c_m.png", new RectF(0, 0, 9, 9), points(7, 8)));
        // The saves run asynchronously, so the test waits until both marked faces are visible.
        assertTrue(AppHost.waitFor(() -> faceDao.getFacesWithLandmarks().size() == 2));
        List<Face> marked = faceDao.getFacesWithLandmarks();
        // c, saved last, comes first.
        assertEquals("c.png", marked.get(0).image);
        Face a = marked.get(1);
        assertEquals(new RectF(1, 2, 3, 4), a.rectF);
        assertEquals(points(5, 6), a.landmarks);
        assertEquals("b.png", faceDao.getFacesWithoutLandmarks().get(0).image);
        assertNull(faceDao.getFacesWithoutLandmarks().get(0).rectF);

        // A stored face (with an id) is updated, not inserted again.
        a.model = "model.dat";
        a.purchased = 1;
        // a came back from the query with its id, so saveFace updates its row and the count of
        // marked faces stays 2.
        DatabaseWriter.saveFace(a);
        assertTrue(AppHost.waitFor(() -> faceDao.getFacesWithLandmarks().get(1).purchased == 1));
        assertEquals("model.dat", faceDao.getFacesWithLandmarks().get(1).model);
        assertEquals(2, faceDao.getFacesWithLandmarks().size());
        DatabaseWriter.deleteFace(a);
        assertTrue(AppHost.waitFor(() -> faceDao.getFacesWithLandmarks().size() == 1));

        PhotoDao photoDao = App.getDatabase().photoDao();
        // Photo DAO inserts are direct calls, so the rows are read back without waiting.
        photoDao.insert(new Photo("p1.png", "p1_c.png", "p1_m.png", new RectF(1, 1, 2, 2), points(1, 1)));
        photoDao.insert(new Photo("p2.png", null, null, null, null));
        photoDao.insert(new Photo("p3.png", "p3_c.png", "p3_m.png", new RectF(3, 3, 4, 4), points(3, 3)));
        // getPhotos returns only p3 and p1, the photos with landmarks; p2 is pending, and one row
        // remains after p3 is deleted.
        List<Photo> photos = photoDao.getPhotos();
        assertEquals("p3.png", photos.get(0).image);
        assertEquals(points(1, 1), photos.get(1).landmarks);
        assertEquals("p2.png", photoDao.getPendingPhotos().get(0).image);
        DatabaseWriter.deletePhoto(photos.get(0));
        assertTrue(AppHost.waitFor(() -> photoDao.getPhotos().size() == 1));

        ResultDao resultDao = App.getDatabase().resultDao();
        resultDao.insert(new Result("r1.png"));
        Result r2 = new Result("r2.png");
        // insert returns the new row id. Setting it on r2 lets deleteResult find that row, while
        // r1 keeps no id.
        r2._id = resultDao.insert(r2);
        assertEquals("r2.png", resultDao.getAll().get(0).url);
        DatabaseWriter.deleteResult(r2);
        assertTrue(AppHost.waitFor(() -> resultDao.getAll().size() == 1));
        assertEquals("r1.png", resultDao.getAll().get(0).url);
    }

    /**
     * Returns two points, the second 10 further along both axes, for example (5, 6) and (15, 16).
     */
    private static ArrayList<PointF> points(float x, float y) {
        ArrayList<PointF> list = new ArrayList<>();
        list.add(new PointF(x, y));
        list.add(new PointF(x + 10, y + 10));
        return list;
    }
}
