package com.telvomex.dao

// 单个剧集的 data class
data class WatchListItem(
    val id: Int,
    val name: String,
    val img: String,
    val category: List<String>, // "category" 是一个字符串数组
    val detail: String,
    val director: String,
    val mainCast: String,
    val total: Int,
    val type: Int,
    val star: Int,
    val weLink: String,
    val isOnline: Int
)
