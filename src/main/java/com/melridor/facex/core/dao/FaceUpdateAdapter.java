/*
 * Update helper for FaceDaoImpl: it binds the same eight values in the same order as the insert
 * helper, then binds _id once more for the WHERE clause.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Face;

class FaceUpdateAdapter extends EntityDeletionOrUpdateAdapter<Face> {
    final FaceDaoImpl dao;

    FaceUpdateAdapter(FaceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Face value) {
        // Placeholder 1 sets _id and placeholder 9 selects the row; both take value._id, so a Face
        // with _id 7 rewrites row 7 and keeps its id.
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

        // rectF and landmarks are stored as JSON, or as NULL when absent.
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

        if (value.model == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.model);
        }

        stmt.bindLong(8, value.purchased);
        stmt.bindLong(9, value._id);
    }

    @Override
    public String createQuery() {
        // When no row has the bound _id, zero rows change and no error is raised.
        return "UPDATE OR ABORT `Face` SET `_id` = ?,`image` = ?,`cropped` = ?,`marked` = ?,`rectF` = ?,`landmarks` = ?,`model` = ?,`purchased` = ? WHERE `_id` = ?";
    }
}
