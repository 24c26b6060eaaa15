/*
 * Side panel of three horizontal choice lists for playback speed, clarity and picture ratio, each
 * driven by a ClarityAdapter. onFinishInflate builds the lists. Each list's selection callback
 * updates the matching index field and the adapter's highlight, then reports the choice to the
 * OnSpeedClarityClickListener with a kind code, index and label, and hides the whole panel. The
 * listener is read only when a choice is made, so it may be set at any time.
 */
package com.sollano.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.ArraysKt;
import app.player.listeners.adapter.ClarityAdapter;

import app.player.listeners.callback.ItemSelectCallback;

public final class RightControllerView extends LinearLayout {

    /**
     * Labels are passed to the listener as they stand. speedIndex 1 makes "1.0X" the initial
     * highlight.
     */
    public final String[] speeds = {"0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    /**
     * Ratio labels, reported with kind code 2. ratioIndex starts at 0, so the first label is
     * highlighted initially.
     */
    public final String[] ratios = {"自动", "4:3", "16:9", "拉伸", "填充"};
    public int speedIndex = 1;
    public int clarityIndex;
    public int ratioIndex;
    /**
     * Nothing in this class assigns it. The speed and clarity lists are only built if it is
     * non-null when onFinishInflate runs.
     */
    public ArrayList<String> clarities;
    public OnSpeedClarityClickListener speedClarityListener;
    public HashMap viewCache;

    public RightControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_right_controller, this, true);
    }

    public final OnSpeedClarityClickListener getOnSpeedClarityClickListener() {
        return this.speedClarityListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The adapter check keeps a later pass from replacing an existing speed adapter and losing
        // its selection.
        if (this.clarities != null) {
            RecyclerView speedView = (RecyclerView) findViewCached(R.id.speedRecycler);
            if (speedView.getAdapter() == null) {
                RecyclerView speedLayoutView = (RecyclerView) findViewCached(R.id.speedRecycler);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed. All three lists
                // use this layout.
                speedLayoutView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                ((RecyclerView) findViewCached(R.id.speedRecycler)).setHasFixedSize(true);
                // The adapter gets a mutable list copy of speeds and starts highlighting
                // speedIndex.
                ClarityAdapter speedAdapter = new ClarityAdapter(this.speedIndex, (ArrayList) ArraysKt.toMutableList(this.speeds));
                speedAdapter.callback = new ItemSelectCallback() {
                    @Override
                    public void onItemSelected(int i) {
                        // Re-tapping the current item does nothing: no callback fires and the
                        // panel stays visible.
                        if (RightControllerView.this.speedIndex != i) {
                            RightControllerView.this.speedIndex = i;
                            speedAdapter.selectedIndex = i;
                            speedAdapter.notifyDataSetChanged();
                            OnSpeedClarityClickListener listener = RightControllerView.this.getOnSpeedClarityClickListener();
                            if (listener != null) {
                                // Kind code 0 marks a speed choice. The label comes from speeds,
                                // so index 3 reports "1.5X".
                                listener.onSelected(0, i, RightControllerView.this.speeds[i]);
                            }
                            // 8 is View.GONE, so the panel closes after each new choice.
                            RightControllerView.this.setVisibility(8);
                        }
                    }
                };
                RecyclerView speedAdapterView = (RecyclerView) findViewCached(R.id.speedRecycler);
                speedAdapterView.setAdapter(speedAdapter);
                ArrayList<String> clarityList = this.clarities;
                // The clarity list is skipped when clarities is empty, while the speed list above
                // is still built.
                if (clarityList.size() > 0) {
                    RecyclerView clarityLayoutView = (RecyclerView) findViewCached(R.id.clarityRecycler);
                    clarityLayoutView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                    ((RecyclerView) findViewCached(R.id.clarityRecycler)).setHasFixedSize(true);
                    ArrayList<String> clarityItems = this.clarities;
                    // Starts with the first clarity highlighted, matching clarityIndex's default
                    // of 0.
                    ClarityAdapter clarityAdapter = new ClarityAdapter(0, clarityItems);
                    clarityAdapter.callback = new ItemSelectCallback() {
                        @Override
                        public void onItemSelected(int i) {
                            if (RightControllerView.this.clarityIndex != i) {
                                RightControllerView.this.clarityIndex = i;
                                clarityAdapter.selectedIndex = i;
                                clarityAdapter.notifyDataSetChanged();
                                OnSpeedClarityClickListener listener = RightControllerView.this.getOnSpeedClarityClickListener();
                                if (listener != null) {
                                    ArrayList<String> clarityNames = RightControllerView.this.clarities;
                                    String clarity = clarityNames.get(i);
                                    // Kind code 1 marks a clarity choice, labeled from the current
                                    // clarities list at the chosen index.
                                    listener.onSelected(1, i, clarity);
                                }
                                RightControllerView.this.setVisibility(8);
                            }
                        }
                    };
                    RecyclerView clarityAdapterView = (RecyclerView) findViewCached(R.id.clarityRecycler);
                    clarityAdapterView.setAdapter(clarityAdapter);
                }
            }
        }
        // The ratio list does not depend on clarities and is set up on every onFinishInflate call.
        RecyclerView ratioLayoutView = (RecyclerView) findViewCached(R.id.radioRecycler);
        ratioLayoutView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ((RecyclerView) findViewCached(R.id.radioRecycler)).setHasFixedSize(true);
        ClarityAdapter ratioAdapter = new ClarityAdapter(this.ratioIndex, (ArrayList) ArraysKt.toMutableList(this.ratios));
        ratioAdapter.callback = new ItemSelectCallback() {
            @Override
            public void onItemSelected(int i) {
                if (RightControllerView.this.ratioIndex != i) {
                    RightControllerView.this.ratioIndex = i;
                    ratioAdapter.selectedIndex = i;
                    ratioAdapter.notifyDataSetChanged();
                    OnSpeedClarityClickListener listener = RightControllerView.this.getOnSpeedClarityClickListener();
                    if (listener != null) {
                        // Kind code 2 marks a ratio choice, so index 2 reports "16:9".
                        listener.onSelected(2, i, RightControllerView.this.ratios[i]);
                    }
                    RightControllerView.this.setVisibility(8);
                }
            }
        };
        RecyclerView ratioAdapterView = (RecyclerView) findViewCached(R.id.radioRecycler);
        ratioAdapterView.setAdapter(ratioAdapter);
    }

    public final void setOnSpeedClarityClickListener(OnSpeedClarityClickListener listener) {
        this.speedClarityListener = listener;
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        View findViewById = view;
        if (view == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    /**
     * The first argument is the kind code (0 speed, 1 clarity, 2 ratio), then the chosen index and
     * its label.
     */
    public interface OnSpeedClarityClickListener {
        void onSelected(int i, int i2, String str);
    }
}
