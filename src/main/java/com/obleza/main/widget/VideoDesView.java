/*
 * Overlay panel that shows a video's title, director, actors and description, with each labelled
 * value drawn in a muted color. The public text fields are read only in onFinishInflate, so later
 * changes to them do not reach the text views. findView caches child lookups by id. The back
 * button hides the panel instead of leaving the screen.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;

import java.util.HashMap;

public final class VideoDesView extends RelativeLayout {
    public HashMap viewCache;

    /**
     * 电影名字
     */
    public String title;
    /**
     * 演员
     */
    public String actors;
    /**
     * 导演
     */
    public String director;
    /**
     * 简介
     */
    public String description;

    public VideoDesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.view_des, this, true);
    }

    /**
     * 文字高亮
     */
    public final SpannableString highlightText(String str, int start, int end) {
        // Empty or null text returns null; a start greater than end returns the text unstyled.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString returnStr = new SpannableString(str);
        if (start > end) {
            return returnStr;
        }

        Context ctx = getContext();
        Resources res = ctx.getResources();
        // With no Resources, the color falls back to 0.
        int color = res != null ? res.getColor(R.color.c9C9C9C) : 0;
        // 17 is SPAN_INCLUSIVE_EXCLUSIVE; the span covers start up to, but not including, end.
        returnStr.setSpan(new ForegroundColorSpan(color), start, end, 17);
        return returnStr;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ((FrameLayout)findView(R.id.btnBack)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // GONE hides the panel and frees its space; the activity itself stays open.
                VideoDesView.this.setVisibility(View.GONE);
            }
        });

        // Each label is three characters, two letters and a full-width colon, so highlighting from
        // 3 to the length colors only the value: for 导演：Nolan, 3..8 covers Nolan.
        String director = "导演：" + this.director;
        String actors = new StringBuilder("演员：").append(this.actors).toString();
        String des = new StringBuilder("简介：").append(this.description).toString();
        TextView tvTitle = (TextView)findView(R.id.tv_info_title);
        TextView tvDirector = (TextView)findView(R.id.tv_info1);
        TextView tvActor = (TextView)findView(R.id.tv_info2);
        TextView tvDescription = (TextView)findView(R.id.tv_des);

        tvTitle.setText(this.title);
        tvDirector.setText(highlightText(director, 3, director.length()));
        tvActor.setText(highlightText(actors, 3, actors.length()));
        tvDescription.setText(highlightText(des, 3, des.length()));
    }

    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            viewCache.put(id, findViewById);
        }
        return findViewById;
    }


}
