/*
 * Upgrades the database between the given versions by adding two columns to Face: a nullable model
 * text column and a purchased integer column that defaults to 0.
 */
package com.melridor.facex;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class AddColumnsMigration extends androidx.room.migration.Migration {

    AddColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE Face  ADD COLUMN model TEXT");
        database.execSQL("ALTER TABLE Face  ADD COLUMN purchased INTEGER NOT NULL DEFAULT 0");
    }
}
