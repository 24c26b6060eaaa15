package app.db.dao;

/**
 * Declares no methods; getById and deleteById exist only on VideoDetailDaoImpl.
 */
public interface VideoDetailDao {

}
