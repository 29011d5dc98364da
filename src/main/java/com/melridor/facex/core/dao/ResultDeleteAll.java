package com.melridor.facex.core.dao;

/**
 * Statement that removes every Result row; it has no bind parameters.
 */
class ResultDeleteAll extends b.q.k_2 {
  final ResultDaoImpl resultDaoImpl;

  ResultDeleteAll(ResultDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public String c() {
    return "DELETE FROM Result";
  }
}
