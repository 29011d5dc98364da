/*
 * Implements FaceDao on a RoomDatabase. The constructor builds one insert, delete, update and
 * delete-all statement helper; the insert and update helpers read the converters field to turn
 * rectF and landmarks into JSON. Each write runs inside its own transaction, and the two queries
 * read every column of the matching rows into new Face objects, decoding the JSON back through the
 * same converters, newest _id first.
 */
package com.melridor.facex.core.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melridor.facex.core.Converters;
import com.melridor.facex.core.model.Face;

import java.util.ArrayList;
import java.util.List;

public final class FaceDaoImpl implements FaceDao {
    /**
     * Package-private so the insert and update adapters can encode through it by way of their dao
     * field.
     */
    final Converters converters = new Converters();

    private final RoomDatabase database;

    private final EntityInsertionAdapter<Face> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Face> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Face> updateAdapter;

    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * The helpers are built once here and reused for every call, and each keeps a back-reference
     * to this object.
     */
    public FaceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new FaceInsertAdapter(this, database);
        this.deleteAdapter = new FaceDeleteAdapter(this, database);
        this.updateAdapter = new FaceUpdateAdapter(this, database);
        this.deleteAllQuery = new FaceDeleteAllQuery(this, database);
    }

    @Override
    public void deleteAll() {
        // acquire() hands out the shared statement, and release() in the finally block returns it
        // even when the delete throws, so the next deleteAll can reuse it.
        SupportSQLiteStatement _stmt = this.deleteAllQuery.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            // Marks the transaction successful. Without this call, endTransaction() would roll the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllQuery.release(_stmt);
        }

    }

    @Override
    public void update(Face face) {
        // Every write follows the same order: begin with beginTransaction(), run the statement, mark success with
        // setTransactionSuccessful(), end with endTransaction() in finally. Leaving out setTransactionSuccessful() discards the change.
        this.database.beginTransaction();

        try {
            updateAdapter.handle(face);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public long insert(Face face) {
        // _result is assigned only if insertAndReturnId succeeds; on an exception the transaction
        // ends without success, the insert is rolled back and the exception propagates. For a Face
        // with _id 0 the returned id is the one SQLite assigns.
        long _result;
        this.database.beginTransaction();

        try {
            _result = this.insertAdapter.insertAndReturnId(face);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return _result;
    }

    @Override
    public List<Face> getFacesWithLandmarks() {
        // The query has no arguments, hence 0 bind slots. Rows come newest first: stored ids 3 and
        // 5 give [5, 3]. A face saved with an empty landmarks list is stored as "[]" and is
        // included here.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Face WHERE landmarks IS NOT NULL ORDER BY _id DESC", 0);
        Cursor _cursor = this.database.query(_statement);

        List _result;
        try {
            // Column indices are looked up once before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfCropped = _cursor.getColumnIndexOrThrow("cropped");
            int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("marked");
            int _cursorIndexOfRectF = _cursor.getColumnIndexOrThrow("rectF");
            int _cursorIndexOfLandmarks = _cursor.getColumnIndexOrThrow("landmarks");
            int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("purchased");
            // getCount() only presizes the list, and an empty result gives an empty list, never
            // null.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Face _item = new Face();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.image = _cursor.getString(_cursorIndexOfImage);
                _item.cropped = _cursor.getString(_cursorIndexOfCropped);
                _item.marked = _cursor.getString(_cursorIndexOfMarked);
                // A NULL rectF column decodes to null, and JSON decodes to a new RectF.
                String _tmp = _cursor.getString(_cursorIndexOfRectF);
                _item.rectF = this.converters.stringToRectF(_tmp);
                String _tmp_1 = _cursor.getString(_cursorIndexOfLandmarks);
                _item.landmarks = this.converters.stringToPoints(_tmp_1);
                _item.model = _cursor.getString(_cursorIndexOfModel);
                // purchased is NOT NULL, so getInt never meets a NULL here.
                _item.purchased = _cursor.getInt(_cursorIndexOfPurchased);
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<Face> getFacesWithoutLandmarks() {
        // Uses the same mapping as getFacesWithLandmarks, but only rows with SQL NULL landmarks
        // match, so each returned Face has null landmarks.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Face WHERE landmarks IS NULL ORDER BY _id DESC", 0);
        Cursor _cursor = this.database.query(_statement);

        List _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfCropped = _cursor.getColumnIndexOrThrow("cropped");
            int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("marked");
            int _cursorIndexOfRectF = _cursor.getColumnIndexOrThrow("rectF");
            int _cursorIndexOfLandmarks = _cursor.getColumnIndexOrThrow("landmarks");
            int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("purchased");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Face _item = new Face();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.image = _cursor.getString(_cursorIndexOfImage);
                _item.cropped = _cursor.getString(_cursorIndexOfCropped);
                _item.marked = _cursor.getString(_cursorIndexOfMarked);
                String _tmp = _cursor.getString(_cursorIndexOfRectF);
                _item.rectF = this.converters.stringToRectF(_tmp);
                String _tmp_1 = _cursor.getString(_cursorIndexOfLandmarks);
                _item.landmarks = this.converters.stringToPoints(_tmp_1);
                _item.model = _cursor.getString(_cursorIndexOfModel);
                _item.purchased = _cursor.getInt(_cursorIndexOfPurchased);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public void delete(Face face) {
        this.database.beginTransaction();

        try {
            // Deletes the row whose _id equals face._id; when no row matches, nothing is deleted
            // and no error is raised.
            this.deleteAdapter.handle(face);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
