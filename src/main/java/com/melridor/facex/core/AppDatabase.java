/*
 * Declares the abstract Room database for this package, with one DAO accessor each for faces,
 * results and photos.
 */
package com.melridor.facex.core;

import com.melridor.facex.core.dao.FaceDao;
import com.melridor.facex.core.dao.PhotoDao;
import com.melridor.facex.core.dao.ResultDao;

public abstract class AppDatabase extends androidx.room.RoomDatabase {

    public abstract FaceDao faceDao();

    public abstract ResultDao resultDao();

    public abstract PhotoDao photoDao();
}
