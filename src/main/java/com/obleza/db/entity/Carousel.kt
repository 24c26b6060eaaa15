package com.obleza.db.entity

/**
 * Carousel轮播图实体类
 */
data class Carousel(val id: Int, val name: String?, val pic: String?, val url: String?)
