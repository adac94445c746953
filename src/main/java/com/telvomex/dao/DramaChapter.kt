/*
 * A chapter's id, position and lock flag; with all defaults it is a locked chapter.
 */
package com.telvomex.dao

data class DramaChapter(
    val id: Int = 0,
    val order: Int = 0,         // 章节顺序
    val unlocked: Boolean = false       // 是否已解锁
)
