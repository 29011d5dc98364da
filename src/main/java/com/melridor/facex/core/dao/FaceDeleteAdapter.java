/*
 * Delete helper for FaceDaoImpl: it binds only the entity's _id into the single placeholder, so
 * every other field of the Face is ignored and a Face carrying just the right _id is enough to
 * remove its row.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Face;

class FaceDeleteAdapter extends EntityDeletionOrUpdateAdapter<Face> {
    final FaceDaoImpl dao;

    FaceDeleteAdapter(FaceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Face value) {
        stmt.bindLong(1, value._id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Face` WHERE `_id` = ?";
    }
}
