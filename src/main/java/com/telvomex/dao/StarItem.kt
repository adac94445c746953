/*
 * One entry of the starred list, as carried by StarListUiState.Success.
 */
package com.telvomex.dao

data class StarItem(
    val id: Int,
    val name: String,
    val img: String,
    val type: Int,
    val total: Int,
    val watch: Int,
    val weLink: String
)
