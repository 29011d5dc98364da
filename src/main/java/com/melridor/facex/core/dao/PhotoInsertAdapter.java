/*
 * Insert helper that binds the six Photo columns in table order, encoding rectF and landmarks to
 * JSON through the DAO's converters field.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Photo;

class PhotoInsertAdapter extends EntityInsertionAdapter<Photo> {
    final PhotoDaoImpl dao;

    PhotoInsertAdapter(PhotoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Photo value) {
        // nullif(?, 0) maps an unsaved Photo's _id of 0 to NULL so SQLite assigns a fresh id; any
        // other value is inserted as given.
        stmt.bindLong(1, value._id);
        if (value.image == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.image);
        }

        if (value.cropped == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.cropped);
        }

        if (value.marked == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.marked);
        }

        // A null rectF or landmarks list is bound as SQL NULL rather than as a string.
        String _tmp = dao.converters.rectFToString(value.rectF);
        if (_tmp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp);
        }

        String _tmp_1 = dao.converters.pointsToString(value.landmarks);
        if (_tmp_1 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmp_1);
        }

    }

    @Override
    public String createQuery() {
        // OR ABORT makes a duplicate _id fail instead of replacing the existing row.
        return "INSERT OR ABORT INTO `Photo`(`_id`,`image`,`cropped`,`marked`,`rectF`,`landmarks`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
