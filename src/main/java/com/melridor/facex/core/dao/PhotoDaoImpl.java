/*
 * Reads and writes Photo rows through a Room database, splitting stored photos into those that
 * already have landmarks and those still waiting for them. Every write runs between
 * beginTransaction and endTransaction, so a thrown error leaves no partial change. Reads pull
 * every column from a cursor and rebuild the rectF and landmarks text columns through the shared
 * Converters instance, which the update adapter also reaches through this class.
 */
package com.melridor.facex.core.dao;

import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.Converters;
import com.melridor.facex.core.model.Photo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PhotoDaoImpl implements PhotoDao {
  /**
   * Package-visible so the statement adapters built in the constructor can turn rectF and
   * landmarks into text with the same converter that reads rows back.
   */
  final Converters converters = new Converters();
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Photo> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<Photo> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<Photo> updateAdapter;

  private final SharedSQLiteStatement deleteAllQuery;

  public PhotoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new PhotoInsertAdapter(this, database);
    this.deleteAdapter = new PhotoDeleteAdapter(this, database);
    this.updateAdapter = new PhotoUpdater(this, database);
    this.deleteAllQuery = new PhotoDeleteAll(this, database);
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and handed back in the finally block after it
    // ends, so a failed delete still returns it for the next call.
    final SupportSQLiteStatement stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // Deletes every row whether or not it has landmarks; the count of affected rows is
      // discarded.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(stmt);
    }
  }

  @Override
  public void delete(Photo photo) {
    database.beginTransaction();
    try {
      // Only setTransactionSuccessful lets endTransaction commit, so if handle throws, the delete
      // is rolled back.
      deleteAdapter.handle(photo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(Photo photo) {
    database.beginTransaction();
    try {
      // The value returned is the row id SQLite reports for the new row; if the insert throws, the
      // success flag is never set and the transaction rolls back.
      long _result = insertAdapter.insertAndReturnId(photo);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Photo> getPhotos() {
    // Only photos whose landmarks column holds a value, highest _id first; getPendingPhotos uses
    // the opposite test, so each row lands in exactly one of the two lists.
    final String _sql = "SELECT * FROM Photo WHERE landmarks IS NOT NULL ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are found by name once before the loop, and a missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfCropped = _cursor.getColumnIndexOrThrow("cropped");
      final int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("marked");
      final int _cursorIndexOfRectF = _cursor.getColumnIndexOrThrow("rectF");
      final int _cursorIndexOfLandmarks = _cursor.getColumnIndexOrThrow("landmarks");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Photo _item;
        _item = new Photo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmpId;
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.image = _tmpImage;
        final String _tmpCropped;
        _tmpCropped = _cursor.getString(_cursorIndexOfCropped);
        _item.cropped = _tmpCropped;
        final String _tmpMarked;
        _tmpMarked = _cursor.getString(_cursorIndexOfMarked);
        _item.marked = _tmpMarked;
        final String _tmp;
        // rectF and landmarks are stored as text; the stored string goes to the converter as read,
        // including null.
        _tmp = _cursor.getString(_cursorIndexOfRectF);
        final RectF _tmpRectF;
        _tmpRectF = converters.stringToRectF(_tmp);
        _item.rectF = _tmpRectF;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLandmarks);
        final ArrayList<PointF> _tmpLandmarks;
        _tmpLandmarks = converters.stringToPoints(_tmp_1);
        _item.landmarks = _tmpLandmarks;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a read or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Photo> getPendingPhotos() {
    // Pending photos are those with no landmarks yet, so every landmarks string passed to the
    // converter below is null.
    final String _sql = "SELECT * FROM Photo WHERE landmarks IS NULL ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfCropped = _cursor.getColumnIndexOrThrow("cropped");
      final int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("marked");
      final int _cursorIndexOfRectF = _cursor.getColumnIndexOrThrow("rectF");
      final int _cursorIndexOfLandmarks = _cursor.getColumnIndexOrThrow("landmarks");
      final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Photo _item;
        _item = new Photo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmpId;
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.image = _tmpImage;
        final String _tmpCropped;
        _tmpCropped = _cursor.getString(_cursorIndexOfCropped);
        _item.cropped = _tmpCropped;
        final String _tmpMarked;
        _tmpMarked = _cursor.getString(_cursorIndexOfMarked);
        _item.marked = _tmpMarked;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRectF);
        final RectF _tmpRectF;
        _tmpRectF = converters.stringToRectF(_tmp);
        _item.rectF = _tmpRectF;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLandmarks);
        final ArrayList<PointF> _tmpLandmarks;
        _tmpLandmarks = converters.stringToPoints(_tmp_1);
        _item.landmarks = _tmpLandmarks;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
