package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Result;

/**
 * Deletes one Result matched only by _id; the url is ignored.
 */
class ResultDeleter extends b.q.b_2<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultDeleter(ResultDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public void a(b.r.a.f_2 stmt, Result entity) {
    stmt.a(1, entity._id);
  }

  @Override
  public String c() {
    return "DELETE FROM `Result` WHERE `_id` = ?";
  }
}
