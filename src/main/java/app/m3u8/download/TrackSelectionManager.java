package app.m3u8.download;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n.g.b.b.g2.p0;
import n.g.b.b.g2.q0;
import n.g.b.b.i2.f;
import n.g.b.b.i2.j;
import n.g.b.b.t0;

/**
 * Track select manager
 */
public class TrackSelectionManager {
    /**
     * Keyed by group index. SparseArray keeps keys sorted, so notifyListener emits overrides in
     * ascending group order.
     */
    public final SparseArray<f.f_2> overrides = new SparseArray<>();
    public boolean multiSelectAllowed;
    public boolean adaptiveAllowed;
    public boolean disabled;
    public j.a mappedTrackInfo;
    public Listener listener;
    public q0 trackGroups;
    public int selectedTrack;
    public int rendererIndex;
    public int preferredTrack;

    public TrackSelectionManager() {
        super();
        this.trackGroups = q0.d;
    }

    public final void notifyListener() {
        if (listener != null) {
            boolean disabled = this.disabled;
            List<f.f_2> arrayList = new ArrayList<>(overrides.size());

            int i = 0;
            while (i < overrides.size()) {
                final f.f_2 value = overrides.valueAt(i);
                arrayList.add(value);
                i += 1;
            }
            // The listener must be a SelectionEntry; any other Listener fails this cast.
            SelectionState.SelectionEntry entry = (SelectionState.SelectionEntry) listener;
            Log.d("TrackSelectionTotal ", "isDisabled" + disabled + ",overrides=" + arrayList);
            entry.enabled = disabled;
            entry.overrides = arrayList;
        }
    }

    /**
     * When the group already has an override, a selected choice is removed from it if the override
     * is mutable. An unselected choice is added to it, or replaces it when it is not mutable. A
     * selected choice on a non-mutable override changes nothing.
     */
    public final void applySelection(TrackChoice choice) {
        disabled = false;
        int groupIndex = choice.groupIndex,
                trackIndex = choice.trackIndex;
        f.f_2 override = this.overrides.get(groupIndex);
        final j.a mapped = this.mappedTrackInfo;
        boolean isMutableMultiSelection;
        // The group has no override yet. With multi-select, or when no overrides exist, the new
        // one is added beside the others; otherwise it replaces them all.
        if (override == null) {
            isMutableMultiSelection = multiSelectAllowed;
            if(isMutableMultiSelection || this.overrides.size() <= 0) {
                overrides.put(groupIndex, new f.f_2(groupIndex, trackIndex));
                return;
            }

            overrides.clear();
            overrides.put(groupIndex, new f.f_2(groupIndex, trackIndex));
            return;
        }

        int i = override.c;
        int[] ints = override.b;
        boolean trackSelected = choice.selected;
        boolean isMutableTrackSelection = adaptiveAllowed
                && trackGroups.b[groupIndex].a > 1
                && mapped.a(rendererIndex, groupIndex, false) != 0;
        isMutableMultiSelection = multiSelectAllowed;
        final boolean isMutableOverrideSelection =
                isMutableTrackSelection || isMutableMultiSelection && trackGroups.a > 1;

        if (trackSelected && isMutableOverrideSelection) {
            // When override.c is 1, the whole group entry is removed.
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

                overrides.put(groupIndex, new f.f_2(groupIndex, tracks));
            }
        } else if (!trackSelected) {
            if (isMutableTrackSelection) {
                int[] tracks = Arrays.copyOf(ints, ints.length + 1);
                tracks[tracks.length - 1] = trackIndex;
                overrides.put(groupIndex, new f.f_2(groupIndex, tracks));
            } else {
                overrides.put(groupIndex, new f.f_2(groupIndex, trackIndex));
            }
        }
    }

    public final void refreshTracks(int t) {
        // Does nothing until mappedTrackInfo is set, which is why the early calls from
        // DownloadStarter have no effect.
        if (mappedTrackInfo == null) {
            return;
        }
        trackGroups = mappedTrackInfo.d[rendererIndex];
        if (trackGroups.a <= 0) {
            disabled = false;
            overrides.clear();
            notifyListener();
            return;
        }
        TrackChoice choices[][] = new TrackChoice[trackGroups.a][];
        int groupIndex = 0, preferredTrackLocation = 0, l = trackGroups.a;
        while (groupIndex < l) {
            p0 g = trackGroups.b[groupIndex];
            choices[groupIndex] = new TrackChoice[g.a];
            int s = 0;

            for (int m = g.a; s < m; s += 1) {
                TrackChoice choice = new TrackChoice();
                int trackSupport = mappedTrackInfo.b(rendererIndex, groupIndex, s);
                // Only tracks with support value 4 get coordinates. The preferred track is
                // searched in group 0 only, the last match wins, and the location defaults to 0.
                if (trackSupport == 4) {
                    choice.groupIndex = groupIndex;
                    choice.trackIndex = s;
                    choice.selected = true;
                    t0 t2 = g.b[s];
                    if (groupIndex == 0) {
                        if (preferredTrack > 0 && preferredTrack == t2.r) {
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
                // Without a preference the last track of group 0 is applied, otherwise the matched
                // one. The chosen entry may be an unselected placeholder at 0, 0.
                if (preferredTrack <= 0) {
                    if (choices[0].length > 0) {
                        applySelection(choices[0][choices[0].length - 1]);
                    }
                } else {
                    if (choices[0].length > 0) {
                        applySelection(choices[0][preferredTrackLocation]);
                    }
                }
                break;
            default:
                // Any other type leaves no overrides.
                disabled = false;
                overrides.clear();
                break;
        }

        notifyListener();
    }

    public interface Listener {
    }
}
