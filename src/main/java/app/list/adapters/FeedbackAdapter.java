/*
 * Renders a feedback conversation in a RecyclerView with three row kinds: entries whose role id is
 * 1 use item_feedback_me, all other entries use item_feedback_sys, and an empty list shows a
 * single item_feedback_empty row. getItemCount and getItemViewType both test for the empty list,
 * so the placeholder is counted and typed consistently, and onCreateViewHolder maps the type back
 * to a holder class that onBindViewHolder tells apart with instanceof. Both message kinds show the
 * text and a 12-hour timestamp built from the entry's action date in seconds, with a morning or
 * afternoon marker.
 */
package app.list.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.main.model.FeedbackInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * 反馈问题
 */
public final class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FeedbackInfo> feedbackInfos;

    public FeedbackAdapter(Context context, List<FeedbackInfo> list) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "feedbackInfos");
        this.context = context;
        this.feedbackInfos = list;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder; otherwise there is one row per
        // entry.
        return feedbackInfos.isEmpty() ? 1 : this.feedbackInfos.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Type 3 marks the placeholder and occurs only for an empty list, so the position is never
        // used to index into it.
        if (feedbackInfos.isEmpty()) {
            return 3;
        }
        // Role id 1 gives type 1, the user layout; every other role id gives type 2, the system
        // layout.
        return this.feedbackInfos.get(i).getRoleId() != 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Calendar instance;
        String period;
        String sysTimeText;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Stays empty when the formatted text is too short, so the time view is then cleared.
        String timeText = "";
        // Default afternoon marker, replaced by the morning marker below when the hour is before
        // noon.
        String periodText = "下午";
        // EmptyFeedbackViewHolder matches neither branch, so the placeholder row gets no binding.
        if (viewHolder instanceof MeFeedbackViewHolder) {
            MeFeedbackViewHolder meFeedbackViewHolder = (MeFeedbackViewHolder) viewHolder;
            FeedbackInfo feedbackInfo = feedbackInfos.get(i);
            Intrinsics.checkNotNullParameter(feedbackInfo, "feedbackInfo");
            TextView textView = (TextView) meFeedbackViewHolder.contentView.findViewById(R.id.user_content_tv);
            if (textView != null) {
                textView.setText(feedbackInfo.getMsg());
            }
            // A null action date leaves the time view untouched, so a recycled row keeps its
            // earlier text.
            Number actionDate = feedbackInfo.getActionDate();
            if (actionDate != null) {
                long longValue = actionDate.longValue();
                TextView timeView = (TextView) meFeedbackViewHolder.contentView.findViewById(R.id.user_time_tv);
                if (timeView != null) {
                    // The action date is in seconds; for example 1,700,000,000 becomes
                    // 1,700,000,000,000 milliseconds.
                    long millis = longValue * 1000;
                    // The hh pattern is a 12-hour clock, which is why a marker is needed; the
                    // result is a ten-character date, a space and a five-character clock.
                    String format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault()).format(new Date(millis));
                    instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "instance");
                    instance.setTimeInMillis(millis);
                    // 11 is Calendar.HOUR_OF_DAY
                    if (instance.get(11) < 12) {
                        periodText = "上午";
                    }
                    if (!TextUtils.isEmpty(format) && format.length() >= 10) {
                        Intrinsics.checkNotNullExpressionValue(format, "timeFormat");
                        // substring(0, 11) keeps the date plus its trailing space and
                        // substring(11) the clock, so a time of 15:15 becomes the date, a space,
                        // the afternoon marker and then 03:15.
                        String datePart = format.substring(0, 11);
                        Intrinsics.checkNotNullExpressionValue(datePart, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        String clockPart = format.substring(11);
                        Intrinsics.checkNotNullExpressionValue(clockPart, "(this as java.lang.String).substring(startIndex)");
                        timeText = datePart + periodText + clockPart;
                    }

                    timeView.setText(timeText);
                }
            }
        } else if (viewHolder instanceof SysFeedbackViewHolder) {
            // Formats the time exactly as the user branch does, but writes it to sys_time_tv; the
            // message text still goes to user_content_tv inside the system layout.
            SysFeedbackViewHolder sysFeedbackViewHolder = (SysFeedbackViewHolder) viewHolder;
            FeedbackInfo sysFeedbackInfo = feedbackInfos.get(i);
            Intrinsics.checkNotNullParameter(sysFeedbackInfo, "feedbackInfo");
            TextView sysContentView = (TextView) sysFeedbackViewHolder.contentView.findViewById(R.id.user_content_tv);
            if (sysContentView != null) {
                sysContentView.setText(sysFeedbackInfo.getMsg());
            }
            Number sysActionDate = sysFeedbackInfo.getActionDate();
            if (sysActionDate != null) {
                long sysSeconds = sysActionDate.longValue();
                TextView sysTimeView = (TextView) sysFeedbackViewHolder.contentView.findViewById(R.id.sys_time_tv);
                if (sysTimeView != null) {
                    long sysMillis = sysSeconds * 1000;
                    String sysFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault()).format(new Date(sysMillis));
                    instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "instance");
                    instance.setTimeInMillis(sysMillis);
                    // 11 is Calendar.HOUR_OF_DAY
                    if (instance.get(11) < 12) {
                        // Same noon split as above, with both markers assigned explicitly.
                        period = "上午";
                    } else {
                        period = "下午";
                    }
                    if (TextUtils.isEmpty(sysFormat) || sysFormat.length() < 10) {
                        sysTimeText = "";
                    } else {
                        Intrinsics.checkNotNullExpressionValue(sysFormat, "timeFormat");
                        String sysDatePart = sysFormat.substring(0, 11);
                        Intrinsics.checkNotNullExpressionValue(sysDatePart, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        String sysClockPart = sysFormat.substring(11);
                        Intrinsics.checkNotNullExpressionValue(sysClockPart, "(this as java.lang.String).substring(startIndex)");
                        sysTimeText = sysDatePart + period + sysClockPart;
                    }

                    sysTimeView.setText(sysTimeText);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // Type 1 maps to the user holder and type 2 to the system holder; any other value, in
        // practice 3, falls through to the empty layout.
        if (i != 1) {
            if (i != 2) {
                // Inflates with the context stored in the adapter rather than the parent's.
                view = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_empty, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new EmptyFeedbackViewHolder(view);
            }
            view = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_sys, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new SysFeedbackViewHolder(view);
        }
        view = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_me, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MeFeedbackViewHolder(view);
    }


    public final class EmptyFeedbackViewHolder extends RecyclerView.ViewHolder {
        public EmptyFeedbackViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * contentView is the row root; child views are looked up with findViewById on every bind, not
     * cached.
     */
    public final class MeFeedbackViewHolder extends RecyclerView.ViewHolder {
        public View contentView;

        public MeFeedbackViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "rootView");
            this.contentView = view;
        }

    }

    public final class SysFeedbackViewHolder extends RecyclerView.ViewHolder {
        public View contentView;

        public SysFeedbackViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "rootView");
            this.contentView = view;
        }

    }
}
