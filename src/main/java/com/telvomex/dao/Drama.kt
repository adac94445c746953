/*
 * Drama record whose fields all have defaults, so Drama() gives the empty value DramaDetailData
 * falls back on.
 */
package com.telvomex.dao

data class Drama(
    val id: Int = 0,
    val name: String = "",
    val img: String = "",           // 封面图片URL
    val total: Int = 0,
    val detail: String? = null,     // 详细介绍
    val category: List<String>? = emptyList(),   // 标签/分类
    val star: Int = 0,
    val weLink: String? = null
)
