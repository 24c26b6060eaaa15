/*
 * Handles the select-all and delete buttons of the running-downloads screen through
 * DownloadRunningActivity's editing flag and its adapter data. Kind 0 flips editing and sets every
 * entry's selected flag to match it. It then recolours and relabels btnDelete: red with a task
 * count when all entries are selected, and grey with plain text otherwise. Kind 1 ignores fast
 * repeat clicks and removes the files of the selected entries from the list. It then resets
 * btnDelete to grey and, if the list is now empty, leaves edit mode and shows an empty-state
 * message.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadRunningActivity;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import app.download.DownloadActions;

public final class RunningClickListener implements View.OnClickListener {
   public RunningClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            ((DownloadRunningActivity) this.activity).editing = !((DownloadRunningActivity) this.activity).editing;
            String allText;
            if (((DownloadRunningActivity) this.activity).editing) {
               allText = ((DownloadRunningActivity) this.activity).getString(R.string.btn_all_cancel);
            } else {
               allText = ((DownloadRunningActivity) this.activity).getString(R.string.btn_all);
            }

            Button allButton = (Button) ((DownloadRunningActivity) this.activity).findCachedView(R.id.btnAll);
            allButton.setText((CharSequence) allText);
            Iterator entities = ((DownloadRunningActivity) this.activity).getAdapter().getData().iterator();

            // As on the finished screen, editing doubles as the select-all state, so every entry
            // is selected or cleared together.
            while (entities.hasNext()) {
               ((DownloadEntity) entities.next()).setSelected(((DownloadRunningActivity) this.activity).editing);
            }

            ((DownloadRunningActivity) this.activity).getAdapter().notifyDataSetChanged();
            DownloadRunningActivity running = (DownloadRunningActivity) this.activity;
            // The new editing value decides which look btnDelete takes.
            boolean selected = running.editing;
            Collection data = running.getAdapter().getData();
            // the delete button reflects the selection state only when there are tasks
            if (data != null && !data.isEmpty()) {
               // All entries are selected here, so the count is the full list size: with 4 tasks,
               // delete_download_num is formatted with 4.
               if (selected) {
                  Button deleteButton = (Button) running.findCachedView(R.id.btnDelete);
                  Resources resources = BaseApplication.getContext().getResources();
                  int color;
                  // From API 23, getColor takes the application theme; older versions use the
                  // one-argument form. A null Resources gives colour 0.
                  if (Build.VERSION.SDK_INT >= 23) {
                     if (resources != null) {
                        color = resources.getColor(R.color.cFF0000, BaseApplication.getContext().getTheme());
                     } else {
                        color = 0;
                     }
                  } else if (resources != null) {
                     color = resources.getColor(R.color.cFF0000);
                  } else {
                     color = 0;
                  }
                  deleteButton.setTextColor(color);
                  Button deleteTextButton = (Button) running.findCachedView(R.id.btnDelete);
                  String format = BaseApplication.getContext().getResources().getString(R.string.delete_download_num);
                  String deleteText = String.format(format,
                        Arrays.copyOf(new Object[]{Integer.valueOf(running.getAdapter().getData().size())}, 1));
                  deleteTextButton.setText(deleteText);
               } else {
                  // Turning select-all off returns btnDelete to the grey colour and the plain
                  // btn_delete text with no count.
                  Button deleteButton = (Button) running.findCachedView(R.id.btnDelete);
                  Resources resources = BaseApplication.getContext().getResources();
                  int color;
                  if (Build.VERSION.SDK_INT >= 23) {
                     if (resources != null) {
                        color = resources.getColor(R.color.c9B9B9B, BaseApplication.getContext().getTheme());
                     } else {
                        color = 0;
                     }
                  } else if (resources != null) {
                     color = resources.getColor(R.color.c9B9B9B);
                  } else {
                     color = 0;
                  }
                  deleteButton.setTextColor(color);
                  Button deleteTextButton = (Button) running.findCachedView(R.id.btnDelete);
                  String format = BaseApplication.getContext().getResources().getString(R.string.btn_delete);
                  String deleteText = String.format(format, Arrays.copyOf(new Object[0], 0));
                  deleteTextButton.setText(deleteText);
               }
            }
            return;
         }
         case 1: {
            // A click that isFastClick reports as too soon after the previous one is ignored
            // entirely.
            if (!((DownloadRunningActivity) this.activity).isFastClick()) {
               Collection data = ((DownloadRunningActivity) this.activity).getAdapter().getData();
               if (data != null && !data.isEmpty()) {
                  Iterable entities = ((DownloadRunningActivity) this.activity).getAdapter().getData();
                  ArrayList selectedEntities = new ArrayList();
                  // The selected entries are gathered into a separate list, and that list alone is
                  // passed to file removal and removeAll.
                  for (Object item : entities) {
                     if (((DownloadEntity) item).isSelected()) {
                        selectedEntities.add(item);
                     }
                  }

                  if (!selectedEntities.isEmpty()) {
                     DownloadActions.removeFinishedFiles(selectedEntities);
                     ((DownloadRunningActivity) this.activity).getAdapter().getData().removeAll(selectedEntities);
                     DownloadRunningActivity running = (DownloadRunningActivity) this.activity;
                     // After a deletion nothing is left selected, so btnDelete goes back to grey
                     // with plain text, the same look as turning select-all off.
                     Button deleteButton = (Button) running.findCachedView(R.id.btnDelete);
                     Resources resources = BaseApplication.getContext().getResources();
                     int color;
                     if (Build.VERSION.SDK_INT >= 23) {
                        if (resources != null) {
                           color = resources.getColor(R.color.c9B9B9B, BaseApplication.getContext().getTheme());
                        } else {
                           color = 0;
                        }
                     } else if (resources != null) {
                        color = resources.getColor(R.color.c9B9B9B);
                     } else {
                        color = 0;
                     }
                     deleteButton.setTextColor(color);
                     Button deleteTextButton = (Button) running.findCachedView(R.id.btnDelete);
                     String format = BaseApplication.getContext().getResources().getString(R.string.btn_delete);
                     String deleteText = String.format(format, Arrays.copyOf(new Object[0], 0));
                     deleteTextButton.setText(deleteText);
                     // An empty list leaves edit mode with editing cleared first, shows the
                     // dl_no_download message and hides the menu text. Otherwise the adapter is
                     // only refreshed.
                     if (((DownloadRunningActivity) this.activity).getAdapter().getData().isEmpty()) {
                        DownloadRunningActivity runningActivity = (DownloadRunningActivity) this.activity;
                        runningActivity.editing = false;
                        DownloadRunningActivity.toggleEditMode(runningActivity);
                        LoadingView loadingView = (LoadingView) ((DownloadRunningActivity) this.activity).findCachedView(R.id.loadingView);
                        String emptyText = ((DownloadRunningActivity) this.activity).getString(R.string.dl_no_download);
                        loadingView.showError(emptyText);
                        ((HeadView) ((DownloadRunningActivity) this.activity).findCachedView(R.id.toolbar)).hideMenuText();
                     } else {
                        ((DownloadRunningActivity) this.activity).getAdapter().notifyDataSetChanged();
                     }
                  }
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
