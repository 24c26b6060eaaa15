package app.db.dao;

/**
 * Declares no methods.
 */
public interface VideoCacheDao {
}
