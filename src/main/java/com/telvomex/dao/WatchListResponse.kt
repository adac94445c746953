package com.telvomex.dao

// 完整响应体的 data class
data class WatchListResponse(
    val code: Int,
    val message: String,
    val data: List<WatchListItem>,
    val test: Boolean
)
