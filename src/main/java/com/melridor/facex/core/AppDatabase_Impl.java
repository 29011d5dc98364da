package com.melridor.facex.core;

import com.melridor.facex.core.dao.FaceDao;
import com.melridor.facex.core.dao.FaceDaoImpl;
import com.melridor.facex.core.dao.PhotoDao;
import com.melridor.facex.core.dao.PhotoDaoImpl;
import com.melridor.facex.core.dao.ResultDao;
import com.melridor.facex.core.dao.ResultDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unsynchronized first read in each accessor sees a fully built instance once
   * another thread has published it.
   */
  private volatile FaceDao _faceDao;

  private volatile PhotoDao _photoDao;

  private volatile ResultDao _resultDao;

  @Override
  protected b.r.a.c_2 a(b.q.a_2 configuration) {
    // The first string must match the identity hash that SchemaCallback writes into
    // room_master_table; the schema version passed here is 2.
    final b.q.i_2 _openCallback = new b.q.i_2(configuration, new SchemaCallback(this, 2), "a8edb49fc9e33ee06560fdd6ea8fbc63",
        "875ff139293d630707da58374a36a225");
    final b.r.a.c_2.b_2.a_2 _builder = b.r.a.c_2.b_2.a(configuration.b);
    _builder.a(configuration.c);
    _builder.a(_openCallback);
    final b.r.a.c_2.b_2 _sqliteConfig = _builder.a();
    final b.r.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected b.q.e_2 c() {
    // The table names listed here must match the tables created in SchemaCallback.
    return new b.q.e_2(this, "Face","Photo","Result");
  }

  @Override
  public FaceDao faceDao() {
    // Double-checked lazy creation: the fast path skips locking, and the second check inside the
    // lock stops two threads from each building a DAO.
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
    // Same double-checked pattern as faceDao, and it shares the lock on this.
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
    // Same double-checked pattern, so all three DAOs are guarded by one monitor.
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
