package com.melridor.facex;

import b.r.a.b_2;

/**
 * Moves the Face table from version 1 to version 2 by adding the model and purchased columns.
 */
final class AddColumnsMigration extends b.q.a.a_2 {

    AddColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
    @Override
    public void a(b_2 database) {
        database.b("ALTER TABLE Face  ADD COLUMN model TEXT");
        // SQLite needs a non-null default when a NOT NULL column is added to a table that may
        // already hold rows.
        database.b("ALTER TABLE Face  ADD COLUMN purchased INTEGER NOT NULL DEFAULT 0");
    }
}
