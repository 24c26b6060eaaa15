/*
 * Compares PlayInfoResponse items by the size of their episodes lists, treating a null item or a
 * null list as zero episodes.
 */
package app.ui.listener;

import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders play infos by episode count, largest first
public final class PlayInfoEpisodeCountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        int i;
        ArrayList<EpisodesResponse> arrayList;
        Integer num;
        // The second argument's count is taken first and passed first to compareValues, which
        // reverses the natural order. For t with 3 episodes and t2 with 10, compareValues(10, 3)
        // is positive, so t sorts after t2.
        PlayInfoResponse playInfoResponse = (PlayInfoResponse) t2;
        if (playInfoResponse == null || (arrayList = playInfoResponse.episodes) == null) {
            num = 0;
        } else {
            num = Integer.valueOf(arrayList.size());
        }
        Integer num2 = num;
        PlayInfoResponse playInfoResponse2 = (PlayInfoResponse) t;
        if (playInfoResponse2 != null) {
            ArrayList<EpisodesResponse> arrayList2 = playInfoResponse2.episodes;
            if (arrayList2 != null) {
                i = arrayList2.size();
                return ComparisonsKt.compareValues(num2, Integer.valueOf(i));
            }
        }
        i = 0;
        return ComparisonsKt.compareValues(num2, Integer.valueOf(i));
    }
}
