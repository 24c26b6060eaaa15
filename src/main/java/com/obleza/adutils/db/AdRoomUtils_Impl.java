package com.obleza.adutils.db;

import android.content.Context;

import app.ads.storage.AdDao;
import app.ads.storage.AdDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import t.u.j;
import t.u.l;

public final class AdRoomUtils_Impl extends AdRoomUtils {
    public volatile AdDao _adDao;

    @Override
    public j c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // adContent is the only table listed here; there are no shadow tables or views.
        return new j(this, _shadowTablesMap, _viewTables, "adContent");
    }

    @Override
    public t.w.a.c d(final t.u.c configuration) {
        final t.u.l _openCallback = new l(configuration, new l.a(2) {
            @Override
            public void a(final t.w.a.b _db) {
                // The hash in the master row must stay identical to the first hash passed to the
                // callback below. A schema change needs both updated, together with the expected
                // columns further down.
                _db.j("CREATE TABLE IF NOT EXISTS `adContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countDown` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `adInfo` TEXT, `plan` INTEGER NOT NULL, PRIMARY KEY(`adId`))");
                _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a0d1cd03b4999dc46f45f8931d2e705')");
            }

            @Override
            public void b(final t.w.a.b _db) {
                // This drops the only table, so every stored ad row is lost.
                _db.j("DROP TABLE IF EXISTS `adContent`");
                if (AdRoomUtils_Impl.this.h_2 != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.h_2.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AdRoomUtils_Impl.this.h_2.get(_i));
                    }
                }
            }

            @Override
            public void c(final t.w.a.b _db) {
                if (AdRoomUtils_Impl.this.h_2 != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.h_2.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AdRoomUtils_Impl.this.h_2.get(_i));
                    }
                }
            }

            @Override
            public void d(final t.w.a.b _db) {
                // The connection is stored before i(_db) and before the callbacks in h_2 run, so
                // both see it already set.
                AdRoomUtils_Impl.this.a_4 = _db;
                AdRoomUtils_Impl.this.i(_db);
                if (AdRoomUtils_Impl.this.h_2 != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.h_2.size(); _i < _size; _i++) {
                        AdRoomUtils_Impl.this.h_2.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(final t.w.a.b _db) {
            }

            @Override
            public void f(final t.w.a.b _db) {
                t.u.v.b.a(_db);
            }

            @Override
            public l.b g(final t.w.a.b _db) {
                // The expected schema must mirror the CREATE statement column for column. adId is
                // the sole primary key, at position 1, and adInfo is the only nullable column.
                final HashMap<String, t.u.v.d.a> _columnsAdContent = new HashMap<String, t.u.v.d.a>(7);
                _columnsAdContent.put("adId", new t.u.v.d.a("adId", "INTEGER", true, 1, null, 1));
                _columnsAdContent.put("adType", new t.u.v.d.a("adType", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("adRule", new t.u.v.d.a("adRule", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("countDown", new t.u.v.d.a("countDown", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("interval", new t.u.v.d.a("interval", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("adInfo", new t.u.v.d.a("adInfo", "TEXT", false, 0, null, 1));
                _columnsAdContent.put("plan", new t.u.v.d.a("plan", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysAdContent = new HashSet(0);
                final t.u.v.d _infoAdContent = new t.u.v.d("adContent", _columnsAdContent, _foreignKeysAdContent, new HashSet<t.u.v.d.d_2>(0));
                final t.u.v.d _existingAdContent = t.u.v.d.a(_db, "adContent");
                // Any difference between the expected and the found table gives a failed result
                // carrying both descriptions.
                if (! _infoAdContent.equals(_existingAdContent)) {
                    return new l.b(false, "adContent(com.obleza.adutils.db.bean.AdContent).\n"
                            + " Expected:\n" + _infoAdContent + "\n"
                            + " Found:\n" + _existingAdContent);
                }
                return new l.b(true, null);
            }
        }, "1a0d1cd03b4999dc46f45f8931d2e705", "75a1882830e87ca822ac35e44d6c93e7");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context throws here, after the callback is built but before any helper is
        // created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new t.w.a.c.b(_context, _name, _openCallback, false));
    }

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // AdDao needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(AdDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public AdDao adDao() {
        // Double-checked creation, so at most one AdDaoImpl exists per database instance.
        if (_adDao != null) {
            return _adDao;
        } else {
            synchronized(this) {
                if(_adDao == null) {
                    _adDao = new AdDaoImpl(this);
                }
                return _adDao;
            }
        }
    }
}
