/*
 * Shared statement that removes every Face row; FaceDaoImpl.deleteAll acquires it, runs it in a
 * transaction and releases it.
 */
package com.melridor.facex.core.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FaceDeleteAllQuery extends SharedSQLiteStatement {
    final FaceDaoImpl dao;

    FaceDeleteAllQuery(FaceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Face";
    }
}
