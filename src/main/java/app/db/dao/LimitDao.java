package app.db.dao;

/**
 * Declares no methods. LimitDaoImpl's statements are reached as its public fields.
 */
public interface LimitDao {
}
