/*
 * Builds its children in code: a centred vertical column holding a spinner, a message and a retry
 * button. Every public show method goes through the private show(), which sets all three children
 * and the overlay itself in one call, so nothing from the previous state remains. hideAll() hides
 * the children and the view itself, and it is also the starting state.
 */
package com.obleza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay that a screen lays over its content: a spinner while loading, a message on error, and
 * the message with a retry button when the error can be retried. Hidden when nothing is shown.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button retry;

    public LoadingView(Context context) {
        // Delegates to the two-argument constructor, so code and XML creation build the same
        // children.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.addView(progress);
        column.addView(message);
        column.addView(retry);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts GONE, so the overlay takes no space until a show method runs.
        hideAll();
    }

    public void showLoading() {
        show(true, null, null, null);
    }

    public void hideAll() {
        progress.setVisibility(GONE);
        message.setVisibility(GONE);
        retry.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showError(String text) {
        show(false, text, null, null);
    }

    public void showErrorWithRetry(String text, String button, View.OnClickListener listener) {
        show(false, text, button, listener);
    }

    /**
     * Message and button are decided separately: null text hides the message and null button hides
     * retry. The listener is always replaced, even with null. For example, showError("x") after
     * showErrorWithRetry leaves retry hidden with no handler.
     */
    private void show(boolean loading, String text, String button, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(text == null ? GONE : VISIBLE);
        message.setText(text);
        retry.setVisibility(button == null ? GONE : VISIBLE);
        retry.setText(button);
        retry.setOnClickListener(listener);
    }
}
