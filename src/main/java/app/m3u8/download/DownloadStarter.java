/*
 * Turns a prepared m3u8 DownloadHelper into a download request and hands it to one of two download
 * services. The constructor calls helper.prepare, and the helper then calls onPrepared or
 * onPrepareError. onPrepared reads the track mapping of period 0. If it finds no audio, video or
 * text renderer with tracks, it requests the whole stream. Otherwise it builds a SelectionState
 * with one TrackSelectionManager per such renderer, reapplies those selections to every period and
 * builds the request. The callback hears onStart through startService, or onStop through
 * finishWithError and onPrepareError.
 */
package app.m3u8.download;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.sollano.m3u8download.phone.MDownloadService;
import com.sollano.m3u8download.sd.MDownloadServiceSD;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.download.DownloadCallback;

/**
 * Start m3u8 download
 */
public final class DownloadStarter implements DownloadHelper.Callback {
    /**
     * Prepared by the constructor, then read for track info and request building, and released by
     * the methods that end a download attempt.
     */
    public final DownloadHelper helper;
    public final Context context;
    /**
     * Makes startService pick MDownloadServiceSD over MDownloadService.
     */
    public final boolean useSdService;
    public final DownloadCallback callback;
    /**
     * Encoded as UTF-8 and stored as the custom data of the download request.
     */
    public final String name;
    /**
     * Passed to each TrackSelectionManager as preferredTrack, where it is compared with video
     * format heights; zero or below means the last track of group 0.
     */
    public int trackType;
    /**
     * Built in onPrepared, with one entry per audio, video or text renderer that has track groups,
     * keyed by renderer index.
     */
    public SelectionState selectionState;
    /**
     * Mapping of period 0; onPrepared reads it twice and uses its renderer layout for every
     * period.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    /**
     * @param t      preferredTrackType
     * @param helper DownloadHelper
     */
    public DownloadStarter(int t, Context context, DownloadHelper helper, String name,
                           DownloadCallback dc, boolean sd) {
        super();
        this.trackType = t;
        this.context = context;
        this.helper = helper;
        this.name = name;
        this.callback = dc;
        // Every field is set before prepare runs, because onPrepared and onPrepareError read them.
        this.useSdService = sd;
        // register this as the helper's callback; onPrepared follows once the playlists are loaded
        helper.prepare(this);
    }

