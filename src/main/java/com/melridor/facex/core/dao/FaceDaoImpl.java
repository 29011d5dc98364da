package com.melridor.facex.core.dao;

import android.database.Cursor;

import com.melridor.facex.core.Converters;
import com.melridor.facex.core.model.Face;

import java.util.ArrayList;
import java.util.List;

public final class FaceDaoImpl implements FaceDao {
    /**
     * Shared by all adapters of this DAO through their dao field.
     */
    final Converters converters = new Converters();

    private final b.q.g_2 database;

    private final b.q.c_2<Face> insertAdapter;

    private final b.q.b_2<Face> deleteAdapter;

    private final b.q.b_2<Face> updateAdapter;

    private final b.q.k_2 deleteAllQuery;

    public FaceDaoImpl(b.q.g_2 database) {
        this.database = database;
        this.insertAdapter = new FaceInsertAdapter(this, database);
        this.deleteAdapter = new FaceDeleteAdapter(this, database);
        this.updateAdapter = new FaceUpdateAdapter(this, database);
        this.deleteAllQuery = new FaceDeleteAllQuery(this, database);
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and handed back in finally, even when
        // execution throws.
        b.r.a.f_2 _stmt = this.deleteAllQuery.a();
        this.database.b();

        try {
            _stmt.j();
            // Marks the transaction successful. Without this call, d() would roll the delete back.
            this.database.j();
        } finally {
            this.database.d();
            this.deleteAllQuery.a(_stmt);
        }

    }

    @Override
    public void update(Face face) {
        // Every write follows the same order: begin with b(), run the statement, mark success with
        // j(), end with d() in finally. Leaving out j() discards the change.
        this.database.b();

        try {
            updateAdapter.a(face);
            this.database.j();
        } finally {
            this.database.d();
        }

    }

    @Override
    public long insert(Face face) {
        long _result;
        this.database.b();

        try {
            // Holds the id returned for the new row, read only once the transaction has been
            // marked successful.
            _result = this.insertAdapter.a(face);
            this.database.j();
        } finally {
            this.database.d();
        }

        return _result;
    }

    @Override
    public List<Face> getFacesWithLandmarks() {
        // Takes no bound arguments. Only faces whose landmarks were stored as non-NULL JSON are
        // returned.
        b.q.j_2 _statement = b.q.j_2.a("SELECT * FROM Face WHERE landmarks IS NOT NULL ORDER BY _id DESC", 0);
        Cursor _cursor = this.database.a(_statement);

        List _result;
        try {
            // Columns are looked up by name, so a missing column throws here instead of reading
            // the wrong data.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfCropped = _cursor.getColumnIndexOrThrow("cropped");
            int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("marked");
            int _cursorIndexOfRectF = _cursor.getColumnIndexOrThrow("rectF");
            int _cursorIndexOfLandmarks = _cursor.getColumnIndexOrThrow("landmarks");
            int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("purchased");
            // Sized from the row count; an empty result gives an empty list, never null.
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
                // purchased is read as an int, the same type the adapters bind.
                _item.purchased = _cursor.getInt(_cursorIndexOfPurchased);
                _result.add(_item);
            }
        } finally {
            // Closes the cursor and releases the statement even if converting a row throws.
            _cursor.close();
            _statement.b();
        }

        return _result;
    }

    @Override
    public List<Face> getFacesWithoutLandmarks() {
        // The other half of the split: faces that have no stored landmarks.
        b.q.j_2 _statement = b.q.j_2.a("SELECT * FROM Face WHERE landmarks IS NULL ORDER BY _id DESC", 0);
        Cursor _cursor = this.database.a(_statement);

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
            _statement.b();
        }

        return _result;
    }

    @Override
    public void delete(Face face) {
        // Runs inside a transaction, in the same order as update.
        this.database.b();

        try {
            this.deleteAdapter.a(face);
            this.database.j();
        } finally {
            this.database.d();
        }

    }
}
