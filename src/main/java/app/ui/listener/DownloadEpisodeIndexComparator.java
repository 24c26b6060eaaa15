/*
 * Orders download entities by ascending episode index through Kotlin's compareValues, which puts a
 * null index before any non-null one.
 */
package app.ui.listener;

import com.obleza.db.entity.DownloadEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DownloadEpisodeIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((DownloadEntity) t).getEpisodeIndex(), ((DownloadEntity) t2).getEpisodeIndex());
    }
}
