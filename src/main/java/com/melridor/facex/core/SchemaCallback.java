/*
 * Gives RoomOpenHelper the schema steps for the three tables: createAllTables builds them and
 * stores the identity hash, dropAllTables removes them, and validateMigration checks that an
 * existing file matches the expected columns. onCreate and onOpen forward to the callbacks
 * registered on AppDatabase_Impl, and onOpen first stores the open database and starts the
 * invalidation tracker through the package-private accessors there. The column lists here, in
 * validateMigration and in the insert and update adapters must all describe the same tables.
 */
package com.melridor.facex.core;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Creates, drops and validates the Face, Photo and Result tables.
class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The database whose callback list and open database this callback updates when the database opens.
     */
    final AppDatabase_Impl database;

    /**
     * v is handed to the Delegate as the schema version; AppDatabase_Impl passes 2.
     */
    SchemaCallback(AppDatabase_Impl db, int v) {
        super(v);
        this.database = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has some tables without failing.
        // Column order and types must agree with the checks in validateMigration and with the insert SQL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Face` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT, `model` TEXT, `purchased` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `cropped` TEXT, `marked` TEXT, `rectF` TEXT, `landmarks` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT)");
        // The master table keeps one row whose identity_hash must equal the first hash given to
        // RoomOpenHelper in AppDatabase_Impl; INSERT OR REPLACE overwrites that row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a8edb49fc9e33ee06560fdd6ea8fbc63\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS turns each drop into a no-op for a table that is absent, so a partly created
        // file can still be cleared.
        db.execSQL("DROP TABLE IF EXISTS `Face`");
        db.execSQL("DROP TABLE IF EXISTS `Photo`");
        db.execSQL("DROP TABLE IF EXISTS `Result`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // callbacks() may return null, and the check then skips forwarding entirely.
        if (this.database.callbacks() != null) {
            int _i = 0;

            // The size is read once before the loop, and each callback's onCreate runs in list
            // order.
            for (int _size = this.database.callbacks().size(); _i < _size; ++_i) {
                this.database.callbacks().get(_i).onCreate(db);
            }
        }

    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The field must be set before initTracker(db) and the callbacks run, because they may use the open
        // database.
        this.database.setDatabase(db);
        this.database.initTracker(db);
        if (this.database.callbacks() != null) {
            int _i = 0;

            for (int _size = this.database.callbacks().size(); _i < _size; ++_i) {
                this.database.callbacks().get(_i).onOpen(db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        // Builds the expected TableInfo for each table and compares it with TableInfo.read from
        // the file. The Column arguments are the name, the type, the not-null flag and the
        // primary-key position, so _id is the only key column, at position 1. The tables are
        // checked one after another and the first mismatch throws, so later tables are not
        // examined. Example: a Face table without purchased reads back with seven columns, equals
        // fails, and the message shows both Expected and Found.
        HashMap _columnsFace = new HashMap(8);
        _columnsFace.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsFace.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsFace.put("cropped", new TableInfo.Column("cropped", "TEXT", false, 0));
        _columnsFace.put("marked", new TableInfo.Column("marked", "TEXT", false, 0));
        _columnsFace.put("rectF", new TableInfo.Column("rectF", "TEXT", false, 0));
        _columnsFace.put("landmarks", new TableInfo.Column("landmarks", "TEXT", false, 0));
        _columnsFace.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsFace.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0));
        // Empty sets mean the expected Face table has no foreign keys and no indices.
        HashSet _foreignKeysFace = new HashSet(0);
        HashSet _indicesFace = new HashSet(0);
        TableInfo _infoFace = new TableInfo("Face", _columnsFace, _foreignKeysFace, _indicesFace);
        TableInfo _existingFace = TableInfo.read(db, "Face");
        if (!_infoFace.equals(_existingFace)) {
            throw new IllegalStateException("Migration didn't properly handle Face(com.melridor.facex.core.model.Face).\n Expected:\n" + _infoFace + "\n Found:\n" + _existingFace);
        } else {
            // Photo repeats the first six columns of Face, without model and purchased.
            HashMap _columnsPhoto = new HashMap(6);
            _columnsPhoto.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
            _columnsPhoto.put("image", new TableInfo.Column("image", "TEXT", false, 0));
            _columnsPhoto.put("cropped", new TableInfo.Column("cropped", "TEXT", false, 0));
            _columnsPhoto.put("marked", new TableInfo.Column("marked", "TEXT", false, 0));
            _columnsPhoto.put("rectF", new TableInfo.Column("rectF", "TEXT", false, 0));
            _columnsPhoto.put("landmarks", new TableInfo.Column("landmarks", "TEXT", false, 0));
            HashSet _foreignKeysPhoto = new HashSet(0);
            HashSet _indicesPhoto = new HashSet(0);
            TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
            TableInfo _existingPhoto = TableInfo.read(db, "Photo");
            if (!_infoPhoto.equals(_existingPhoto)) {
                throw new IllegalStateException("Migration didn't properly handle Photo(com.melridor.facex.core.model.Photo).\n Expected:\n" + _infoPhoto + "\n Found:\n" + _existingPhoto);
            } else {
                // Result holds only _id and url.
                HashMap _columnsResult = new HashMap(2);
                _columnsResult.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsResult.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                HashSet _foreignKeysResult = new HashSet(0);
                HashSet _indicesResult = new HashSet(0);
                TableInfo _infoResult = new TableInfo("Result", _columnsResult, _foreignKeysResult, _indicesResult);
                TableInfo _existingResult = TableInfo.read(db, "Result");
                if (!_infoResult.equals(_existingResult)) {
                    throw new IllegalStateException("Migration didn't properly handle Result(com.melridor.facex.core.model.Result).\n Expected:\n" + _infoResult + "\n Found:\n" + _existingResult);
                }
            }
        }
    }
}
