package app.m3u8.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.sollano.m3u8download.phone.MDownloadService;
import com.sollano.m3u8download.sd.MDownloadServiceSD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.DownloadCallback;
import n.g.b.b.e2.g;
import n.g.b.b.e2.v_2;
import n.g.b.b.g2.d0;
import n.g.b.b.g2.q0;
import n.g.b.b.i2.f;
import n.g.b.b.i2.j;
import n.g.b.b.j2.h0;
import n.g.b.b.l2.i0;
import n.g.b.b.l2.q;
import n.g.b.b.w0;
import n.g.c.b.p0;

/**
 * Start m3u8 download
 */
public final class DownloadStarter implements DownloadHelper.a {
    public final DownloadHelper helper;
    public final Context context;
    public final boolean useSdService;
    public final DownloadCallback callback;
    public final String name;
    public int trackType;
    public SelectionState selectionState;
    public j.a mappedTrackInfo;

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
        this.useSdService = sd;
        // register this as the helper's callback
        h0.p(helper.h == null);
        helper.h = this;
        // When helper.b is set, helper.i is built from it. buildRequest reads helper.i only in
        // that same case, so the two stay paired. Otherwise g is posted to helper.f_3.
        d0 mediaSource = helper.b;
        if (mediaSource != null) {
            helper.i = new DownloadHelper.d(mediaSource, helper);
        } else {
            helper.f_3.post(new g(helper, this));
        }
    }

    @Override
    public void a(DownloadHelper helper) {
        // Three early paths build a request for the whole stream with no track selection. They
        // return before onStart is called. Only this one reports a null request through
        // finishWithError.
        if (helper.c() == 0) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream1.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest == null) {
                this.finishWithError();
                return;
            }
            this.startService(downloadRequest);
            if (this.helper != null) {
                this.helper.d();
            }
            return;
        }
        // Only the mapping of period 0 is read. The selections built from it below are applied to
        // every period.
        if (this.helper != null) {
            h0.p(this.helper.g);
            this.mappedTrackInfo = this.helper.k[0];
        } else {
            this.mappedTrackInfo = null;
        }
        // mappedTrackInfo is null here when this.helper is null. buildRequest then returns null
        // too, so nothing is started.
        if (mappedTrackInfo == null) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream2.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest != null) {
                this.startService(downloadRequest);
            }
            if (this.helper != null) {
                this.helper.d();
            }
            return;
        }
        // This is the same renderer test as the loop below: at least one renderer with track
        // groups and of type 1, 2 or 3.
        if (!hasSelectableTracks(this.mappedTrackInfo)) {
            Log.d("M3u8DownloadHelper", "No dialog content. Downloading entire stream3.");
            DownloadRequest downloadRequest = buildRequest();
            if (downloadRequest != null) {
                this.startService(downloadRequest);
            }
            if (this.helper != null) {
                this.helper.d();
            }
            return;
        }
        if (helper.c() == 0) {
            Log.d("M3u8DownloadHelper", "No periods found. Downloading entire stream.");
            this.startDownloadAll();
        } else {
            if (this.helper == null) {
                this.finishWithError();
            } else {
                h0.p(this.helper.g);
                this.mappedTrackInfo = this.helper.k[0];
                if (this.mappedTrackInfo == null) {
                    this.finishWithError();
                } else if (!hasSelectableTracks(this.mappedTrackInfo)) {
                    Log.d("M3u8DownloadHelper", "No dialog content. Downloading entire stream.");
                    this.startDownloadAll();
                } else {
                    // Each qualifying renderer gets a SelectionEntry seeded from the default
                    // parameters for context. A fresh TrackSelectionManager then rewrites its
                    // enabled flag and overrides through notifyListener.
                    SelectionState state = new SelectionState();
                    int t = this.trackType;
                    j.a mapped = this.mappedTrackInfo;
                    f.d parameters = DownloadHelper.b(context);
                    int i = 0, len = mapped.a;
                    while (i < len) {
                        q0 trackGroups = mapped.d[i];
                        boolean isSupportRenderer = false;
                        if (trackGroups.a != 0) {
                            int rType = mapped.c[i];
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
                            int rendererIndex = i, rendererType = mapped.c[i];
                            q0 groups = mapped.d[i];
                            SelectionState.SelectionEntry selectionEntry =
                                    new SelectionState.SelectionEntry();
                            boolean isSelected = parameters.b(rendererIndex);
                            f.f_2 override = parameters.c(rendererIndex, groups);
                            selectionEntry.mappedTrackInfo = mapped;
                            selectionEntry.periodIndex = rendererIndex;
                            selectionEntry.enabled = isSelected;
                            // The list holds at most one override.
                            selectionEntry.overrides = override == null
                                    ? Collections.emptyList()
                                    : Collections.singletonList(override);
                            selectionEntry.overrideEnabled = false;
                            selectionEntry.adaptive = true;
                            TrackSelectionManager manager = new TrackSelectionManager();
                            boolean isAdaptive = selectionEntry.adaptive;
                            // A fresh manager starts with multiSelectAllowed false, while adaptive
                            // is always true here, so this block always runs. overrides is still
                            // empty, so nothing is trimmed. refreshTracks returns at once because
                            // the manager has no mappedTrackInfo yet.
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
                            // overrideEnabled is false, and so is a fresh adaptiveAllowed, so this
                            // block never runs here.
                            if (manager.adaptiveAllowed != isOverrideEnabled) {
                                manager.adaptiveAllowed = isOverrideEnabled;
                                manager.refreshTracks(manager.selectedTrack);
                            }

                            j.a listenerMapping = selectionEntry.mappedTrackInfo;
                            rendererIndex = selectionEntry.periodIndex;
                            isSelected = selectionEntry.enabled;
                            List<f.f_2> listenerOverrides = selectionEntry.overrides;
                            manager.mappedTrackInfo = listenerMapping;
                            manager.rendererIndex = rendererIndex;
                            // The enabled flag is stored into disabled, and notifyListener later
                            // copies it back unchanged.
                            manager.disabled = isSelected;
                            manager.listener = selectionEntry;
                            manager.selectedTrack = rendererType;
                            manager.preferredTrack = t;
                            // multiSelectAllowed is true by now, so every override is copied.
                            // Overrides sharing the same key a replace earlier ones.
                            int trackCount = manager.multiSelectAllowed
                                    ? listenerOverrides.size()
                                    : Math.min(listenerOverrides.size(), 1);

                            f.f_2 listenerOverride;
                            int k = 0;
                            while (k < trackCount) {
                                listenerOverride = listenerOverrides.get(k);
                                manager.overrides.put(listenerOverride.a, listenerOverride);
                                ++k;
                            }

                            // This call does the real work. For rendererType 2 it applies a track
                            // choice; for other types it clears overrides. Either way it writes
                            // enabled and overrides back into selectionEntry. enabled comes back
                            // false unless rendererType is 2 and group 0 has no tracks.
                            manager.refreshTracks(rendererType);
                            // Entries are keyed by renderer index, matching the j lookups below.
                            // selectedTracks collects renderer types and may hold duplicates.
                            state.selections.put(i, selectionEntry);
                            state.selectedTracks.add(rendererType);
                        }
                        i += 1;
                    }
                    this.selectionState = state;
                    if (this.helper != null && this.mappedTrackInfo != null) {
                        int periodCount = this.helper.c();
                        // For each period, every list in helper2.l[i] is cleared before selections
                        // are reapplied, so buildRequest sees only what this pass adds.
                        for (i = 0; i < periodCount; i += 1) {
                            DownloadHelper helper2 = this.helper;
                            h0.p(helper2.g);
                            int j = 0, jLen = helper2.d_1921.length;
                            while (j < jLen) {
                                helper2.l[i][j].clear();
                                j += 1;
                            }
                            j = 0;
                            int mappedTrackInfoRendererCount = this.mappedTrackInfo.a;
                            while (j < mappedTrackInfoRendererCount) {
                                SelectionState.SelectionEntry selectionEntry2 =
                                        this.selectionState.selections.get(j);
                                boolean selectionEntryEnabled =
                                        selectionEntry2 != null && selectionEntry2.enabled;
                                // Missing or not-enabled entries are the ones applied. This covers
                                // renderers the loop above skipped, which go through with an empty
                                // override list.
                                if (!selectionEntryEnabled) {
                                    DownloadHelper helper3 = this.helper;
                                    f.d defaultParameters =
                                            DownloadHelper.b(context);
                                    SelectionState.SelectionEntry selectionEntry3 =
                                            this.selectionState.selections.get(j);
                                    List selectionEntryOverrides =
                                            selectionEntry3 == null
                                                    ? Collections.emptyList()
                                                    : selectionEntry3.overrides;
                                    h0.p(helper3.g);
                                    f.e edit = defaultParameters.a();
                                    // Every renderer of period i gets e(k, k != j), so only
                                    // renderer j receives false.
                                    int k = 0, len2 = helper3.k[i].a;
                                    while (k < len2) {
                                        boolean k1 = k != j;
                                        edit.e(k, k1);
                                        k += 1;
                                    }
                                    // With no overrides, the edited parameters are applied once
                                    // for period i.
                                    if (selectionEntryOverrides.isEmpty()) {
                                        f.d built = edit.b();
                                        h0.p(helper3.g);
                                        helper3.c_3.j(built);
                                        helper3.e(i);
                                    } else {
                                        q0 rendererTrackGroups = helper3.k[i].d[j];
                                        len2 = selectionEntryOverrides.size();
                                        k = 0;
                                        // Overrides accumulate on the same edit, so each pass
                                        // applies all overrides added so far, not just the current
                                        // one.
                                        while (k < len2) {
                                            f.f_2 override =
                                                    (f.f_2) selectionEntryOverrides
                                                            .get(k);
                                            edit.f(j, rendererTrackGroups, override);
                                            f.d built = edit.b();
                                            h0.p(helper3.g);
                                            helper3.c_3.j(built);
                                            helper3.e(i);
                                            k += 1;
                                        }
                                    }
                                }
                                j += 1;
                            }
                        }
                        DownloadRequest downloadRequest = buildRequest();
                        if (downloadRequest == null) {
                            this.finishWithError();
                        } else {
                            // An empty d list counts as failure, just like a null request.
                            if (downloadRequest.d.isEmpty()) {
                                this.finishWithError();
                            } else {
                                this.startService(downloadRequest);
                            }
                        }
                    } else {
                        this.finishWithError();
                    }
                }
            }
        }
        // This is reached only through the selection branch, including paths that called
        // finishWithError, so onStop may come before onStart there. The early returns above never
        // call onStart.
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Same steps as finishWithError, with the exception logged first.
     */
    @Override
    public void b(DownloadHelper helper, IOException e) {
        q.b("M3u8DownloadHelper", "Failed to start download", e);
        if (callback != null) {
            callback.onStop();
        }
        if (this.helper != null) {
            this.helper.d();
        }
    }

    /**
     * Returns null only when helper is null. The id is the URI string, so two requests for the
     * same URI share an id.
     */
    public final DownloadRequest buildRequest() {
        DownloadRequest downloadRequest = null;
        DownloadHelper downloadHelper;
        if ((downloadHelper = this.helper) != null) {
            // The name is passed through i0.H and carried as the request data.
            byte[] data = i0.H(this.name);

            String id = downloadHelper.a_4.a.toString();
            Uri uri = downloadHelper.a_4.a;
            String str = downloadHelper.a_4.b;
            w0.e drmConfiguration = downloadHelper.a_4.c;

            // keySetId stays null when the helper has no DRM configuration.
            byte[] keySetId = drmConfiguration != null ? drmConfiguration.a() : null;
            String customCacheKey = downloadHelper.a_4.f;
            // Without helper.b there is no helper.i to read, so p0.e is used in place of
            // per-period keys.
            if (downloadHelper.b == null) {
                downloadRequest = new DownloadRequest(
                        id,
                        uri,
                        str,
                        p0.e,
                        keySetId,
                        customCacheKey,
                        data);

            } else {
                h0.p(downloadHelper.g);

                int periodIndex = 0, periodCount = downloadHelper.l.length;
                ArrayList streamKeys = new ArrayList();

                // keys is reused across periods. For each period it is cleared, filled from every
                // renderer list of helper.l, passed through helper.i.i[periodIndex].l and
                // appended.
                for (ArrayList keys = new ArrayList();
                     periodIndex < periodCount;
                     periodIndex += 1) {

                    keys.clear();
                    int rendererIndex = 0, uLen2 = downloadHelper.l[periodIndex].length;
                    while (rendererIndex < uLen2) {
                        keys.addAll(downloadHelper.l[periodIndex][rendererIndex]);
                        rendererIndex += 1;
                    }
                    streamKeys.addAll(downloadHelper.i.i[periodIndex].l(keys));
                }

                downloadRequest = new DownloadRequest(id,
                        uri,
                        str,
                        streamKeys,
                        keySetId,
                        customCacheKey,
                        data);
            }
        }

        return downloadRequest;
    }

    /**
     * Reports a stop, then calls helper.d(). b does the same after logging.
     */
    public final void finishWithError() {
        if (callback != null) {
            callback.onStop();
        }
        if (helper != null) {
            helper.d();
        }
    }

    /**
     * Directly download whole m3u8 list
     */
    public final boolean startDownloadAll() {
        // Returns true when it gave up through finishWithError, and false once the service was
        // started. helper.d() runs on both outcomes; on the failing ones finishWithError calls it.
        DownloadRequest request = buildRequest();
        if (request == null) {
            this.finishWithError();
            return true;
        } else {
            if (request.d.isEmpty()) {
                this.finishWithError();
                return true;
            } else {
                this.startService(request);
                if (this.helper != null) {
                    this.helper.d();
                }
                return false;
            }
        }
    }

    /**
     * Let service start download
     */
    public final void startService(DownloadRequest request) {
        // Both branches pass the same request and true; only the service class differs.
        if (useSdService) {
            v_2.h(context, MDownloadServiceSD.class, request, true);
        } else {
            v_2.h(context, MDownloadService.class, request, true);
        }
    }

    /**
     * Returns false for an empty mapping. A renderer qualifies only if it has track groups and is
     * of type 1, 2 or 3, the same test the selection loop in a applies.
     */
    public final boolean hasSelectableTracks(j.a mappedTrackInfo) {
        int i = 0, rendererCount = mappedTrackInfo.a;
        while (i < rendererCount) {
            q0 trackGroups = mappedTrackInfo.d[i];
            boolean hasSelectableFormat = false;
            if (trackGroups.a != 0) {
                int renderer = mappedTrackInfo.c[i];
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
