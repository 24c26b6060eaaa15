/*
 * Holds the per-renderer selections that onPrepared builds and then reapplies to every period,
 * plus the renderer types in the order they were added.
 */
package app.m3u8.download;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class SelectionState {
    public final SparseArray<SelectionEntry> selections = new SparseArray<>();
    public final ArrayList<Integer> selectedTracks = new ArrayList<>();

    /**
     * Written by TrackSelectionManager.notifyListener, which casts its listener to this class;
     * disabled and overrides are the fields read when selections are applied.
     */
    public static final class SelectionEntry implements TrackSelectionManager.Listener {
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        public boolean overrideEnabled;
        public boolean disabled;
        public boolean adaptive;
        public int periodIndex;
        public List<DefaultTrackSelector.SelectionOverride> overrides;

        public SelectionEntry() {}
    }
}
