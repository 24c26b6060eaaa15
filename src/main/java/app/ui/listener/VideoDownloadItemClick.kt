/*
 * Starts a download when a row of VideoDownloadActivity's list is tapped, after guard checks that
 * each show an error through the shared ToastHolder toast and return. The checks run in order: a
 * connected network, the row's VideoPlayBean being M3u8, a non-empty url, and the activity
 * reporting a download directory. Once they all pass, mobile data without the DownloadPrefs flag
 * leads to the activity's commonDialog, which is created once and reused. Every other case calls
 * activity.addDownloadTask with the url, title and row position.
 */
package app.ui.listener

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import app.dialog.CommonDialog
import app.download.prefs.DownloadPrefs
import app.logging.core.impl.AppLogger
import app.util2.ContextUtils
import app.util2.ToastHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.main.VideoDownloadActivity
import com.obleza.main.model.VideoPlayBean

class VideoDownloadItemClick(private val activity: VideoDownloadActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from activity.adapter.data at the tapped position and cast to
        // VideoPlayBean.
        val videoPlayBean = activity.adapter.data[position] as VideoPlayBean
        val connectivityManager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The network check comes first, so an offline tap reports error_net even for a row that
        // later checks would reject.
        if (!(networkInfo != null && networkInfo.isConnected)) {
            val strNetError = BaseApplication.getContext().resources.getString(R.string.error_net)
            try {
                val toast = ToastHolder.toast
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(activity.applicationContext, strNetError, Toast.LENGTH_LONG)
                } else {
                    toast.setText(strNetError)
                }
                ToastHolder.toast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Non-M3u8 rows are rejected with a debug log line and the alert_video_canont_dl message.
        if (!videoPlayBean.isM3u8) {
            AppLogger.log(Log.DEBUG, null, "doDownloadM3u8 要下载的不是M3u8的视频！！！")
            val strNotM3u8Error = activity.getString(R.string.alert_video_canont_dl)
            try {
                val toast = ToastHolder.toast
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(activity.applicationContext, strNotM3u8Error, Toast.LENGTH_LONG)
                } else {
                    toast.setText(strNotM3u8Error)
                }
                ToastHolder.toast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // TextUtils.isEmpty treats null and an empty string alike. Passing this check is what lets
        // the later url!! calls succeed. This check shares its message with the M3u8 check.
        if (TextUtils.isEmpty(videoPlayBean.url)) {
            val strM3u8Error = activity.getString(R.string.alert_video_canont_dl)
            try {
                val toast = ToastHolder.toast
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(activity.applicationContext, strM3u8Error, Toast.LENGTH_LONG)
                } else {
                    toast.setText(strM3u8Error)
                }
                ToastHolder.toast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Storage is checked last among the guards, just before any dialog or task is created.
        if (!activity.hasDownloadDir()) {
            val strStorageError = activity.getString(R.string.local_storage_error)
            try {
                val toast = ToastHolder.toast
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(activity.applicationContext, strStorageError, Toast.LENGTH_LONG)
                } else {
                    toast.setText(strStorageError)
                }
                ToastHolder.toast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        val mobileConnectivityManager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val mobileNetworkInfo = mobileConnectivityManager?.activeNetworkInfo
        // This is the same mobile-data test as in the running list. Any other connected network
        // type falls through to queuing the download.
        val isMobileNetwork = mobileNetworkInfo != null && mobileNetworkInfo.isConnected &&
                mobileNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
        // On mobile data, download directly only when allowed; otherwise ask first
        if (isMobileNetwork) {
            // With the flag false the task is not queued on this tap. Only the dialog's settings
            // and cancel listeners act from here.
            if (!DownloadPrefs.companion.getInstance().isNetPlay) {
                if (null == activity.commonDialog) {
                    if (!activity.isFinishing) {
                        val title: String = BaseApplication.getContext().resources.getString(R.string.dl_dialog_tip)
                        val content: String = BaseApplication.getContext().resources.getString(R.string.phone_download_tips)
                        val settings: String = BaseApplication.getContext().resources.getString(R.string.forward)
                        val settingsClickListener = SettingsDialogClickListener(activity)
                        val cancel = BaseApplication.getContext().resources.getString(R.string.btn_cancel)
                        val cancelClickListener = VideoDownloadCloseListener(activity)
                        val commonDialog = CommonDialog(activity)
                        commonDialog.setData(
                            title,
                            content,
                            settings,
                            settingsClickListener,
                            cancel,
                            cancelClickListener
                        )
                        // commonDialog is assigned only when ContextUtils returned a non-finishing
                        // activity and the dialog was shown. Otherwise it stays null and the next
                        // tap rebuilds it.
                        var shownDialog: CommonDialog? = null
                        val bind: Activity? = ContextUtils.getActivity(activity)
                        if (bind != null && !bind.isFinishing) {
                            commonDialog.show()
                            shownDialog = commonDialog
                        }
                        activity.commonDialog = shownDialog
                    }
                } else {
                    // A dialog built earlier is shown again rather than recreated, unless the
                    // activity is finishing.
                    if (!activity.isFinishing()) {
                        activity.commonDialog?.show()
                    }
                }
            } else {
                val url = videoPlayBean.url!!
                // The row position is passed along with url and title, so the activity can tie the
                // new task to the tapped row.
                activity.addDownloadTask(url, videoPlayBean.title, position)
            }
        } else {
            val url = videoPlayBean.url!!
            activity.addDownloadTask(url, videoPlayBean.title, position)
        }

    }

}
