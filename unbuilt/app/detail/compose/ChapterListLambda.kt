/*
 * Supplies either the content of a lazy chapter row or a configured WebView, depending on which
 * constructor built the instance. The typed constructor sets mode 0 and stores a chapter list, a
 * click callback and a drama. The other constructor sets mode 1 and stores three callbacks for the
 * page client. The fields are typed loosely so that both shapes fit, and invoke casts them back
 * according to the mode.
 */
package app.detail.compose

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import app.my.WebPageClient
import com.telvomex.dao.Drama
import com.telvomex.dao.DramaChapter

/**
 * Mode 0 — LazyRow content: one [DramaChapterItem] per chapter of a [Drama].
 *
 * Mode 1 — WebView factory for the terms page, using a [WebPageClient] built from the three callbacks.
 */
internal class ChapterListLambda private constructor(
    private val mode: Int,
    private val onChapterClick: Function1<*, *>,
    private val chapters: Any,
    private val drama: Any,
) : Function1<Any?, Any?> {

    constructor(chapters: List<DramaChapter>, onChapterClick: (DramaChapter) -> Unit, drama: Drama) :
        this(0, onChapterClick, chapters, drama)

    constructor(onChapterClick: Function1<*, *>, chapters: Function1<*, *>, drama: Function1<*, *>) :
        this(1, onChapterClick, chapters, drama)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val chapters = chapters as List<DramaChapter>
            val drama = drama as Drama
            with(p1 as LazyListScope) {
                // No key is given, so items are identified by position. Each chapter's content
                // type is whatever NullLambda.chapterContentType returns, which is null for every
                // item.
                items(chapters.size, null, IndexedItemLambda(chapters, 0, NullLambda.chapterContentType)) { index ->
                    DramaChapterItem(chapters, onChapterClick as Function1<Any?, Any?>, drama)
                        .run { Item(index) }
                }
            }
            Unit
        }
        else -> {
            val context = p1 as Context
            // A new WebView is created and loaded on every call in this mode. Nothing is kept
            // between calls.
            val view = WebView(context)
            val settings = view.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.loadsImagesAutomatically = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            view.webViewClient = WebPageClient(onChapterClick, chapters as Function1<*, *>, drama as Function1<*, *>)
            view.loadUrl("https://docs.example/terms.html")
            view
        }
    }
}
