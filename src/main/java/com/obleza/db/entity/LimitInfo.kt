package com.obleza.db.entity

/**
 *
 * 限制信息实体类
 *
 * @param status true：限制状态
 */
data class LimitInfo(var mode: Int?, var status: Boolean = false)
