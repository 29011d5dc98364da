/*
 * Insert helper for FaceDaoImpl that binds all eight Face columns in table order, encoding rectF
 * and landmarks to JSON through the DAO's converters.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Face;

class FaceInsertAdapter extends EntityInsertionAdapter<Face> {
    final FaceDaoImpl dao;

    FaceInsertAdapter(FaceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Face value) {
        // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id,
        // while an _id of 5 is inserted as 5.
        stmt.bindLong(1, value._id);
        // Null strings are bound as SQL NULL, matching the nullable TEXT columns.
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

        String _tmp = dao.converters.rectFToString(value.rectF);
        if (_tmp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp);
        }

        // Null landmarks become NULL, which is what getFacesWithoutLandmarks selects.
        String _tmp_1 = dao.converters.pointsToString(value.landmarks);
        if (_tmp_1 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmp_1);
        }

        if (value.model == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.model);
        }

        stmt.bindLong(8, value.purchased);
    }

    @Override
    public String createQuery() {
        // With OR ABORT, inserting an _id that already exists fails with a constraint error and
        // the statement's change is undone.
        return "INSERT OR ABORT INTO `Face`(`_id`,`image`,`cropped`,`marked`,`rectF`,`landmarks`,`model`,`purchased`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
