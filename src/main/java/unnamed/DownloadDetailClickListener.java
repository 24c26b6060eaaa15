/*
 * Handles clicks on the download detail screen, with the kind choosing the action: 0 opens
 * DownloadRunningActivity, 1 toggles select-all over the album list, and 2 deletes the selected
 * entries. Each branch casts the stored activity to DownloadDetailActivity. It then works on that
 * activity's album adapter data list, its isPendingEdit flag and the views it looks up through
 * findCachedView. Deleting first takes entries out of that list. It then asks the DAO for the
 * completed tasks of each removed entry's video and passes them to
 * DownloadActions.removeFinishedFiles.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadDetailActivity;
import com.obleza.main.DownloadRunningActivity;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;

import app.db.dao.DaoMarker;
import app.db.dao.DownloadDao;
import app.download.DownloadActions;

public final class DownloadDetailClickListener implements View.OnClickListener {
   public DownloadDetailClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 0, 1 or 2 reaches the default branch and fails with a
      // NullPointerException.
      switch (this.kind) {
         case 0: {
            Intent intent = new Intent((DownloadDetailActivity) this.activity, DownloadRunningActivity.class);
            ((DownloadDetailActivity) this.activity).startActivity(intent);
            return;
         }
         case 1: {
            DownloadDetailActivity detail = (DownloadDetailActivity) this.activity;
            int defaultValue = DownloadDetailActivity.DEFAULT_VALUE;
            // The list size is read once here. An empty list leaves the flag, the button text and
            // every selection unchanged.
            int size = detail.getAlbumAdapter().getData().size();
            if (size > 0) {
               DownloadDetailActivity detailActivity = (DownloadDetailActivity) this.activity;
               // isPendingEdit doubles as the select-all state. True means every entry is selected
               // and the button offers to cancel; false clears every selection.
               detailActivity.isPendingEdit = !detailActivity.isPendingEdit;
               String allText;
               if (detailActivity.isPendingEdit) {
                  allText = detailActivity.getString(R.string.btn_all_cancel);
               } else {
                  allText = detailActivity.getString(R.string.btn_all);
               }

               Button allButton = (Button) ((DownloadDetailActivity) this.activity).findCachedView(R.id.btnAll);
               allButton.setText((CharSequence) allText);
               // Each entry's selected flag is set to the new isPendingEdit value. With 5 entries,
               // toggling to true leaves all 5 reporting selected.
               if (size > 0) {
                  for (int index = 0; index < size; index++) {
                     ((DownloadEntity) ((DownloadDetailActivity) this.activity).getAlbumAdapter().getData().get(index))
                           .setSelected(((DownloadDetailActivity) this.activity).isPendingEdit);
                     ((DownloadDetailActivity) this.activity).getAlbumAdapter().notifyDataSetChanged();
                  }
               }
            }

            return;
         }
         case 2: {
            DownloadDetailActivity detail = (DownloadDetailActivity) this.activity;
            int defaultValue = DownloadDetailActivity.DEFAULT_VALUE;
            int size = detail.getAlbumAdapter().getData().size();
            // With no entries there is nothing to delete, so isPendingEdit is cleared first and
            // toggleEditMode is then called with it false.
            if (size <= 0) {
               DownloadDetailActivity detailActivity = (DownloadDetailActivity) this.activity;
               detailActivity.isPendingEdit = false;
               DownloadDetailActivity.toggleEditMode(detailActivity);
            } else {
               // Selected entries are gathered into their own list before any removal, so the
               // index loop over the adapter data does not run while that list is shrinking. If
               // nothing is selected, the loading view is still shown and hidden and nothing is
               // removed.
               ArrayList<DownloadEntity> selectedEntities = new ArrayList<>();
               if (size > 0) {
                  for (int index = 0; index < size; index++) {
                     DownloadEntity entity = (DownloadEntity) ((DownloadDetailActivity) this.activity).getAlbumAdapter().getData()
                           .get(index);
                     if (entity.isSelected()) {
                        selectedEntities.add(entity);
                     }
                  }

                  ((LoadingView) ((DownloadDetailActivity) this.activity).findCachedView(R.id.loadingView)).showLoading();

                  // For example, 3 entries with 2 selected leave 1 entry in the adapter and make
                  // two DAO lookups by video id.
                  for (DownloadEntity entity : selectedEntities) {
                     ((DownloadDetailActivity) this.activity).getAlbumAdapter().getData().remove(entity);
                     // every stored task of the same video is removed with it
                     DaoMarker dao = RoomDatabaseUtils.companion.getInstance().getHomeDao();
                     int videoId = entity.getVideoId();
                     ArrayList<DownloadEntity> videoEntities = (ArrayList) ((DownloadDao) dao).getCompletedByVideoId(videoId);
                     // The DAO result is passed on only when it holds at least one task.
                     if (!videoEntities.isEmpty()) {
                        DownloadActions.removeFinishedFiles(videoEntities);
                     }
                  }

                  // Once the last entry is gone, the edit bar, the divider and the toolbar menu
                  // text are hidden and the adapter leaves edit mode; 8 is View.GONE.
                  if (((DownloadDetailActivity) this.activity).getAlbumAdapter().getData().isEmpty()) {
                     LinearLayout editLayout = (LinearLayout) ((DownloadDetailActivity) this.activity).findCachedView(R.id.layout_edit);
                     editLayout.setVisibility(8);
                     View divider = ((DownloadDetailActivity) this.activity).findCachedView(R.id.divider);
                     divider.setVisibility(8);
                     ((HeadView) ((DownloadDetailActivity) this.activity).findCachedView(R.id.toolbar)).hideMenuText();
                     ((DownloadDetailActivity) this.activity).getAlbumAdapter().editMode = false;
                  }

                  ((DownloadDetailActivity) this.activity).getAlbumAdapter().notifyDataSetChanged();
                  ((LoadingView) ((DownloadDetailActivity) this.activity).findCachedView(R.id.loadingView)).hideAll();
               }
            }

            return;
         }
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
