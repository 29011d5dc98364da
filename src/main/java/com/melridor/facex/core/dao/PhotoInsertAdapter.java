package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Photo;

class PhotoInsertAdapter extends b.q.c_2<Photo> {
    final PhotoDaoImpl dao;

    PhotoInsertAdapter(PhotoDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(b.r.a.f_2 stmt, Photo value) {
        // An _id of 0 becomes NULL through nullif, so the database assigns a new id.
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

        // Same JSON text encoding as Face. There are only six parameters because Photo has no
        // model or purchased column.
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

    }

    @Override
    public String c() {
        // The parameter order must follow the bindings above, positions 1 to 6.
        return "INSERT OR ABORT INTO `Photo`(`_id`,`image`,`cropped`,`marked`,`rectF`,`landmarks`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
