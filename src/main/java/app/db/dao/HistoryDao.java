package app.db.dao;

/**
 * Declares no methods, so HistoryDaoImpl is used through its own members.
 */
public interface HistoryDao {
}
