/*
 * Builds a CategorySearchKeyView with one filter row of three tags and one row with no fields set,
 * then binds the key list's holder by hand. The checks are that the radio group shows each tag
 * once even after a repeated bind, and that a click reports the tag id and the row's classes and
 * stores the checked position on the row. Rebinding the same holder to the empty row must leave
 * the group with no buttons.
 */
package com.obleza.main.widget;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.main.model.CategorySearchTagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategorySearchKeyViewTest {
    @Test
    public void showsEachTagOnceAndForwardsThePick() {
        CategorySearchKeyView view = new CategorySearchKeyView(RuntimeEnvironment.getApplication(), null);
        int[] picked = new int[2];
        view.setOnSearchKeySelected((id, classes, item) -> { picked[0] = id; picked[1] = classes; });
        CategorySearchTagModel row = new CategorySearchTagModel();
        row.classes = 1;
        row.data = new ArrayList<>();
        // Tag ids are 0, 10 and 20, so the third button (child 2) must report 20.
        for (int id = 0; id < 3; id++) {
            CategorySearchTagModel.CategorySearchModel tag = new CategorySearchTagModel.CategorySearchModel();
            tag.id = id * 10;
            tag.name = "tag" + id;
            row.data.add(tag);
        }
        ArrayList<CategorySearchTagModel> rows = new ArrayList<>();
        rows.add(row);
        // This second row keeps default fields and is used at the end to rebind the recycled
        // holder.
        rows.add(new CategorySearchTagModel());
        view.showKeys(rows);
        RecyclerView keys = view.findViewById(R.id.keyRecycler);
        RecyclerView.ViewHolder holder = keys.getAdapter().createViewHolder(keys, 0);
        keys.getAdapter().bindViewHolder(holder, 0);
        // Binding the same position twice must not add the buttons a second time, so the count
        // below stays at 3 and not 6.
        keys.getAdapter().bindViewHolder(holder, 0);
        RadioGroup group = holder.itemView.findViewById(R.id.rg_category_key);
        assertEquals(3, group.getChildCount());

        ((RadioButton) group.getChildAt(2)).performClick();
        assertEquals(20, picked[0]);
        assertEquals(1, picked[1]);
        assertEquals(2, row.checkedPos);

        // A recycled row bound to a category without data keeps none of the last one's tags.
        keys.getAdapter().bindViewHolder(holder, 1);
        assertEquals(0, group.getChildCount());
    }
}
