/*
 * Orders download entries by ascending episode index. Both items are cast to DownloadEntity, so
 * any other element type throws ClassCastException.
 */
package app.ui.listener;

import com.obleza.db.entity.DownloadEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EpisodeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((DownloadEntity) t).getEpisodeIndex(), ((DownloadEntity) t2).getEpisodeIndex());
    }
}
