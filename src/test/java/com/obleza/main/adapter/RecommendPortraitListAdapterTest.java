/*
 * Binds one CommonModel through RecommendPortraitListAdapter and checks that its name and
 * update_progress end up in the cell's title and update text views.
 */
package com.obleza.main.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecommendPortraitListAdapterTest {
    @Test
    public void drawsACellWithTheTitleAndUpdate() {
        CommonModel item = new CommonModel();
        item.setName("title");
        item.setUpdate_progress("update");
        RecommendPortraitListAdapter adapter = new RecommendPortraitListAdapter();
        adapter.setList(Collections.singletonList(item));
        // The holder is created and bound by hand, with a bare FrameLayout on the application
        // context as parent, so no RecyclerView or layout pass is needed. Position 0 is the single
        // item set just above.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("title", ((TextView) holder.getView(R.id.tv_recommend_title)).getText().toString());
        assertEquals("update", ((TextView) holder.getView(R.id.tv_recommend_update)).getText().toString());
    }
}
