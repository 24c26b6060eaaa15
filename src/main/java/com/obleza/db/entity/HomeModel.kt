package com.obleza.db.entity

import java.util.ArrayList

/**
 * HomeModel实体类
 *
 * @param isOpenCheckIn 是否开启签到
 */
data class HomeModel(var _id: Long?, var aoe: String? = null, var isOpenCheckIn: Int = 0, var genres: ArrayList<Genre>?)
