/*
 * Runs a one-argument click callback with the item it captured, and the variant chooses what it
 * passes. Variant 0 passes the Drama itself, 1 passes the WatchListItem's id, and any other value
 * passes the StarItem.
 */
package app.detail.compose;

import com.telvomex.dao.Drama;
import com.telvomex.dao.StarItem;
import com.telvomex.dao.WatchListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final int variant;
    public final Function1 onClick;
    public final Object item;

    /**
     * The item's type must match the variant. A mismatch shows up only as a ClassCastException
     * when invoke runs.
     */
    public ItemClickAction(int variant, Object item, Function1 onClick) {
        this.variant = variant;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    Drama drama = (Drama) this.item;
                    onClick.invoke(drama);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Integer id = ((WatchListItem) this.item).getId();
                    onClick.invoke(id);
                    return Unit.INSTANCE;
                }
            default:
                {
                    StarItem starItem = (StarItem) this.item;
                    onClick.invoke(starItem);
                    return Unit.INSTANCE;
                }
        }
    }
}
