package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Photo;

class PhotoDeleteAdapter extends b.q.b_2<Photo> {
    final PhotoDaoImpl dao;

    PhotoDeleteAdapter(PhotoDaoImpl dao, b.q.g_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(b.r.a.f_2 stmt, Photo value) {
        // Only the key is bound, so the row is matched by _id alone.
        stmt.a(1, value._id);
    }

    @Override
    public String c() {
        // Deleting an id that matches no row is not an error.
        return "DELETE FROM `Photo` WHERE `_id` = ?";
    }
}
