/*
 * Declares no methods; VideoRecommendDao implements it.
 */
package app.db.dao;

public interface RecommendDaoApi {
}
