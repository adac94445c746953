/*
 * Turns one Kotlin zero-argument function class into four click actions, chosen by the id given to
 * the constructor, and each action casts the stored receiver to the type it needs. Id 0 sends the
 * detail activity back to the main activity's star route. Ids 1 and 2, and any other value, call
 * the detail, watch-list and star-list view models with the same fixed integer.
 */
package app.detail.compose;

import android.content.Intent;

import com.telvomex.MainActivity;
import com.telvomex.dao.DramaDetailViewModel;
import com.telvomex.dao.StarListViewModel;
import com.telvomex.dao.WatchListViewModel;
import com.telvomex.page.details.DramaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {
    public final int id;
    public final Object receiver;

    public ClickAction(Object receiver, int id) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        // The receiver must match the id: a mismatched pair throws ClassCastException only when
        // invoked, not when constructed.
        switch (this.id) {
            case 0:
                {
                    DramaDetailActivity dramaDetailActivity = (DramaDetailActivity) this.receiver;
                    Intent intent = new Intent(dramaDetailActivity, MainActivity.class);
                    intent.putExtra("targetRoute", "page_star");
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // removes the activities above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    dramaDetailActivity.startActivity(intent);
                    dramaDetailActivity.finish();
                    return Unit.INSTANCE;
                }
            case 1:
                ((DramaDetailViewModel) this.receiver).addStar(152286);
                return Unit.INSTANCE;
            case 2:
                ((WatchListViewModel) this.receiver).fetchWatchList(152286);
                return Unit.INSTANCE;
            // Every id other than 0, 1 and 2 lands here, so id 7 also fetches the star list.
            default:
                ((StarListViewModel) this.receiver).fetchStarList(152286);
                return Unit.INSTANCE;
        }
    }
}
