/*
 * One recommended drama; every field has a default, so it can be built with no arguments.
 */
package com.telvomex.dao

data class RecommendDrama(
    val id: Int = 0,
    val thumbnailUrl: String = "",
    val title: String = "",
    /** 推荐短剧的分类，可能为 null */
    val category: String? = null
)
