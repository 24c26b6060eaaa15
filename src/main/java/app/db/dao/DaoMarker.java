package app.db.dao;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface DaoMarker {
}
