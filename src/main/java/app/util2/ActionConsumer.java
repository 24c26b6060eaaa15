package app.util2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Passes each received Long value on to the given action.
 */
public final class ActionConsumer<T> implements Consumer {

    public final Function1 action;

    @Override
    public void accept(Object obj) {
        // Every item must be a Long. Any other type throws ClassCastException before the action
        // runs.
        Long it = (Long) obj;
        this.action.invoke(it);
    }

    public ActionConsumer(Function1 actionParam) {
        this.action = actionParam;
    }
}
