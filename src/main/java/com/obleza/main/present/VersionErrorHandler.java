/*
 * Error handler for the request made in BasePresenter.checkVersion. Any failure reports false,
 * meaning no new version, together with the local version read from the holder it shares with
 * VersionResponseHandler.
 */
package com.obleza.main.present;

import com.obleza.db.entity.VersionEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class VersionErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final Function2<? super Boolean, ? super String, Unit> $callback;
    public final Ref.ObjectRef<VersionEntity> $versionEntity;

    public VersionErrorHandler(Function2<? super Boolean, ? super String, Unit> callback, Ref.ObjectRef<VersionEntity> versionEntity) {
        super(1);
        this.$callback = callback;
        this.$versionEntity = versionEntity;
    }

    @Override
    public Unit invoke(Throwable th) {
        Function2<? super Boolean, ? super String, Unit> callback = this.$callback;
        Boolean valueOf = Boolean.FALSE;
        String str = this.$versionEntity.element.version;
        // The callback never receives null; a null version is reported as "0".
        if (str == null) {
            str = "0";
        }
        callback.invoke(valueOf, str);
        return Unit.INSTANCE;
    }
}
