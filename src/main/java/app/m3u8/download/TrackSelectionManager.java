/*
 * Works out the override list and the disabled flag for one renderer of a MappedTrackInfo and
 * writes them into a SelectionState.SelectionEntry. The caller sets mappedTrackInfo,
 * rendererIndex, listener, preferredTrack and the starting overrides, then calls refreshTracks.
 * refreshTracks reads the renderer's track groups and turns each track into a TrackChoice. For
 * renderer type 2 it feeds one choice of group 0 to applySelection; for other types it clears
 * everything. It ends with notifyListener copying the result out.
 */
package app.m3u8.download;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Track select manager
 */
public class TrackSelectionManager {
    /**
     * Keyed by group index; SparseArray keeps its keys sorted, so notifyListener emits the
     * overrides in group order.
     */
    public final SparseArray<DefaultTrackSelector.SelectionOverride> overrides = new SparseArray<>();
    public boolean multiSelectAllowed;
    public boolean adaptiveAllowed;
    public boolean disabled;
    /**
     * While this is null, refreshTracks returns without doing anything.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public Listener listener;
    /**
     * Stays EMPTY until refreshTracks loads the renderer's groups; applySelection reads group
     * lengths from it.
     */
    public TrackGroupArray trackGroups;
    public int selectedTrack;
    public int rendererIndex;
    /**
     * Compared with Format.height of the tracks in group 0; zero or below means no preference.
     */
    public int preferredTrack;

    public TrackSelectionManager() {
        super();
        this.trackGroups = TrackGroupArray.EMPTY;
    }

    public final void notifyListener() {
        if (listener != null) {
            boolean disabled = this.disabled;
            List<DefaultTrackSelector.SelectionOverride> arrayList = new ArrayList<>(overrides.size());

            int i = 0;
            while (i < overrides.size()) {
                final DefaultTrackSelector.SelectionOverride value = overrides.valueAt(i);
                arrayList.add(value);
                i += 1;
            }
            // The listener has to be a SelectionEntry, since the cast fails for any other
            // Listener.
            SelectionState.SelectionEntry entry = (SelectionState.SelectionEntry) listener;
            Log.d("TrackSelectionTotal ", "isDisabled" + disabled + ",overrides=" + arrayList);
            entry.disabled = disabled;
            entry.overrides = arrayList;
        }
    }

    /**
     * Starts from the current override for the choice's group and then adds, replaces or removes
     * that track.
     */
    public final void applySelection(TrackChoice choice) {
        disabled = false;
        int groupIndex = choice.groupIndex,
                trackIndex = choice.trackIndex;
        DefaultTrackSelector.SelectionOverride override = this.overrides.get(groupIndex);
        final MappingTrackSelector.MappedTrackInfo mapped = this.mappedTrackInfo;
        boolean isMutableMultiSelection;
        // This group has no override yet. With multi-selection, or when no overrides exist, it is
        // added next to the others; otherwise it replaces all of them. For example, group 0 and
        // track 2 give an override of [2].
        if (override == null) {
            isMutableMultiSelection = multiSelectAllowed;
            if(isMutableMultiSelection || this.overrides.size() <= 0) {
                overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
                return;
            }

            overrides.clear();
            overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
            return;
        }

        int i = override.length;
        int[] ints = override.tracks;
        boolean trackSelected = choice.selected;
        // Adding tracks to an existing override needs adaptiveAllowed, more than one track in the
        // group and some adaptive support from the renderer.
        boolean isMutableTrackSelection = adaptiveAllowed
                && trackGroups.get(groupIndex).length > 1
                && mapped.getAdaptiveSupport(rendererIndex, groupIndex, false) != 0;
        isMutableMultiSelection = multiSelectAllowed;
        final boolean isMutableOverrideSelection =
                isMutableTrackSelection || isMutableMultiSelection && trackGroups.length > 1;

        // A handled track that is already in a modifiable override is taken out; for example,
        // tracks [1, 2] with track 1 become [2], and a single-track override is dropped entirely.
        if (trackSelected && isMutableOverrideSelection && override.containsTrack(trackIndex)) {
            if (i == 1) {
                overrides.remove(groupIndex);
            } else {
                int[] tracks = new int[ints.length - 1];
                int destination = 0, k = 0, len = ints.length;
                while (k < len) {
                    if (ints[k] != trackIndex) {
                        tracks[destination++] = ints[k];
                    }
                    k += 1;
                }

                overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, tracks));
            }
        } else if (!trackSelected) {
            // An unhandled choice is appended when tracks may be added; otherwise it replaces the
            // override with that single track. A selected choice that reaches neither branch
            // leaves the override as it is.
            if (isMutableTrackSelection) {
                if (!override.containsTrack(trackIndex)) {
                    int[] tracks = Arrays.copyOf(ints, ints.length + 1);
                    tracks[tracks.length - 1] = trackIndex;
                    overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, tracks));
                }
            } else {
                overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
            }
        }
    }

    /**
     * Rebuilds the result for renderer type t, and ends in notifyListener unless mappedTrackInfo
     * is null.
     */
    public final void refreshTracks(int t) {
        if (mappedTrackInfo == null) {
            return;
        }
        trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        // A renderer without groups comes out enabled with no overrides.
        if (trackGroups.length <= 0) {
            disabled = false;
            overrides.clear();
            notifyListener();
            return;
        }
        TrackChoice choices[][] = new TrackChoice[trackGroups.length][];
        int groupIndex = 0, preferredTrackLocation = 0, l = trackGroups.length;
        while (groupIndex < l) {
            TrackGroup g = trackGroups.get(groupIndex);
            choices[groupIndex] = new TrackChoice[g.length];
            int s = 0;

            for (int m = g.length; s < m; s += 1) {
                TrackChoice choice = new TrackChoice();
                int trackSupport = mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, s);
                // 4 is the library's FORMAT_HANDLED value; other tracks get selected false and
                // keep group and track index 0.
                if (trackSupport == 4) {
                    choice.groupIndex = groupIndex;
                    choice.trackIndex = s;
                    choice.selected = true;
                    Format t2 = g.getFormat(s);
                    if (groupIndex == 0) {
                        // Only group 0 is searched, and a later match replaces an earlier one; for
                        // example, heights [360, 720, 1080] with preferredTrack 720 give location
                        // 1.
                        if (preferredTrack > 0 && preferredTrack == t2.height) {
                            preferredTrackLocation = s;
                        }
                    }
                } else {
                    choice.selected = false;
                }

                choices[groupIndex][s] = choice;
            }

            groupIndex += 1;
        }

        switch (t) {
            case 2:
                if (preferredTrack <= 0) {
                    // With no preference, the last track of group 0 is taken, for example index 2
                    // of three tracks, even if that track is unhandled.
                    if (choices[0].length > 0) {
                        applySelection(choices[0][choices[0].length - 1]);
                    }
                } else {
                    if (choices[0].length > 0) {
                        // preferredTrackLocation stays 0 when no height matched, so the first
                        // track is chosen.
                        applySelection(choices[0][preferredTrackLocation]);
                    }
                }
                break;
            default:
                // Renderer types other than 2 end enabled with every override dropped, including
                // ones copied from the parameters.
                disabled = false;
                overrides.clear();
                break;
        }

        notifyListener();
    }

    /**
     * Has no methods; it only marks the object that notifyListener writes into.
     */
    public interface Listener {
    }
}
