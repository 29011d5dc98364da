/*
 * Inserts a Result's id and url. The SQL wraps the id in nullif, so a Result whose _id is still 0
 * is stored with a NULL id, while an _id of 7 is stored as 7. A null url is bound as NULL.
 */
package com.melridor.facex.core.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Result;

class ResultInserter extends EntityInsertionAdapter<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultInserter(ResultDaoImpl dao, RoomDatabase database) {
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
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `Result`(`_id`,`url`) VALUES (nullif(?, 0),?)";
  }
}
