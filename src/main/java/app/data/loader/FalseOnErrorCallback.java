/*
 * Maps any error to a false result for the wrapped function and drops the throwable itself.
 */
package app.data.loader;

public final class FalseOnErrorCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {

    public final kotlin.jvm.functions.Function1 callback;

    // it: 错误 / error
    @Override
    public kotlin.Unit invoke(Throwable o) {
        Throwable it = (Throwable)o;
        // Passes false whatever the error is, including a null one, since nothing checks it.
        callback.invoke(false);
        return kotlin.Unit.INSTANCE;
    }

    public FalseOnErrorCallback(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
