/*
 * Deletes a single Result by its _id. Only the key is bound, so the url plays no part in matching,
 * and an _id that matches no row deletes nothing.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Result;

class ResultDeleter extends EntityDeletionOrUpdateAdapter<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultDeleter(ResultDaoImpl dao, RoomDatabase database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Result entity) {
    stmt.bindLong(1, entity._id);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Result` WHERE `_id` = ?";
  }
}
