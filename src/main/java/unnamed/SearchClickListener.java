/*
 * Handles the two buttons of the search screen's confirmDialog, casting the stored fragment to
 * SearchBaseFragment. Kind 0 starts ClearWatchHistory on an io thread through an RxJava
 * Observable, with the outcome delivered on the main thread. It then hides the history group and
 * dismisses the dialog. Kind 1 only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.cntvall.mvideo.R;
import com.obleza.main.fragment.SearchBaseFragment;

import app.util2.EmptyLambda;
import app.util2.ErrorConsumer;
import app.util2.ErrorIgnorer;
import app.util2.LambdaConsumer;
import app.util2.SafeObservableOnSubscribe;
import app.data.loader.ClearWatchHistory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SearchClickListener implements View.OnClickListener {
   public SearchClickListener(int kind, Object fragment) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            SearchBaseFragment searchFragment = (SearchBaseFragment) this.fragment;
            int defaultValue = SearchBaseFragment.Companion.getDefaultIndex();
            searchFragment.getPresenter();
            ClearWatchHistory callback = ClearWatchHistory.instance;
            EmptyLambda success = EmptyLambda.INSTANCE;
            ErrorIgnorer fail = ErrorIgnorer.INSTANCE;
            // runs the callback asynchronously and routes the outcome to success or fail
            Observable.create(new SafeObservableOnSubscribe<>(callback, fail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new LambdaConsumer(success), new ErrorConsumer(fail));
            // The history group is hidden right after subscribing, without waiting for the
            // background work to finish; 8 is View.GONE.
            Group historyGroup = (Group) ((SearchBaseFragment) this.fragment).findCachedView(R.id.historyGroup);
            historyGroup.setVisibility(8);
            // The dialog is dismissed only when the fragment holds one.
            Dialog dialog = ((SearchBaseFragment) this.fragment).confirmDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            return;
         }
         case 1: {
            SearchBaseFragment searchFragment = (SearchBaseFragment) this.fragment;
            int defaultValue = SearchBaseFragment.Companion.getDefaultIndex();
            // Cancel leaves the history untouched.
            Dialog dialog = searchFragment.confirmDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            return;
         }
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object fragment;
}
