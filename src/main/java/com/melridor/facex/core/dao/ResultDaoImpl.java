/*
 * Stores and lists Result rows, each holding an id and a url, through Room. insert and delete pass
 * one entity to their adapters, and deleteAll runs a shared DELETE statement, each inside a
 * transaction that rolls back if the step throws. getAll reads every row into a new list, highest
 * _id first.
 */
package com.melridor.facex.core.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.model.Result;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ResultDaoImpl implements ResultDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Result> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<Result> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<Result> updateAdapter;

  private final SharedSQLiteStatement deleteAllQuery;

  public ResultDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new ResultInserter(this, database);
    this.deleteAdapter = new ResultDeleter(this, database);
    this.updateAdapter = new ResultUpdater(this, database);
    this.deleteAllQuery = new ResultDeleteAll(this, database);
  }

  @Override
  public long insert(Result result) {
    database.beginTransaction();
    try {
      // The inserter's SQL turns an _id of 0 into NULL; the value returned is the row id SQLite
      // reports.
      long _result = insertAdapter.insertAndReturnId(result);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after it, so the compiled statement is handed
    // back even on failure.
    final SupportSQLiteStatement stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(stmt);
    }
  }

  @Override
  public void delete(Result result) {
    database.beginTransaction();
    try {
      deleteAdapter.handle(result);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Result> getAll() {
    // No filter: every stored Result in descending _id order; an empty table gives an empty list.
    final String _sql = "SELECT * FROM Result ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<Result> _result = new ArrayList<Result>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Result _item;
        _item = new Result();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmpId;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.url = _tmpUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
