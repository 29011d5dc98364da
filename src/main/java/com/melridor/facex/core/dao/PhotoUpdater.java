/*
 * Binds a Photo to an UPDATE that rewrites all six columns of the row whose _id matches, turning
 * rectF and landmarks into text with the DAO's converters. OR ABORT makes a constraint conflict
 * fail the statement.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Photo;

class PhotoUpdater extends EntityDeletionOrUpdateAdapter<Photo> {
  final PhotoDaoImpl photoDaoImpl;

  PhotoUpdater(PhotoDaoImpl dao, RoomDatabase database) {
    super(database);
    this.photoDaoImpl = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Photo entity) {
    stmt.bindLong(1, entity._id);
    // bindString does not accept null, so each nullable value is bound with bindNull instead.
    if(entity.image == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.image);
    }
    if(entity.cropped == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.cropped);
    }
    if(entity.marked == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.marked);
    }
    String _tmp;
    _tmp = photoDaoImpl.converters.rectFToString(entity.rectF);
    if(_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp);
    }
    String _tmp_1;
    _tmp_1 = photoDaoImpl.converters.pointsToString(entity.landmarks);
    if(_tmp_1 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_1);
    }
    // Parameter 7 is the WHERE key; it repeats parameter 1, so the _id column is written back with
    // its own value.
    stmt.bindLong(7, entity._id);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `Photo` SET `_id` = ?,`image` = ?,`cropped` = ?,`marked` = ?,`rectF` = ?,`landmarks` = ? WHERE `_id` = ?";
  }
}
