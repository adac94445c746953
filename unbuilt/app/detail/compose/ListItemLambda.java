/*
 * Replays one of seven composable calls with a stored item and callback, chosen by id, so that
 * each can restart by itself. Ids 0 and 1 draw a recommendation card and an episode chip, 2 and 3
 * draw watch-list detail rows, 4 draws the main screen, 5 draws the star list screen, and any
 * other id draws a star item row. Item and callback are typed Object and are cast for each id, so
 * the caller must pair them correctly.
 */
package app.detail.compose;

import app.my.MyListDetailsScreenKt;
import app.star.StarListScreenKt;
import app.startup.MainContent;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.telvomex.dao.DramaChapter;
import com.telvomex.dao.RecommendDrama;
import com.telvomex.dao.StarItem;
import com.telvomex.dao.StarListViewModel;
import com.telvomex.dao.WatchListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemLambda implements Function2 {
    public final int id;
    public final Object item;
    public final Object callback;
    public final int changed;

    /**
     * The changed flags come first in the constructor, unlike the field order.
     */
    public ListItemLambda(int changed, int id, Object item, Object callback) {
        this.id = id;
        this.item = item;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Computed once, before the switch, and used by every branch; ORing 1 forces the replayed
        // call to run.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.id) {
            case 0:
                DramaDetailScreenKt.recommendCard((RecommendDrama) this.item, (Function0) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                DramaDetailScreenKt.episodeChip((DramaChapter) this.item, (Function0) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            case 2:
                MyListDetailsScreenKt.watchListItemRow((WatchListItem) this.item, (Function1) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            case 3:
                // For id 3 the callback field holds a second String, not a function.
                MyListDetailsScreenKt.textRow((String) this.item, (String) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            case 4:
                MainContent.mainScreen((ComponentActivity) this.item, (String) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            case 5:
                StarListScreenKt.starListScreen((ComponentActivity) this.item, (StarListViewModel) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            // Any id above 5, or a negative one, lands here.
            default:
                StarListScreenKt.starItemRow((StarItem) this.item, (Function1) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
