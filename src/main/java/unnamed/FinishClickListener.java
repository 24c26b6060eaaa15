/*
 * Handles the select-all and delete buttons of the finished-downloads screen. Both act on the
 * adapter data of DownloadFinishActivity and its editing flag. Kind 0 flips editing and copies it
 * into every entry's selected flag, so editing also means that all entries are selected. Kind 1
 * removes the files of the selected entries and drops them from the list. It then leaves edit mode
 * and shows an empty-state message when no entries remain.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadFinishActivity;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.download.DownloadActions;

public final class FinishClickListener implements View.OnClickListener {
   public FinishClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            ((DownloadFinishActivity) this.activity).editing = !((DownloadFinishActivity) this.activity).editing;
            String allText;
            // When editing is now true the button offers to cancel; otherwise it offers to select
            // all.
            if (((DownloadFinishActivity) this.activity).editing) {
               allText = ((DownloadFinishActivity) this.activity).getString(R.string.btn_all_cancel);
            } else {
               allText = ((DownloadFinishActivity) this.activity).getString(R.string.btn_all);
            }

            Button allButton = (Button) ((DownloadFinishActivity) this.activity).findCachedView(R.id.btnAll);
            allButton.setText((CharSequence) allText);
            Iterator entities = ((DownloadFinishActivity) this.activity).getAdapter().getData().iterator();

            // Every entry takes the same selected value. With 4 entries, turning editing on
            // selects all 4 and turning it off clears all 4.
            while (entities.hasNext()) {
               ((DownloadEntity) entities.next()).setSelected(((DownloadFinishActivity) this.activity).editing);
            }

            ((DownloadFinishActivity) this.activity).getAdapter().notifyDataSetChanged();
            return;
         }
         case 1: {
            DownloadFinishActivity finish = (DownloadFinishActivity) this.activity;
            int defaultValue = DownloadFinishActivity.DEFAULT_VALUE;
            Iterable data = finish.getAdapter().getData();
            ArrayList selectedEntities = new ArrayList();
            // The selected entries are collected first, and only that copy is used for file
            // removal and removeAll.
            for (Object item : data) {
               if (((DownloadEntity) item).isSelected()) {
                  selectedEntities.add(item);
               }
            }

            // With no entry selected, nothing changes and edit mode stays as it was.
            if (!selectedEntities.isEmpty()) {
               DownloadActions.removeFinishedFiles(selectedEntities);
               ((DownloadFinishActivity) this.activity).getAdapter().getData().removeAll(selectedEntities);
               ((DownloadFinishActivity) this.activity).getAdapter().notifyDataSetChanged();
               DownloadFinishActivity finishActivity = (DownloadFinishActivity) this.activity;
               finishActivity.editing = false;
               // editing is cleared before toggleEditMode is called, so the screen leaves edit
               // mode.
               DownloadFinishActivity.toggleEditMode(finishActivity);
               Collection remaining = ((DownloadFinishActivity) this.activity).getAdapter().getData();
               // An empty list shows the dl_no_task message in the loading view and hides the
               // toolbar menu text.
               if (remaining == null || remaining.isEmpty()) {
                  LoadingView loadingView = (LoadingView) ((DownloadFinishActivity) this.activity).findCachedView(R.id.loadingView);
                  String emptyText = ((DownloadFinishActivity) this.activity).getString(R.string.dl_no_task);
                  loadingView.showError(emptyText);
                  ((HeadView) ((DownloadFinishActivity) this.activity).findCachedView(R.id.toolbar)).hideMenuText();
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
