package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Face;

class FaceUpdateAdapter extends b.q.b_2<Face> {
    final FaceDaoImpl dao;

    FaceUpdateAdapter(FaceDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(b.r.a.f_2 stmt, Face value) {
        // Parameter 1 rewrites _id to its current value; parameter 9 picks the row. Both come from
        // the same field, so the key does not change.
        stmt.a(1, value._id);
        if (value.image == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.image);
        }

        if (value.cropped == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.cropped);
        }

        if (value.marked == null) {
            stmt.a(4);
        } else {
            stmt.a(4, value.marked);
        }

        String _tmp = dao.converters.rectFToString(value.rectF);
        if (_tmp == null) {
            stmt.a(5);
        } else {
            stmt.a(5, _tmp);
        }

        String _tmp_1 = dao.converters.pointsToString(value.landmarks);
        if (_tmp_1 == null) {
            stmt.a(6);
        } else {
            stmt.a(6, _tmp_1);
        }

        if (value.model == null) {
            stmt.a(7);
        } else {
            stmt.a(7, value.model);
        }

        stmt.a(8, value.purchased);
        // The WHERE key. A face whose id matches no row updates nothing and raises no error.
        stmt.a(9, value._id);
    }

    @Override
    public String c() {
        return "UPDATE OR ABORT `Face` SET `_id` = ?,`image` = ?,`cropped` = ?,`marked` = ?,`rectF` = ?,`landmarks` = ?,`model` = ?,`purchased` = ? WHERE `_id` = ?";
    }
}
