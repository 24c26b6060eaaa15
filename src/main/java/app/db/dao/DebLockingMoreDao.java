/*
 * Declares an empty DAO type for debLockingMore rows, which DebLockingMoreDaoImpl implements.
 */
package app.db.dao;

public interface DebLockingMoreDao {

}
