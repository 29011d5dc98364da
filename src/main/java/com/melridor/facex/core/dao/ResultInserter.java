package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Result;

/**
 * Inserts a Result. Binding id 0 lets nullif turn it into NULL, so SQLite assigns a fresh rowid.
 */
class ResultInserter extends b.q.c_2<Result> {
  final ResultDaoImpl resultDaoImpl;

  ResultInserter(ResultDaoImpl dao, b.q.g_2 database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public void a(b.r.a.f_2 stmt, Result entity) {
    stmt.a(1, entity._id);
    if(entity.url == null) {
      stmt.a(2);
    } else {
      stmt.a(2, entity.url);
    }
  }

  @Override
  public String c() {
    // OR ABORT makes a conflicting id fail the insert instead of replacing the existing row.
    return "INSERT OR ABORT INTO `Result`(`_id`,`url`) VALUES (nullif(?, 0),?)";
  }
}
