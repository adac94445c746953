package app.detail.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action that writes to state: kind 0 stores Integer 0, 1 stores Integer 1, and any
 * other value flips a Boolean.
 */
public final class TabSelectAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public TabSelectAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Integer value = 0;
                    this.state.setValue(value);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Integer value = 1;
                    this.state.setValue(value);
                    return Unit.INSTANCE;
                }
            // This branch needs the state to hold a non-null Boolean. A state filled by the
            // Integer cases fails the cast.
            default:
                {
                    // Toggles the boolean held in the state.
                    MutableState state = this.state;
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
        }
    }
}
