/*
 * Declares an empty DAO type for unlockMore rows, which UnlockMoreDaoImpl implements.
 */
package app.db.dao;

public interface UnlockMoreDao {

}
