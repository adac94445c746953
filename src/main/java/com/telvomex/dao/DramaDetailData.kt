/*
 * Bundles one drama with its chapter and recommendation lists; by default these are Drama() and
 * empty lists.
 */
package com.telvomex.dao

data class DramaDetailData(
    val drama: Drama = Drama(),
    val chapterList: List<DramaChapter> = emptyList(),
    val recommendList: List<RecommendDrama> = emptyList(),
    val test: Boolean = false
)
