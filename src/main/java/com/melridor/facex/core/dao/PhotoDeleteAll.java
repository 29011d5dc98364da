/*
 * A reusable statement that deletes every Photo row; the Photo DAO's deleteAll acquires and
 * releases it.
 */
package com.melridor.facex.core.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PhotoDeleteAll extends SharedSQLiteStatement {
  final PhotoDaoImpl photoDaoImpl;

  PhotoDeleteAll(PhotoDaoImpl dao, RoomDatabase database) {
    super(database);
    this.photoDaoImpl = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM Photo";
  }
}