    /**
     * The helper calls this once the playlist is loaded; the renderer layout of period 0 decides
     * between downloading the whole stream and building per-renderer selections.
     */
    @Override
    public void onPrepared(DownloadHelper helper) {
        // Three early paths build a request for the whole stream with no track selection. They
        // report onStart through startService. Only this one reports a null request through
        // finishWithError.
        if (helper.getPeriodCount() == 0) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream1.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest == null) {
                this.finishWithError();
                return;
            }
            this.startService(downloadRequest);
            if (this.helper != null) {
                this.helper.release();
            }
            return;
        }
        // Only period 0 is mapped, and its renderer layout stands for every period when selections
        // are applied further down.
        if (this.helper != null) {
            this.mappedTrackInfo = this.helper.getMappedTrackInfo(0);
        } else {
            this.mappedTrackInfo = null;
        }
        if (mappedTrackInfo == null) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream2.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest != null) {
                this.startService(downloadRequest);
            }
            if (this.helper != null) {
                this.helper.release();
            }
            return;
        }
        // Same test as the selection loop: without an audio, video or text renderer that has track
        // groups no selection could be built, so the whole stream is requested.
        if (!hasSelectableTracks(this.mappedTrackInfo)) {
            Log.d("M3u8DownloadHelper", "No dialog content. Downloading entire stream3.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest != null) {
                this.startService(downloadRequest);
            }
            if (this.helper != null) {
                this.helper.release();
            }
            return;
        }
        if (helper.getPeriodCount() == 0) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream.");
            this.startDownloadAll();
        } else {
            if (this.helper == null) {
                this.finishWithError();
            } else {
                this.mappedTrackInfo = this.helper.getMappedTrackInfo(0);
                if (this.mappedTrackInfo == null) {
                    this.finishWithError();
                } else if (!hasSelectableTracks(this.mappedTrackInfo)) {
                    Log.d("M3u8DownloadHelper", "No dialog content. Downloading entire stream.");
                    this.startDownloadAll();
                } else {
                    // From here each qualifying renderer gets a SelectionEntry, which a fresh
                    // TrackSelectionManager fills.
                    SelectionState state = new SelectionState();
                    int t = this.trackType;
                    MappingTrackSelector.MappedTrackInfo mapped = this.mappedTrackInfo;
                    // Default parameters for this context, not a stored user choice; the disabled
                    // flag and any override for each renderer are read from them.
                    DefaultTrackSelector.Parameters parameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
                    int i = 0, len = mapped.getRendererCount();
                    while (i < len) {
                        TrackGroupArray trackGroups = mapped.getTrackGroups(i);
                        boolean isSupportRenderer = false;
                        // Empty renderers and types outside 1 to 3 are skipped, which leaves no
                        // entry for them in state.selections.
                        if (trackGroups.length != 0) {
                            int rType = mapped.getRendererType(i);
                            // audio, video and text renderers
                            switch (rType) {
                                case 1:
                                case 2:
                                case 3:
                                    isSupportRenderer = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (isSupportRenderer) {
                            int rendererIndex = i, rendererType = mapped.getRendererType(i);
                            TrackGroupArray groups = mapped.getTrackGroups(i);
                            SelectionState.SelectionEntry selectionEntry =
                                    new SelectionState.SelectionEntry();
                            boolean isDisabled = parameters.getRendererDisabled(rendererIndex);
                            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex, groups);
                            selectionEntry.mappedTrackInfo = mapped;
                            selectionEntry.periodIndex = rendererIndex;
                            selectionEntry.disabled = isDisabled;
                            // Holds zero or one override, taken from the parameters for this
                            // renderer's groups.
                            selectionEntry.overrides = override == null
                                    ? Collections.emptyList()
                                    : Collections.singletonList(override);
                            // These two flags drive the manager setup below: adaptive true turns
                            // multiSelectAllowed on, and overrideEnabled false keeps
                            // adaptiveAllowed off.
                            selectionEntry.overrideEnabled = false;
                            selectionEntry.adaptive = true;
                            // A new manager per renderer, so nothing carries over between
                            // renderers; its mappedTrackInfo is still null here.
                            TrackSelectionManager manager = new TrackSelectionManager();
                            boolean isAdaptive = selectionEntry.adaptive;
                            // A fresh manager has multiSelectAllowed false and adaptive is true,
                            // so this branch runs. Trimming is skipped, and refreshTracks returns
                            // at once because mappedTrackInfo is still null.
                            if (manager.multiSelectAllowed != isAdaptive) {
                                manager.multiSelectAllowed = isAdaptive;
                                if (!isAdaptive && manager.overrides.size() > 1) {
                                    for (int k = manager.overrides.size() - 1; k > 0; --k) {
                                        manager.overrides.remove(k);
                                    }
                                }

                                manager.refreshTracks(manager.selectedTrack);
                            }

                            boolean isOverrideEnabled = selectionEntry.overrideEnabled;
                            // Both sides are false for a fresh manager, so nothing changes.
                            // adaptiveAllowed stays false, which stops applySelection from adding
                            // tracks to an existing override.
                            if (manager.adaptiveAllowed != isOverrideEnabled) {
                                manager.adaptiveAllowed = isOverrideEnabled;
                                manager.refreshTracks(manager.selectedTrack);
                            }

                            MappingTrackSelector.MappedTrackInfo listenerMapping = selectionEntry.mappedTrackInfo;
                            rendererIndex = selectionEntry.periodIndex;
                            isDisabled = selectionEntry.disabled;
                            List<DefaultTrackSelector.SelectionOverride> listenerOverrides = selectionEntry.overrides;
                            // Ties the manager to this renderer; the entry becomes its listener so
                            // that refreshTracks can write the result back into it.
                            manager.mappedTrackInfo = listenerMapping;
                            manager.rendererIndex = rendererIndex;
                            // The disabled flag is stored into the manager, and notifyListener
                            // later copies it back unchanged.
                            manager.disabled = isDisabled;
                            manager.listener = selectionEntry;
                            // selectedTrack gets the renderer type and preferredTrack gets the
                            // wanted height from trackType.
                            manager.selectedTrack = rendererType;
                            manager.preferredTrack = t;
                            // multiSelectAllowed was set true above, so every override is copied;
                            // with the default parameters that is zero or one.
                            int trackCount = manager.multiSelectAllowed
                                    ? listenerOverrides.size()
                                    : Math.min(listenerOverrides.size(), 1);

                            DefaultTrackSelector.SelectionOverride listenerOverride;
                            int k = 0;
                            while (k < trackCount) {
                                listenerOverride = listenerOverrides.get(k);
                                // Keyed by group index, so refreshTracks starts from the existing
                                // override of each group; for example, an override of group 0 with
                                // tracks [1, 2] is stored under key 0.
                                manager.overrides.put(listenerOverride.groupIndex, listenerOverride);
                                ++k;
                            }

                            // This call does the real work. For rendererType 2 it applies a track
                            // choice; for other types it clears overrides. Either way it writes
                            // disabled and overrides back into selectionEntry. disabled comes back
                            // false unless rendererType is 2 and group 0 has no tracks.
                            manager.refreshTracks(rendererType);
                            // Keyed by the renderer index i, which the per-period loop below looks
                            // up as j.
                            state.selections.put(i, selectionEntry);
                            state.selectedTracks.add(rendererType);
                        }
                        i += 1;
                    }
                    // Kept on the instance so that the per-period loop reads it through
                    // this.selectionState.
                    this.selectionState = state;
                    if (this.helper != null && this.mappedTrackInfo != null) {
                        int periodCount = this.helper.getPeriodCount();
                        // For each period, the selections are cleared before they are reapplied,
                        // so buildRequest sees only what this pass adds.
                        for (i = 0; i < periodCount; i += 1) {
                            this.helper.clearTrackSelections(i);
                            int j = 0;
                            // The renderer count comes from the period 0 mapping for every period
                            // i.
                            int mappedTrackInfoRendererCount = this.mappedTrackInfo.getRendererCount();
                            while (j < mappedTrackInfoRendererCount) {
                                SelectionState.SelectionEntry selectionEntry2 =
                                        this.selectionState.selections.get(j);
                                // A renderer with no entry counts as not disabled.
                                boolean selectionEntryDisabled =
                                        selectionEntry2 != null && selectionEntry2.disabled;
                                // Missing or not-disabled entries are the ones applied. This covers
                                // renderers the loop above skipped, which go through with an empty
                                // override list.
                                if (!selectionEntryDisabled) {
                                    SelectionState.SelectionEntry selectionEntry3 =
                                            this.selectionState.selections.get(j);
                                    List<DefaultTrackSelector.SelectionOverride> selectionEntryOverrides =
                                            selectionEntry3 == null
                                                    ? Collections.emptyList()
                                                    : selectionEntry3.overrides;
                                    // Only renderer j is enabled; each override adds a selection
                                    // for period i.
                                    this.helper.addTrackSelectionForSingleRenderer(i, j,
                                            DownloadHelper.getDefaultTrackSelectorParameters(context),
                                            selectionEntryOverrides);
                                }
                                j += 1;
                            }
                        }
                        // The stream keys now come from the selections just added to every period.
                        DownloadRequest downloadRequest = buildRequest();
                        if (downloadRequest == null) {
                            this.finishWithError();
                        } else {
                            // An empty stream key list counts as failure, just like a null request.
                            if (downloadRequest.streamKeys.isEmpty()) {
                                this.finishWithError();
                            } else {
                                this.startService(downloadRequest);
                                // Released only after the add-download intent is sent; the failing
                                // branches release through finishWithError.
                                this.helper.release();
                            }
                        }
                    } else {
                        this.finishWithError();
                    }
                }
            }
        }
    }

    /**
     * Called by the helper instead of onPrepared when loading fails; the download never starts, so
     * only onStop is reported.
     */
    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        Log.e("M3u8DownloadHelper", "Failed to start download", e);
        if (callback != null) {
            callback.onStop();
        }
        if (this.helper != null) {
            this.helper.release();
        }
    }

    /**
     * Null when helper is null; otherwise the helper builds the request from its current track
     * selections.
     */
    public final DownloadRequest buildRequest() {
        DownloadRequest downloadRequest = null;
        if (this.helper != null) {
            // The name is carried as the request data; the stream keys are those of the
            // selections made above.
            downloadRequest = this.helper.getDownloadRequest(Util.getUtf8Bytes(this.name));
        }

        return downloadRequest;
    }

    /**
     * Reports a stop, then calls helper.release(). onPrepareError does the same after logging.
     */
    public final void finishWithError() {
        if (callback != null) {
            callback.onStop();
        }
        if (helper != null) {
            helper.release();
        }
    }

    /**
     * Directly download whole m3u8 list
     */
    public final boolean startDownloadAll() {
        // Returns true when it gave up through finishWithError, and false once the service was
        // started. helper.release() runs on both outcomes; on the failing ones finishWithError calls it.
        DownloadRequest request = buildRequest();
        if (request == null) {
            this.finishWithError();
            return true;
        } else {
            // Unlike the first three paths in onPrepared, this path also rejects an empty stream
            // key list.
            if (request.streamKeys.isEmpty()) {
                this.finishWithError();
                return true;
            } else {
                this.startService(request);
                if (this.helper != null) {
                    this.helper.release();
                }
                return false;
            }
        }
    }

    /**
     * Let service start download, then report onStart
     */
    public final void startService(DownloadRequest request) {
        // The request is the same either way; only the target service class differs.
        if (useSdService) {
            // The final true asks the library to start the service in the foreground.
            DownloadService.sendAddDownload(context, MDownloadServiceSD.class, request, true);
        } else {
            DownloadService.sendAddDownload(context, MDownloadService.class, request, true);
        }
        // onStart follows the sending of the add-download intent, not the start of the transfer
        // itself.
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Returns true at the first renderer that has track groups and type 1, 2 or 3; for example,
     * renderers [type 2 with one group, type 1 with none] return true at index 0. The selection
     * loop in onPrepared applies the same test, so a true result means at least one SelectionEntry
     * gets built.
     */
    public final boolean hasSelectableTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        int i = 0, rendererCount = mappedTrackInfo.getRendererCount();
        while (i < rendererCount) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            boolean hasSelectableFormat = false;
            if (trackGroups.length != 0) {
                int renderer = mappedTrackInfo.getRendererType(i);
                // audio, video and text renderers
                switch (renderer) {
                    case 1:
                    case 2:
                    case 3:
                        hasSelectableFormat = true;
                        break;
                    default:
                        break;
                }
            }
            if (hasSelectableFormat) {
                return true;
            }
            i += 1;
        }
        return false;
    }
}
