package com.melridor.facex.core.dao;

/**
 * Clears the whole Photo table with a statement that takes no parameters.
 */
class PhotoDeleteAll extends b.q.k_2 {
  final PhotoDaoImpl photoDaoImpl;

  PhotoDeleteAll(PhotoDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.photoDaoImpl = dao;
  }

  @Override
  public String c() {
    return "DELETE FROM Photo";
  }
}
