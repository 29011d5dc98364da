package com.melridor.facex.core.dao;

class FaceDeleteAllQuery extends b.q.k_2 {
    final FaceDaoImpl dao;

    FaceDeleteAllQuery(FaceDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // Removes every face without a WHERE clause.
        return "DELETE FROM Face";
    }
}
