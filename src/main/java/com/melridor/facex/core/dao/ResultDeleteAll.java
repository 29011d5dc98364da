/*
 * A reusable statement that removes every Result row; ResultDaoImpl.deleteAll acquires it, runs it
 * in a transaction and releases it.
 */
package com.melridor.facex.core.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ResultDeleteAll extends SharedSQLiteStatement {
  final ResultDaoImpl resultDaoImpl;

  ResultDeleteAll(ResultDaoImpl dao, RoomDatabase database) {
    super(database);
    this.resultDaoImpl = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM Result";
  }
}
