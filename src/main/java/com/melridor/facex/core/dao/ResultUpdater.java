/*
 * Rewrites the Result row whose _id equals the entity's _id. Parameters 1 and 3 both take that
 * _id, so the id column is set to its own value, and OR ABORT fails the statement on a constraint
 * conflict.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Result;

class ResultUpdater extends EntityDeletionOrUpdateAdapter<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultUpdater(ResultDaoImpl dao, RoomDatabase database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Result entity) {
    stmt.bindLong(1, entity._id);
    if(entity.url == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.url);
    }
    stmt.bindLong(3, entity._id);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `Result` SET `_id` = ?,`url` = ? WHERE `_id` = ?";
  }
}
