package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Face;

class FaceInsertAdapter extends b.q.c_2<Face> {
    final FaceDaoImpl dao;

    FaceInsertAdapter(FaceDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(b.r.a.f_2 stmt, Face value) {
        // An _id of 0 is turned into NULL by nullif in the SQL, so AUTOINCREMENT picks the id. For
        // example, 0 gets the next free id and 7 inserts as 7.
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

        // rectF and landmarks are stored as JSON text; null objects are bound as NULL.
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

        // purchased is NOT NULL, so it is always bound directly.
        stmt.a(8, value.purchased);
    }

    @Override
    public String c() {
        // OR ABORT: inserting an _id that already exists fails instead of replacing the row.
        return "INSERT OR ABORT INTO `Face`(`_id`,`image`,`cropped`,`marked`,`rectF`,`landmarks`,`model`,`purchased`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
