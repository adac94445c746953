/*
 * Zero-argument callback that finishes the stored activity. Both id branches do the same thing, so
 * the id never changes what happens.
 */
package app.detail.compose;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final int id;
    public final ComponentActivity activity;

    public FinishActivityAction(ComponentActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
