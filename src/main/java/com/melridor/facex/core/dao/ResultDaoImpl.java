package com.melridor.facex.core.dao;

import android.database.Cursor;

import com.melridor.facex.core.model.Result;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ResultDaoImpl implements ResultDao {
  private final b.q.g_2 database;

  private final b.q.c_2 insertAdapter;

  private final b.q.b_2 deleteAdapter;

  private final b.q.b_2 updateAdapter;

  private final b.q.k_2 deleteAllAdapter;

  public ResultDaoImpl(b.q.g_2 database) {
    this.database = database;
    this.insertAdapter = new ResultInserter(this, database);
    this.deleteAdapter = new ResultDeleter(this, database);
    this.updateAdapter = new ResultUpdater(this, database);
    this.deleteAllAdapter = new ResultDeleteAll(this, database);
  }

  /**
   * Wraps the insert in its own transaction; commit happens only if the adapter returns normally.
   */
  @Override
  public long insert(Result result) {
    database.b();
    try {
      long _result = insertAdapter.a(result);
      database.j();
      return _result;
    } finally {
      database.d();
    }
  }

  /**
   * Statement acquire and release bracket the transaction, so the release runs even when the
   * delete fails.
   */
  @Override
  public void deleteAll() {
    final b.r.a.f_2 stmt = deleteAllAdapter.a();
    database.b();
    try {
      stmt.j();
      database.j();
    } finally {
      database.d();
      deleteAllAdapter.a(stmt);
    }
  }

  @Override
  public void delete(Result result) {
    database.b();
    try {
      deleteAdapter.a(result);
      database.j();
    } finally {
      database.d();
    }
  }

  /**
   * An empty table gives an empty list. The cursor and statement are released in finally.
   */
  @Override
  public List<Result> getAll() {
    final String _sql = "SELECT * FROM Result ORDER BY _id DESC";
    final b.q.j_2 _statement = b.q.j_2.a(_sql, 0);
    final Cursor _cursor = database.a(_statement);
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
      _cursor.close();
      _statement.b();
    }
  }
}
