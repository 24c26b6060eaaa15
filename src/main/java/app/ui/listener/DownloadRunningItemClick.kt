/*
 * Handles taps on rows of the running-downloads list in DownloadRunningActivity, branching on the
 * adapter's editMode flag. In edit mode a tap flips the row's isSelected flag, redraws that row,
 * recounts selections over the adapter data and updates the delete button's label and colour, the
 * select-all button's label and the activity's editing flag. Outside edit mode it checks
 * connectivity first. With no connected network it shows the shared ToastHolder toast. On mobile
 * data it consults DownloadPrefs and either shows or reuses the activity's commonDialog. Otherwise
 * it passes the entity to DownloadActions.togglePlayPause.
 */
package app.ui.listener

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.dialog.CommonDialog
import app.download.DownloadActions
import app.download.prefs.DownloadPrefs
import app.util2.ContextUtils
import app.util2.ToastHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.db.entity.DownloadEntity
import com.obleza.main.DownloadRunningActivity

class DownloadRunningItemClick(private val activity: DownloadRunningActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows are looked up in activity.adapter.data at the tapped position, and the cast expects
        // every row there to be a DownloadEntity.
        val downloadEntity = activity.adapter.data[position] as DownloadEntity
        if (activity.adapter.editMode) {
            downloadEntity.isSelected = !downloadEntity.isSelected
            // Only the toggled row is redrawn. The button state below comes from a fresh count
            // over all rows, not from a stored running total.
            activity.adapter.notifyItemChanged(position)
            val allData = activity.adapter.data
            if (allData.isNotEmpty()) {
                var count = 0
                for (d in allData) {
                    if (d.isSelected)
                        count++
                }
                // Zero selections reset the delete button to its plain label in grey. Any other
                // count is formatted into delete_download_num and shown in red; for example, 3
                // selected rows give that string with 3 substituted.
                if (count == 0) {
                    val htmlFormatString0 = activity.findViewById<Button>(R.id.btnDelete)!!
                    htmlFormatString0.text = String.format(BaseApplication.getContext().resources.getString(R.string.btn_delete))
                    val resources = BaseApplication.getContext().resources
                    // Resources.getColor with a Theme argument exists from API 23, so older
                    // versions use the one-argument form. A null resources object would give
                    // colour 0.
                    val color = if (Build.VERSION.SDK_INT >= 23) {
                        resources?.getColor(R.color.c9B9B9B, null) ?: 0
                    } else {
                        resources?.getColor(R.color.c9B9B9B) ?: 0
                    }
                    htmlFormatString0.setTextColor(color)
                } else {
                    val htmlFormatString = activity.findViewById<Button>(R.id.btnDelete)!!
                    htmlFormatString.text = String.format(BaseApplication.getContext().resources.getString(R.string.delete_download_num), count)
                    val resources = BaseApplication.getContext().resources
                    val color = if (Build.VERSION.SDK_INT >= 23) {
                        resources?.getColor(R.color.cFF0000, null) ?: 0
                    } else {
                        resources?.getColor(R.color.cFF0000) ?: 0
                    }
                    htmlFormatString.setTextColor(color)
                }
                // When every row is selected (for example 5 of 5), editing becomes true and
                // select-all shows its cancel label. Any smaller count, including 0, sets editing
                // false and restores the plain select-all label.
                if (count == activity.adapter.data.size) {
                    activity.editing = true
                    val btnSelectAll = activity.findViewById<Button>(R.id.btnAll)!!
                    btnSelectAll.text = BaseApplication.getContext().resources.getString(R.string.btn_all_cancel)
                } else {
                    activity.editing = false
                    val btnSelectAll = activity.findViewById<Button>(R.id.btnAll)!!
                    btnSelectAll.text = BaseApplication.getContext().resources.getString(R.string.btn_all)
                }
            }
        } else {
            // Outside edit mode a tap acts on the download, but only after confirming that some
            // network is connected.
            val connectivityManager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                // Mobile data means the active network is connected and its type is TYPE_MOBILE.
                // Wi-Fi and other types skip the prompt and toggle directly.
                val mobileConnectivityManager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val mobileNetworkInfo = mobileConnectivityManager?.activeNetworkInfo
                val isMobileNetwork = mobileNetworkInfo != null && mobileNetworkInfo.isConnected &&
                        mobileNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
                // On mobile data, start directly only when allowed; otherwise ask first
                if (isMobileNetwork) {
                    // When the DownloadPrefs flag is false, a prompt replaces the toggle. The
                    // dialog is built once and kept on the activity so that later taps reuse it.
                    if (!DownloadPrefs.companion.getInstance().isNetPlay()) {
                        if (null == activity.commonDialog) {
                            if (!activity.isFinishingOrDestroyed()) {
                                val title = BaseApplication.getContext().resources.getString(R.string.dl_dialog_tip)
                                val content = BaseApplication.getContext().resources.getString(R.string.phone_download_tips)
                                val settings = BaseApplication.getContext().resources.getString(R.string.forward)
                                val settingsClickListener = OpenSettingsClickListener(activity)
                                val cancel = BaseApplication.getContext().resources.getString(R.string.btn_cancel)
                                val cancelClickListener = DownloadRunningDialogListener(activity)
                                val commonDialog = CommonDialog(activity)
                                commonDialog.setData(title, content, settings, settingsClickListener, cancel, cancelClickListener)
                                var shownDialog: CommonDialog? = null
                                // The dialog is stored only after it was actually shown. If
                                // ContextUtils yields no activity, or a finishing one,
                                // commonDialog stays null and the next tap builds it again.
                                val bind: Activity? = ContextUtils.getActivity(activity)
                                if (bind != null && !bind.isFinishing) {
                                    commonDialog.show()
                                    shownDialog = commonDialog
                                }
                                activity.commonDialog = shownDialog
                            }
                        } else {
                            if (!activity.isFinishingOrDestroyed()) {
                                activity.commonDialog?.show()
                            }
                        }
                    } else {
                        // With the preference set, mobile data behaves like any other connected
                        // network.
                        DownloadActions.togglePlayPause(downloadEntity)
                    }
                } else {
                    DownloadActions.togglePlayPause(downloadEntity)
                }
            } else {
                // With no connected network, the message goes through the single ToastHolder
                // toast. An existing toast gets new text instead of a new one being made. Any
                // exception from creating or showing it is printed and swallowed.
                val msg = BaseApplication.getContext().resources.getString(R.string.service_faild)
                try {
                    val toast = ToastHolder.toast
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_LONG)
                    } else {
                        toast.setText(msg)
                    }
                    ToastHolder.toast?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
