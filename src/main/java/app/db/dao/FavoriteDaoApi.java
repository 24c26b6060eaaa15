/*
 * Declares no methods; FavoriteDao implements it.
 */
package app.db.dao;

public interface FavoriteDaoApi {
}
