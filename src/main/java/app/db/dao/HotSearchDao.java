/*
 * Declares no methods; HotSearchDaoImpl adds a public clear of its own.
 */
package app.db.dao;

public interface HotSearchDao {
}
