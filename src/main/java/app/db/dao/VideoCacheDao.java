package app.db.dao;

import com.obleza.db.entity.LoginEntity;

/**
 * The login DAO; LoginDaoImpl implements it.
 */
public interface VideoCacheDao {
    LoginEntity getLogin();

    int updateLogin(LoginEntity login);

    void deleteAll();
}
