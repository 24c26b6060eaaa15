/*
 * Base fragment that turns the fragment lifecycle into simpler hooks and manages one confirm
 * dialog. onCreateView takes its view from createContentView, and onViewCreated passes that view
 * to onViewReady. onActivityCreated runs initBundle then initData, and onDestroyView dismisses the
 * dialog before calling onViewDestroyed. The default hooks do nothing.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.CommonDialog;
import app.util2.ContextUtils;

public class BaseFragment extends Fragment {

  public String pageTitle;

  public CommonDialog confirmDialog;


  /**
   * True only when getActivity() is non-null and not finishing, and isAdded() holds.
   */
  public boolean isActivityAvailable()  {
    if (getActivity()!=null){
      Activity activity = getActivity();
      if (activity !=null && !(activity.isFinishing()) && isAdded()){
        return true;
      }
    }
    return false;
  }

  /**
   * Not the exact negation of isActivityAvailable: it also returns true when the activity is
   * destroyed or the fragment is being removed.
   */
  public final boolean isActivityUnavailable(){
    if (getActivity()==null || (getActivity() != null && getActivity().isFinishing()) || (getActivity() != null && getActivity().isDestroyed()) || isRemoving() || !isAdded()){
      return true;
    }
    return false;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initBundle receives the saved state, which is null on a first creation; initData runs after
    // it.
    initBundle(savedInstanceState);
    initData();
  }
  /**
   * Returning null means the fragment has no view, and in that case onViewCreated, and with it
   * onViewReady, is not called.
   */
  public View createContentView(LayoutInflater inflater, ViewGroup container){
    return null;
  }

  public void onViewReady(View rootView) {
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View children = createContentView(inflater, container);
    return children;

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    onViewReady(view);
  }

  public void onViewDestroyed() {
  }

  @Override
  public void onDestroyView() {
  CommonDialog dialog = confirmDialog;
    if (dialog!=null && dialog!=null){
      dialog.dismiss();
    }
    // The dialog is dismissed before the view is torn down; the field is kept, so a later
    // showConfirmDialog reuses it.
    super.onDestroyView();
    onViewDestroyed();
  }

  public void initData() {
  }
  public void initBundle(Bundle bundle) {
  }

  public void showConfirmDialog( String title,
                                 String msg,
                                 String yes,
                                 View.OnClickListener okclick,
                                 String no,
                                 View.OnClickListener cancelClick) {
    CommonDialog commonDialog = confirmDialog;
    // A new dialog is cancelable and is built only while an activity is attached; if that activity
    // is finishing the dialog is not stored, so the next call tries again.
    if (commonDialog == null) {
      Activity activity = getActivity();
      CommonDialog commonDialog2 = null;
      if (activity!=null){
        CommonDialog commonDailog = new CommonDialog(activity, 0, 2);
        commonDailog.setCancelable(true);
        commonDailog.setData(title, msg, yes, okclick, no, cancelClick);
        Activity aty = ContextUtils.getActivity(activity);
        if (aty != null && !aty.isFinishing()) {
          commonDailog.show();
          commonDialog2 = commonDailog;
        }
      }
      this.confirmDialog = commonDialog2;
    } else {
      // An existing dialog receives this call's texts and listeners before it is shown again
      // below.
      commonDialog.setData(title, msg, yes, okclick, no, cancelClick);
    }
    // This show serves the reuse path; a freshly built dialog is already showing.
    Dialog confirmdialog = this.confirmDialog;
    if (confirmdialog != null) {
      confirmdialog.show();
    }

  }
}
