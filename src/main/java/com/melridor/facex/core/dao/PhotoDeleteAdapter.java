/*
 * Delete helper for Photo rows: only _id is bound into the single placeholder, so the other Photo
 * fields play no part and an id with no row simply deletes nothing.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Photo;

class PhotoDeleteAdapter extends EntityDeletionOrUpdateAdapter<Photo> {
    final PhotoDaoImpl dao;

    PhotoDeleteAdapter(PhotoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Photo value) {
        stmt.bindLong(1, value._id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Photo` WHERE `_id` = ?";
    }
}
