/*
 * Implements AppDatabase by building the SQLite open helper around a SchemaCallback, registering
 * the Face, Photo and Result tables for change tracking, and lazily creating one DAO object of
 * each kind. SchemaCallback calls back into the package-private accessors here when the file is
 * created or opened, so the open database and the tracker are stored on this object.
 */
package com.melridor.facex.core;

import com.melridor.facex.core.dao.FaceDao;
import com.melridor.facex.core.dao.FaceDaoImpl;
import com.melridor.facex.core.dao.PhotoDao;
import com.melridor.facex.core.dao.PhotoDaoImpl;
import com.melridor.facex.core.dao.ResultDao;
import com.melridor.facex.core.dao.ResultDaoImpl;

import java.util.List;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO published by one thread inside the lock is seen fully built by threads
   * that read the field without locking.
   */
  private volatile FaceDao _faceDao;

  private volatile PhotoDao _photoDao;

  private volatile ResultDao _resultDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string must stay equal to the identity hash that SchemaCallback.createAllTables
    // writes into room_master_table, because RoomOpenHelper compares the two when the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SchemaCallback(this, 2), "a8edb49fc9e33ee06560fdd6ea8fbc63",
        "875ff139293d630707da58374a36a225");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The factory from the configuration decides which concrete helper is used; this class
    // supplies only the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly these three tables, so a table added to SchemaCallback must also
    // be listed here to be observed.
    return new InvalidationTracker(this, "Face","Photo","Result");
  }

  /**
   * Deletes every row of the three tables in one transaction.
   */
  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back all
    // three deletes, so the tables are never left partly cleared.
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `Face`");
      _db.execSQL("DELETE FROM `Photo`");
      _db.execSQL("DELETE FROM `Result`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  // Package-private accessors for SchemaCallback, which cannot reach the protected members.
  List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  void initTracker(SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }

  @Override
  public FaceDao faceDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second null check
    // inside synchronized(this) stops two racing threads from building two FaceDaoImpl objects.
    if (_faceDao != null) {
      return _faceDao;
    } else {
      synchronized(this) {
        if(_faceDao == null) {
          _faceDao = new FaceDaoImpl(this);
        }
        return _faceDao;
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          _photoDao = new PhotoDaoImpl(this);
        }
        return _photoDao;
      }
    }
  }

  @Override
  public ResultDao resultDao() {
    if (_resultDao != null) {
      return _resultDao;
    } else {
      synchronized(this) {
        if(_resultDao == null) {
          _resultDao = new ResultDaoImpl(this);
        }
        return _resultDao;
      }
    }
  }
}
