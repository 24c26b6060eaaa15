/*
 * Base activity that rescales display metrics so layouts see a screen 360 units wide, manages a
 * confirm dialog and a progress dialog, and finishes duplicate launcher starts. getResources
 * computes the scale once into the static ScreenParams and copies it onto the metrics on later
 * calls. onPause tears the dialogs down only when the activity is finishing.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.util2.ContextUtils;
import app.util2.ScaledDensityCallbacks;
import app.util2.ScreenParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BaseActivity extends AppCompatActivity {

  public CommonDialog commonDialog;
  public LoadingDialog progressDialog;
  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    if (resources != null) {
      try {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float cachedScaledDensity = ScreenParams.scaledDensity;
        // All three cached values being zero means no scale has been computed yet; after that, the
        // else branch copies the cached values onto the metrics on every call.
        if (cachedScaledDensity == 0.0f && ScreenParams.density == 0.0f && ScreenParams.densityDpi == 0) {
          Configuration configuration = resources.getConfiguration();
          int orientation = 0;
          // A null configuration counts as portrait; 1 is Configuration.ORIENTATION_PORTRAIT.
          if (configuration == null || configuration.orientation == 1) {
            orientation = 1;
          }
          boolean portrait = orientation != 0;
          // scale so that the screen is 360 units wide in portrait
          float density = (float) (portrait ? displayMetrics.widthPixels : displayMetrics.heightPixels) / 360;
          // For a 1080 px wide portrait screen, density becomes 3.0.
          ScreenParams.density = density;
          // Keeps the user's font scale: with system density 2.75 and scaledDensity 3.025 (font
          // scale 1.1), a new density of 3.0 gives 3.3.
          ScreenParams.scaledDensity = displayMetrics.scaledDensity / displayMetrics.density * density;
          // 160 is the baseline dpi, so density 3.0 gives densityDpi 480.
          ScreenParams.densityDpi = (int) (160 * density);
          Context applicationContext = getApplicationContext();
          ComponentCallbacks callbacks = new ScaledDensityCallbacks(displayMetrics, applicationContext);
          // Registered on the pass that first fills the cache, against the application context
          // rather than this activity.
          applicationContext.registerComponentCallbacks(callbacks);
          displayMetrics.density = ScreenParams.density;
          displayMetrics.scaledDensity = ScreenParams.scaledDensity;
          displayMetrics.densityDpi = ScreenParams.densityDpi;
        } else {
          displayMetrics.density = ScreenParams.density;
          displayMetrics.scaledDensity = cachedScaledDensity;
          displayMetrics.densityDpi = ScreenParams.densityDpi;
        }
      } catch (Exception e) {
        // On any failure the metrics are left as they were and the resources are still returned.
        e.printStackTrace();
      }
    }
    return resources;
  }


  @Override public void onPause() {
    super.onPause();
    // Dialogs are only torn down when the activity is really finishing; nulling the fields drops
    // the references so they are not reshown later.
    if (isFinishing()){
      Dialog  dialog = commonDialog;
      if (dialog != null){
        dialog.dismiss();
      }
      commonDialog = null;
      Dialog progressdialog = progressDialog;
      if (progressdialog !=null){
        progressdialog.dismiss();
      }
      progressDialog = null;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean z = false;
    try {
      // A non-root activity started by a launcher MAIN intent means the app's task already exists,
      // so this copy finishes instead of stacking on top of it.
      if (!isTaskRoot()) {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null && intent.hasCategory("android.intent.category.LAUNCHER") && action!=null && Intent.ACTION_MAIN.equals(action)) {
          finish();
          z = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (z){
      return;
    }
    Window window = getWindow();
    // -0x1000000 is 0xFF000000, which is opaque black in ARGB.
    window.setNavigationBarColor(-0x1000000);//设置导航栏颜色
  }


  public final boolean isFinishingOrDestroyed() {
    return isFinishing() || isDestroyed();
  }

  public final boolean isGone() {
    return isFinishing() || isDestroyed();
  }

  public void showDialog( String title,
                          String msg,
                          String yes,
                          View.OnClickListener okClick,
                          String no,
                          View.OnClickListener noClick) {
    Dialog dialog = commonDialog;
    // Without noClick, the dialog gets only the positive button and stays cancelable; with noClick
    // it shows both buttons and cannot be dismissed by back or an outside touch.
    if (dialog == null) {
      CommonDialog commonDialog1 = null;
      if (noClick == null) {

        CommonDialog commonDialog2 = new CommonDialog(this, 0, 2);
        commonDialog2.setData(title, msg, yes, okClick, null, null);
        Activity mActivity = ContextUtils.getActivity(this);
        if (mActivity != null && !mActivity.isFinishing()) {
          commonDialog2.show();
          commonDialog1 = commonDialog2;
        }
      } else {
        CommonDialog commonDialog2 = new CommonDialog(this, 0, 2);
        commonDialog2.setCancelable(false);
        commonDialog2.setData(title, msg, yes, okClick, no, noClick);
        Activity mActivity = ContextUtils.getActivity(this);
        if (mActivity != null && !mActivity.isFinishing()) {
          commonDialog2.show();
          commonDialog1 = commonDialog2;
        }
      }
      // The field stays null when the host activity is finishing, so the next call builds a new
      // dialog.
      this.commonDialog = commonDialog1;
    } else if (dialog != null) {
      // An existing dialog is shown again as is; the arguments of this call are not applied to it.
      dialog.show();
    }
  }

  public <T extends ViewModel> T obtainViewModel(Class<T> cls) {
    // The model is scoped to this activity's ViewModelStore, so repeated calls with the same class
    // return one instance while that store lives.
    return new ViewModelProvider(getViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(cls);
  }


  public final void dismissProgress(){
      // The field is not cleared, so the same dialog can be shown again; onPause clears it when
      // the activity finishes.
      Dialog dialog = progressDialog;
      if (dialog!=null){
        dialog.dismiss();
      }
  }
}
