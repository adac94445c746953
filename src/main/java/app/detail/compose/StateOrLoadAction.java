/*
 * Builds a Function0 whose behaviour is fixed by the constructor that made it. The MutableState
 * constructor sets mode 0, which stores value into the state as an Integer. The view model
 * constructor sets mode 1, which calls loadDrama with a fixed first argument and value as the
 * second.
 */
package app.detail.compose;

import androidx.compose.runtime.MutableState;

import com.telvomex.dao.DramaDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateOrLoadAction implements Function0 {
    public final int mode;
    public final int value;
    public final Object target;

    public StateOrLoadAction(int value, MutableState target) {
        this.mode = 0;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((MutableState) this.target).setValue(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                ((DramaDetailViewModel) this.target).loadDrama(152286, this.value);
                return Unit.INSTANCE;
        }
    }

    public StateOrLoadAction(DramaDetailViewModel target, int value) {
        this.mode = 1;
        this.target = target;
        this.value = value;
    }
}
