package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Photo;

/**
 * Binds a Photo into the UPDATE below; the parameter indexes must match the placeholder order in
 * the SQL string.
 */
class PhotoUpdater extends b.q.b_2<Photo> {
  final PhotoDaoImpl photoDaoImpl;

  PhotoUpdater(PhotoDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.photoDaoImpl = dao;
  }

  @Override
  public void a(b.r.a.f_2 stmt, Photo entity) {
    stmt.a(1, entity._id);
    // Null fields are bound as SQL NULL rather than skipped, so an update clears any column whose
    // field is null.
    if(entity.image == null) {
      stmt.a(2);
    } else {
      stmt.a(2, entity.image);
    }
    if(entity.cropped == null) {
      stmt.a(3);
    } else {
      stmt.a(3, entity.cropped);
    }
    if(entity.marked == null) {
      stmt.a(4);
    } else {
      stmt.a(4, entity.marked);
    }
    String _tmp;
    _tmp = photoDaoImpl.converters.rectFToString(entity.rectF);
    if(_tmp == null) {
      stmt.a(5);
    } else {
      stmt.a(5, _tmp);
    }
    String _tmp_1;
    _tmp_1 = photoDaoImpl.converters.pointsToString(entity.landmarks);
    if(_tmp_1 == null) {
      stmt.a(6);
    } else {
      stmt.a(6, _tmp_1);
    }
    // Parameter 7 is the WHERE key; the same id is also written to parameter 1, so the row's key
    // never changes.
    stmt.a(7, entity._id);
  }

  @Override
  public String c() {
    return "UPDATE OR ABORT `Photo` SET `_id` = ?,`image` = ?,`cropped` = ?,`marked` = ?,`rectF` = ?,`landmarks` = ? WHERE `_id` = ?";
  }
}
