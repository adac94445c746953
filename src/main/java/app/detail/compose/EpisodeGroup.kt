/*
 * Holds a labelled range of episodes with its start and end orders.
 */
package app.detail.compose

import com.telvomex.dao.DramaChapter

internal data class EpisodeGroup(
    val label: String,
    val startOrder: Int,
    val endOrder: Int,
    val episodes: List<DramaChapter>
)
