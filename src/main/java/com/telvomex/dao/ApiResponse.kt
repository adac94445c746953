package com.telvomex.dao

import java.io.Serializable

/**
 * 通用API响应包装类
 *
 * 消息字段可能为 message 或 msg
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null
) : Serializable {
    /** 获取消息内容，优先取 message，若为空则取 msg */
    val displayMessage: String get() = message ?: msg ?: ""
}
