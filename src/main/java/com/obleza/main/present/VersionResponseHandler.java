/*
 * Success handler for BasePresenter.checkVersion. It compares the server's version for a type with
 * the local one kept in the shared holder. When they differ, it stores the server version in the
 * database and reports true; otherwise it reports false. Each path passes the resulting local
 * version to the callback. Because request delivers on the main thread, the database insert also
 * runs there.
 */
package com.obleza.main.present;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.VersionEntity;
import com.obleza.main.model.ApiVersionModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.logging.core.impl.AppLogger;

public final class VersionResponseHandler extends Lambda<Unit> implements Function1<ApiVersionModel, Unit> {
    public final Function2<? super Boolean, ? super String, Unit> $callback;
    public final Ref.ObjectRef<VersionEntity> $versionEntity;
    public final int $type;

    public VersionResponseHandler(Function2<? super Boolean, ? super String, Unit> callback, Ref.ObjectRef<VersionEntity> versionEntity, int type) {
        super(1);
        this.$callback = callback;
        this.$versionEntity = versionEntity;
        this.$type = type;
    }

    @Override
    public Unit invoke(ApiVersionModel apiVersionModel) {
        // "-1" means the server has no version for this type.
        if (Intrinsics.areEqual(apiVersionModel.getApiVersion(), "-1")) {
            Function2<? super Boolean, ? super String, Unit> callback = this.$callback;
            Boolean valueOf = Boolean.FALSE;
            String str = this.$versionEntity.element.version;
            if (str == null) {
                str = "0";
            }
            callback.invoke(valueOf, str);
        } else {
            // Intrinsics.areEqual tolerates nulls. For example, local "0" (no stored row) and
            // server "5" gives true, while local "5" and server "5" gives false.
            boolean changed = !Intrinsics.areEqual(apiVersionModel.getApiVersion(), this.$versionEntity.element.version);
            AppLogger.log(3, null, "type -> " + this.$type + ", version -> " + apiVersionModel.getApiVersion() + " 更新 -> " + changed);
            if (changed) {
                // This changes the same entity object checkVersion created or loaded, so a later
                // read of the holder sees the new version.
                VersionEntity versionEntity = this.$versionEntity.element;
                versionEntity.type = this.$type;
                versionEntity.version = apiVersionModel.getApiVersion();
                AppLogger.log(3, null, "更新本地版本号..." + apiVersionModel.getApiVersion());
                // The insert replaces or adds the row for this type. A new entity built for a
                // missing row is written here for the first time.
                RoomDatabaseUtils.companion.getInstance().getVersionDao().insert(this.$versionEntity.element);
            }
            Function2<? super Boolean, ? super String, Unit> callback2 = this.$callback;
            Boolean valueOf2 = changed;
            String str2 = this.$versionEntity.element.version;
            // The version is only null here if the server returned null, which is then reported as
            // "0" with changed true.
            if (str2 == null) {
                str2 = "0";
            }
            callback2.invoke(valueOf2, str2);
        }
        return Unit.INSTANCE;
    }
}
