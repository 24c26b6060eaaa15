package app.data.loader;

public final class BooleanUnboxCallback extends w.p.c.i implements w.p.b.l<Boolean, w.j> {

    public final w.p.b.l callback;

    // it为null时按true处理 / a null value counts as true
    @Override
    public Object invoke(Object o) {
        // callback always receives a non-null Boolean, so it needs no null check of its own.
        Boolean it = (Boolean)o;
        boolean value = it != null ? it.booleanValue() : true;
        callback.invoke(value);
        return w.j.a;
    }

    public BooleanUnboxCallback(w.p.b.l callback) {
        super(1);
        this.callback = callback;
    }
}
