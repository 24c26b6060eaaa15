package com.obleza.db.entity

import java.io.Serializable

/**
 * Genre实体类，该对象实现序列化操作
 */
data class Genre(var name: String?, var id: Int, var genre_id: Int) : Serializable {
}
