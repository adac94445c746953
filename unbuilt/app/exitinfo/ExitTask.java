/*
 * Serves two roles chosen by constructor. Built from an InterceptorChain, it is a deferred step
 * that continues the chain at the next index. Built from an ExitInfoReporter, it is a result
 * callback whose kind picks how a confirmed or declined result for a BaseItem is recorded and
 * followed up.
 */
package app.exitinfo;

import app.callback.ResultCallback;
import download.Action;
import app.core.MainThread;
import app.download.InterceptorChain;
import app.model.BaseItem;
import app.settings.ad.AdItem;
import app.util.EventHelper;

import java.util.concurrent.ConcurrentHashMap;

public final class ExitTask implements ResultCallback, Action {
    /**
     * The meaning of owner, info and callback depends on the constructor, and each method casts
     * them to the types its own constructor stored.
     */
    public final Object owner;
    public final int kind;
    public final Object info;
    public final Object callback;

    public ExitTask(InterceptorChain owner, int kind, com.ss.android.socialbase.downloader.h.b info, Action action) {
        this.owner = owner;
        this.kind = kind;
        this.info = info;
        this.callback = action;
    }

    public ExitTask(ExitInfoReporter owner, PendingAction pending, int kind, BaseItem item) {
        this.owner = owner;
        this.kind = kind;
        this.info = pending;
        this.callback = item;
    }

    /**
     * Advances to index kind + 1 so the chain resumes at the next interceptor; only valid for an
     * instance built with the chain constructor.
     */
    @Override
    public void run() {
        ((InterceptorChain) this.owner).proceed((com.ss.android.socialbase.downloader.h.b) this.info, this.kind + 1, (Action) this.callback);
    }

    /**
     * Works only on an instance built with the reporter constructor. Kind 4 reports under type 2
     * and dismisses the pending action on decline; kind 5 reports under type 1 and completes it
     * with false on decline; kind 7 consults the reporter's runnable map; any other kind does
     * nothing past the ad state change.
     */
    @Override
    public void finish(boolean confirmed) {
        ExitInfoReporter exitInfoReporter = (ExitInfoReporter) this.owner;
        PendingAction pending = (PendingAction) this.info;
        BaseItem item = (BaseItem) this.callback;
        // An AdItem is moved to state 3 before the kind is checked, so this happens for every kind
        // and either outcome.
        if (item instanceof AdItem) {
            ((AdItem) item).state = 3;
        }
        long id = item.id;
        if (kind != 4) {
            if (kind != 5) {
                if (kind == 7) {
                    // The entry is removed in both outcomes so the map never keeps it; on decline
                    // the removed runnable, if any, is posted to the main thread.
                    Runnable runnable = (Runnable) ((ConcurrentHashMap) exitInfoReporter.payload).remove(Long.valueOf(id));
                    if (confirmed) {
                        EventHelper.onConfirmed(id, 1);
                        ExitInfoReporter.markReported(id, true, 1);
                        return;
                    } else {
                        if (runnable != null) {
                            MainThread.get().handler.post(runnable);
                        }
                        EventHelper.onResult(id, false, 1);
                        return;
                    }
                }
                return;
            }
            if (confirmed) {
                ExitInfoReporter.markReported(id, true, 1);
            } else {
                EventHelper.onResult(id, false, 1);
                pending.complete(false);
            }
        } else if (confirmed) {
            ExitInfoReporter.markReported(id, true, 2);
            return;
        } else {
            EventHelper.onResult(id, false, 2);
            pending.dismiss(false);
        }
    }
}
