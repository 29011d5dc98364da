package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Result;

/**
 * Rewrites url for the row with the same _id; parameters 1 and 3 both carry that id.
 */
class ResultUpdater extends b.q.b_2<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultUpdater(ResultDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public void a(b.r.a.f_2 stmt, Result entity) {
    stmt.a(1, entity._id);
    // A null url is written as NULL, overwriting any stored value.
    if(entity.url == null) {
      stmt.a(2);
    } else {
      stmt.a(2, entity.url);
    }
    stmt.a(3, entity._id);
  }

  @Override
  public String c() {
    return "UPDATE OR ABORT `Result` SET `_id` = ?,`url` = ? WHERE `_id` = ?";
  }
}
