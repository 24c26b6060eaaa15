/*
 * Opens MoreVideoListActivity for a tapped area of the unlock-more list. It builds a Genre from
 * the tapped entity's name, id and genre_id and passes it with a true show-search-tag extra.
 */
package app.ui.listener;

import android.content.Intent;

import com.obleza.db.entity.DebLockingMoreEntity;
import com.obleza.db.entity.Genre;
import com.obleza.db.entity.UnlockMoreModel;
import com.obleza.main.MoreVideoListActivity;
import com.obleza.main.UnlockMoreActivity;

import app.list.adapters.DeblockingAreaAdapter.AreaClickListener;

public final class UnlockMoreItemClickListener implements AreaClickListener {
    public final UnlockMoreActivity owner;
    public final UnlockMoreModel model;

    public UnlockMoreItemClickListener(UnlockMoreActivity owner, UnlockMoreModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onItemClick(int i) {
        // i indexes model.data directly, so the list must match the adapter's order; an index past
        // its end throws.
        DebLockingMoreEntity entity = this.model.data.get(i);
        Genre genre = new Genre(entity.getName(), entity.getId(), entity.getGenre_id());
        Intent intent = new Intent(this.owner, MoreVideoListActivity.class);
        intent.putExtra("AROUTER_KEY_SHOW_SEARCH_TAG", true);
        intent.putExtra("AROUTER_KEY_MORE_VIDEO", genre);
        this.owner.startActivity(intent);
    }
}
