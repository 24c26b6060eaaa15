/*
 * Orders play sources by how many episodes each has, with the largest count first.
 */
package app.ui.listener;

import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;
import java.util.Comparator;

public final class EpisodeCountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        int i = 0;
        PlayInfoResponse playInfoResponse = (PlayInfoResponse) t2;
        ArrayList<EpisodesResponse> episodes;
        Integer valueOf = Integer.valueOf((playInfoResponse == null || (episodes = playInfoResponse.episodes) == null) ? 0 : episodes.size());
        PlayInfoResponse playInfoResponse2 = (PlayInfoResponse) t;
        if (playInfoResponse2 != null) {
            ArrayList<EpisodesResponse> episodes2 = playInfoResponse2.episodes;
            if (episodes2 != null) {
                i = episodes2.size();
            }
        }
        // The counts are compared in swapped order (the second source's count against the
        // first's), which gives descending order; a null source or a null episode list counts as
        // 0. Example: sources with 5 and 12 episodes give compareValues(12, 5) > 0, so the
        // 12-episode source comes first.
        return kotlin.comparisons.ComparisonsKt.compareValues(valueOf, Integer.valueOf(i));
    }
}
