/*
 * Builds a full-screen Scaffold whose body is picked by exact string match on the title. "最近观看"
 * shows the recently viewed list and "常见问题" shows the FAQ. Any other title leaves the scaffold
 * empty.
 */
package app.my

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ads.banner.NavigationCallback

import com.telvomex.page.my.MyListDetails

internal class MyListDetailsScaffold(
    private val title: String,
    private val listDetails: MyListDetails,
) {
    val content: @Composable () -> Unit = {
        Scaffold(modifier = Modifier.fillMaxSize()) {
            // The page body is chosen by the page title
            when (title) {
                "最近观看" -> {
                    // Keyed on listDetails, the NavigationCallback survives recompositions and is
                    // rebuilt only when a different listDetails instance is passed.
                    val onItemClick = remember(listDetails) { NavigationCallback(listDetails, 2) }
                    recentlyViewedCompose(onItemClick)
                }

                "常见问题" -> {
                    faqCompose()
                }

                else -> {
                }
            }
        }
    }
}
