/*
 * Wraps a list of DownloadEntity and renders it as text by joining the entries' own toString
 * outputs with no separator. An empty list gives "". One entry E gives "\nE\n". Three entries A, B
 * and C give "\nABC\n".
 */
package app.download.model;

import com.obleza.db.entity.DownloadEntity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadList {
    public List<DownloadEntity> entities;

    public DownloadList(List<DownloadEntity> download) {
        // A null list is rejected. The list is stored as passed, so later changes made by the
        // caller appear in toString.
        Intrinsics.checkNotNullParameter(download, "download");
        this.entities = download;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        Iterator<DownloadEntity> iterator = this.entities.iterator();

        while(iterator.hasNext()) {
            Object obj = iterator.next();
            int nextIndex = index + 1;
            // index turns negative only after passing Integer.MAX_VALUE, and Kotlin's helper then
            // throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            DownloadEntity entity = (DownloadEntity)obj;
            // line break before the first entry and after the last one
            if (index == 0) {
                stringBuilder.append("\n");
                stringBuilder.append(entity);
                // With a single entry, the first entry is also the last, so both line breaks come
                // from this branch.
                if (index == this.entities.size() - 1) {
                    stringBuilder.append("\n");
                }
            } else if (index == this.entities.size() - 1) {
                stringBuilder.append(entity);
                stringBuilder.append("\n");
            } else {
                stringBuilder.append(entity);
            }
            index = nextIndex;
        }

        String result = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
        return result;
    }
}
