package app.ads.storage;

public final class Migration1To2 extends t.u.u.a {
    public Migration1To2() {
        super(1,
                2);
    }

    @Override
    public void a(t.w.a.b database) {
        w.p.c.h.e(database, "database");
        // SQLite needs a non-null default when adding a NOT NULL column. Existing rows get plan 0.
        database.j("ALTER TABLE adContent ADD COLUMN `plan` INTEGER NOT NULL DEFAULT 0");
    }
}
