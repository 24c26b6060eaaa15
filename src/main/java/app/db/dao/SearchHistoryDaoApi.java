package app.db.dao;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SearchHistoryDaoApi {
}
