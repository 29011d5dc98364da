package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Face;

class FaceDeleteAdapter extends b.q.b_2<Face> {
    final FaceDaoImpl dao;

    FaceDeleteAdapter(FaceDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(b.r.a.f_2 stmt, Face value) {
        // Only the key is bound; the other fields of value are ignored.
        stmt.a(1, value._id);
    }

    @Override
    public String c() {
        return "DELETE FROM `Face` WHERE `_id` = ?";
    }
}
