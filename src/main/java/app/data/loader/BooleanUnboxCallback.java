/*
 * Unboxes a possibly null Boolean and hands the primitive on to the wrapped function.
 */
package app.data.loader;

public final class BooleanUnboxCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {

    public final kotlin.jvm.functions.Function1 callback;

    // it为null时按true处理 / a null value counts as true
    @Override
    public kotlin.Unit invoke(Boolean o) {
        Boolean it = (Boolean)o;
        // For example, null and Boolean.TRUE both pass true, while Boolean.FALSE passes false.
        boolean value = it != null ? it.booleanValue() : true;
        callback.invoke(value);
        return kotlin.Unit.INSTANCE;
    }

    public BooleanUnboxCallback(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
