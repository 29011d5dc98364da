package com.melridor.facex.core;

import java.util.HashMap;
import java.util.HashSet;

// Creates, drops and validates the Face, Photo and Result tables.
class SchemaCallback extends b.q.i_2.a_2 {
    /**
     * The database whose callback list and field a this callback updates when the database opens.
     */
    final AppDatabase_Impl database;

    SchemaCallback(AppDatabase_Impl db, int v) {
        super(v);
        this.database = db;
    }

    @Override
    public void a(b.r.a.b_2 db) {
        // IF NOT EXISTS lets this run on a file that already has some tables without failing.
        // Column order and types must agree with the checks in e and with the insert SQL.
        db.b("CREATE TABLE IF NOT EXISTS `Face` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT, `model` TEXT, `purchased` INTEGER NOT NULL)");
        db.b("CREATE TABLE IF NOT EXISTS `Photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT)");
        db.b("CREATE TABLE IF NOT EXISTS `Result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT)");
        // Row 42 holds the schema identity hash. INSERT OR REPLACE keeps it a single row when
        // creation runs again.
        db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must equal the identity string given to the open callback in AppDatabase_Impl.
        // If it differs, the stored schema no longer matches.
        db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a8edb49fc9e33ee06560fdd6ea8fbc63\")");
    }

    @Override
    public void b(b.r.a.b_2 db) {
        // Drops all three tables, so every saved face, photo and result is lost.
        db.b("DROP TABLE IF EXISTS `Face`");
        db.b("DROP TABLE IF EXISTS `Photo`");
        db.b("DROP TABLE IF EXISTS `Result`");
    }

    @Override
    protected void c(b.r.a.b_2 db) {
        // The callback list may be null when none were registered, so the loop is skipped.
        if (this.database.g != null) {
            int _i = 0;

            for (int _size = this.database.g.size(); _i < _size; ++_i) {
                ((b.q.g_2.b_2) this.database.g.get(_i)).a(db);
            }
        }

    }

    @Override
    public void d(b.r.a.b_2 db) {
        // The field must be set before a(db) and the callbacks run, because they may use the open
        // database.
        this.database.a = db;
        this.database.a(db);
        if (this.database.g != null) {
            int _i = 0;

            for (int _size = this.database.g.size(); _i < _size; ++_i) {
                ((b.q.g_2.b_2) this.database.g.get(_i)).b(db);
            }
        }
    }

    @Override
    protected void e(b.r.a.b_2 db) {
        // Expected shape of Face: eight columns, with the primary key at position 1. Only _id and
        // purchased are NOT NULL.
        HashMap _columnsFace = new HashMap(8);
        _columnsFace.put("_id", new b.q.b.a_2.a_3("_id", "INTEGER", true, 1));
        _columnsFace.put("image", new b.q.b.a_2.a_3("image", "TEXT", false, 0));
        _columnsFace.put("cropped", new b.q.b.a_2.a_3("cropped", "TEXT", false, 0));
        _columnsFace.put("marked", new b.q.b.a_2.a_3("marked", "TEXT", false, 0));
        _columnsFace.put("rectF", new b.q.b.a_2.a_3("rectF", "TEXT", false, 0));
        _columnsFace.put("landmarks", new b.q.b.a_2.a_3("landmarks", "TEXT", false, 0));
        _columnsFace.put("model", new b.q.b.a_2.a_3("model", "TEXT", false, 0));
        _columnsFace.put("purchased", new b.q.b.a_2.a_3("purchased", "INTEGER", true, 0));
        HashSet _foreignKeysFace = new HashSet(0);
        HashSet _indicesFace = new HashSet(0);
        b.q.b.a_2 _infoFace = new b.q.b.a_2("Face", _columnsFace, _foreignKeysFace, _indicesFace);
        b.q.b.a_2 _existingFace = b.q.b.a_2.a(db, "Face");
        // Any difference from the live table aborts opening with both layouts in the message. The
        // checks run in order Face, Photo, Result and stop at the first mismatch.
        if (!_infoFace.equals(_existingFace)) {
            throw new IllegalStateException("Migration didn't properly handle Face(com.melridor.facex.core.model.Face).\n Expected:\n" + _infoFace + "\n Found:\n" + _existingFace);
        } else {
            // Photo has the same first six columns as Face but no model or purchased column.
            HashMap _columnsPhoto = new HashMap(6);
            _columnsPhoto.put("_id", new b.q.b.a_2.a_3("_id", "INTEGER", true, 1));
            _columnsPhoto.put("image", new b.q.b.a_2.a_3("image", "TEXT", false, 0));
            _columnsPhoto.put("cropped", new b.q.b.a_2.a_3("cropped", "TEXT", false, 0));
            _columnsPhoto.put("marked", new b.q.b.a_2.a_3("marked", "TEXT", false, 0));
            _columnsPhoto.put("rectF", new b.q.b.a_2.a_3("rectF", "TEXT", false, 0));
            _columnsPhoto.put("landmarks", new b.q.b.a_2.a_3("landmarks", "TEXT", false, 0));
            HashSet _foreignKeysPhoto = new HashSet(0);
            HashSet _indicesPhoto = new HashSet(0);
            b.q.b.a_2 _infoPhoto = new b.q.b.a_2("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
            b.q.b.a_2 _existingPhoto = b.q.b.a_2.a(db, "Photo");
            if (!_infoPhoto.equals(_existingPhoto)) {
                throw new IllegalStateException("Migration didn't properly handle Photo(com.melridor.facex.core.model.Photo).\n Expected:\n" + _infoPhoto + "\n Found:\n" + _existingPhoto);
            } else {
                // Result holds only an id and a nullable url.
                HashMap _columnsResult = new HashMap(2);
                _columnsResult.put("_id", new b.q.b.a_2.a_3("_id", "INTEGER", true, 1));
                _columnsResult.put("url", new b.q.b.a_2.a_3("url", "TEXT", false, 0));
                HashSet _foreignKeysResult = new HashSet(0);
                HashSet _indicesResult = new HashSet(0);
                b.q.b.a_2 _infoResult = new b.q.b.a_2("Result", _columnsResult, _foreignKeysResult, _indicesResult);
                b.q.b.a_2 _existingResult = b.q.b.a_2.a(db, "Result");
                if (!_infoResult.equals(_existingResult)) {
                    throw new IllegalStateException("Migration didn't properly handle Result(com.melridor.facex.core.model.Result).\n Expected:\n" + _infoResult + "\n Found:\n" + _existingResult);
                }
            }
        }
    }
}
