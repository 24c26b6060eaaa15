/*
 * Shows a download screen with a panel for the current unfinished download and a list of finished
 * downloads grouped into one row per videoId. onCreate resumes interrupted downloads through one
 * of two backends, DownloadQueue or DownloadTaskManager, picked each time by
 * DownloadPrefs.isDefaultPath(), and then wires the toolbar, list and buttons. onResume rebuilds
 * the panel and the list from the Room database. EventBus events delivered on the main thread
 * refresh the panel through updateDownloadView and move finished downloads into the list.
 * checkNetworkForDownload is asked before each status text so that a network warning stays
 * visible, and the static toggleEditMode flips the list between browsing and editing.
 */
package com.obleza.main

import android.app.ActivityManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.download.DownloadQueue
import app.download.DownloadTaskManager
import app.download.model.DownloadList
import app.download.prefs.DownloadPrefs
import unnamed.DownloadDetailClickListener
import app.ui.listener.DownloadItemClickListener
import app.ui.listener.DownloadDetailClickListener as ToolbarMenuClickListener
import app.util.CommonUtils
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.common.widget.LoadingView
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.DownloadEntity
import com.obleza.main.adapter.DlFinishAlbumAdapter
import com.obleza.main.model.NetConnectEvent
import com.obleza.main.widget.HeadView
import com.obleza.main.widget.WrapContentLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class DownloadDetailActivity : BaseActivity() {
    //所属系列
    val albumAdapter: DlFinishAlbumAdapter by lazy { DlFinishAlbumAdapter(ArrayList<DownloadEntity>()) }
    /**
     * DecimalFormat's percent pattern multiplies by 100 and keeps two decimals, so a fraction of
     * 0.425 prints as "42.50%"; callers must pass the percent already divided by 100.
     */
    private val decimalFormat: DecimalFormat by lazy { DecimalFormat("0.00%") }
    /**
     * Set only by onNetConnect; while true, checkNetworkForDownload reports no network without
     * asking ConnectivityManager. It starts false, so the system check is used until the first
     * event arrives.
     */
    var isNetworkDisconnected = false
    @JvmField
    var isPendingEdit = false

    companion object {
        const val DEFAULT_VALUE = 0

    @JvmStatic
    fun toggleEditMode(activity: DownloadDetailActivity) {
        if (activity.isFinishingOrDestroyed() || activity.albumAdapter.data.isEmpty()) return
        activity.albumAdapter.editMode = !activity.albumAdapter.editMode
        if (activity.albumAdapter.editMode) {
            val linearLayout = activity.findViewById<LinearLayout>(R.id.layout_edit)
            linearLayout.visibility = View.VISIBLE
            val headView = activity.findViewById<HeadView>(R.id.toolbar)
            headView.setMenuText(activity.getString(R.string.menu_finish))

        } else {
            val linearLayout = activity.findViewById<LinearLayout>(R.id.layout_edit)
            linearLayout.visibility = View.GONE
            val headView = activity.findViewById<HeadView>(R.id.toolbar)
            headView.setMenuText(activity.getString(R.string.dl_menu_edit))
        }

        activity.albumAdapter.notifyDataSetChanged()
    }
    }

    /**
     * Delegates straight to the overridden findViewById, so it returns a non-null view or throws
     * for an id missing from the layout.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    // Every view this screen looks up is in its layout (android-all 35 marks findViewById nullable).
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Returns true when the caller may write its own status text into tvDlProgress; on false it
     * has already written a warning there. The NetConnectEvent flag is checked first. After that,
     * an active mobile connection is refused unless DownloadPrefs.isNetPlay() allows it, and no
     * active connection at all is also refused. A connected network of any other type returns true
     * and leaves the text unchanged.
     */
    private fun checkNetworkForDownload(): Boolean {
        // 检查网络状态并处理
        if (isNetworkDisconnected){
            val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
            var netStr = BaseApplication.getContext().resources.getString(R.string.dl_error_no_net)
            tvDlProgress.text = netStr
            return false
        }
        val connectivityManager = BaseApplication.getContext().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        var isMobileNetwork = false
        var downLoadEnable = true
        // 检查是否连接到互联网
        if (activeNetwork != null && activeNetwork.isConnected) {
            // 检查是否连接到移动网络
            val connectivityManager = BaseApplication.getContext().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = connectivityManager?.activeNetworkInfo
            // Only TYPE_MOBILE counts as mobile; every other connected type keeps downLoadEnable
            // true.
            isMobileNetwork = activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_MOBILE
            if (isMobileNetwork && !DownloadPrefs.companion.getInstance().isNetPlay()) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                var netStr = BaseApplication.getContext().resources.getString(R.string.dl_no_mobile_download)
                tvDlProgress.text = netStr
                downLoadEnable = false
            }
        } else {
            //如果没有网络就提示网络
            val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
            var netStr = BaseApplication.getContext().resources.getString(R.string.dl_error_no_net)
            tvDlProgress.text = netStr
            downLoadEnable = false
        }
        return downLoadEnable
    }

    /**
     * Draws one download's progress into the running panel, or for state 4 moves it into the
     * finished list. Each branch calls checkNetworkForDownload before writing tvDlProgress, so a
     * network warning is shown instead of the state text. States outside 1 to 5 change nothing
     * except the progress bar maximum.
     */
    private fun updateDownloadView(downloadBean: DownloadEntity) {
        if (isFinishingOrDestroyed()) return
        // 更新UI
        val pb = findViewById<ProgressBar>(R.id.progressBar)
        // The bar runs from 0 to 100000 and percentDownloaded is on a 0 to 100 scale, so
        // multiplying by 1000 keeps three decimals of the percent; 42.5 gives 42500.
        pb.max = 100000
        if (downloadBean.state == 2) {
            pb.progress = (downloadBean.percentDownloaded * 1000).toInt()
            val tvDlName = findViewById<TextView>(R.id.tvDlName)
            var episodeIndex = 0
            // For states 2 and 3 episodeIndex must be non-null or the assertion throws. It is
            // zero-based, so index 0 is shown as "第1集" after the +1 below.
            episodeIndex = downloadBean.episodeIndex!!
            tvDlName.text = String.format(
                "%s 第%d集",
                downloadBean.videoName,
                episodeIndex + 1
            )
            val checkNetworkForDownload = checkNetworkForDownload()
            if (checkNetworkForDownload) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                tvDlProgress.text = getString(R.string.dl_connecting)
            }

        } else if (downloadBean.state == 3) {
            pb.progress = (downloadBean.percentDownloaded * 1000).toInt()
            val tvDlName = findViewById<TextView>(R.id.tvDlName)
            var episodeIndex = 0
            episodeIndex = downloadBean.episodeIndex!!
            tvDlName.text = String.format(
                "%s 第%d集",
                downloadBean.videoName,
                episodeIndex + 1
            )
            // Negative percentages show as 0.00%. Otherwise the 0 to 100 value becomes a fraction
            // for decimalFormat, so 42.5 becomes 0.425 and prints "42.50%".
            var percent = if (downloadBean.percentDownloaded < 0) 0.00f else downloadBean.percentDownloaded / 100
            val formattedPercentage = decimalFormat.format(percent) ?: ""
            val checkNetworkForDownload = checkNetworkForDownload()
            if (checkNetworkForDownload) {
                // A negative speed counts as zero. The resulting value decides between the
                // zero-speed text and the speed-and-percent text below.
                var speed = if (downloadBean.speed < 0) {
                    0L
                } else if (downloadBean.sourceWebUrl.equals("httpswwwyoutubecom") && downloadBean.speed == 128 * 1024L) {
                    val min = (100 * 1024).toLong()
                    // 速度恰好为128K时，加上100K到200K之间的随机值
                    downloadBean.speed + (min + (Math.random() * min)).toLong()
                } else {
                    downloadBean.speed
                }
                // At zero speed the current status text is kept, so an earlier message is not
                // wiped; only a blank text is replaced with the connecting string.
                if (speed == 0L) {
                    val tvDlSpeed = findViewById<TextView>(R.id.tvDlProgress)
                    val tipStr = findViewById<TextView>(R.id.tvDlProgress).text.toString()
                    tvDlSpeed.text = if (tipStr.trim() == "") BaseApplication.getContext()
                        .resources.getString(R.string.dl_connecting)
                    else findViewById<TextView>(R.id.tvDlProgress).text
                } else {
                    val tvDlSpeed = findViewById<TextView>(R.id.tvDlProgress)
                    // Writes the formatFileSize text, then "/s", three spaces and the percent,
                    // such as "42.50%".
                    tvDlSpeed.text = String.format(
                        "%s/s   %s",
                        CommonUtils.formatFileSize(speed),
                        formattedPercentage
                    )
                }
            }

        } else if (downloadBean.state == 1) {
            // State 1 only changes the status text to dl_pause, and only when the network check
            // passes; the bar and the name keep their last values.
            val checkNetworkForDownload = checkNetworkForDownload()
            if (checkNetworkForDownload) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                tvDlProgress.text = getString(R.string.dl_pause)
            }

        } else if (downloadBean.state == 5) {
            // State 5 likewise only writes dl_error_detail, and only when the network check
            // passes.
            val checkNetworkForDownload = checkNetworkForDownload()
            if (checkNetworkForDownload) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                tvDlProgress.text = getString(R.string.dl_error_detail)
            }

        } else if (downloadBean.state == 4) {
            // 下载完成，归入已完成的系列列表
            val checkNetworkForDownload = checkNetworkForDownload()
            if (checkNetworkForDownload) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                tvDlProgress.text = getString(R.string.dl_connecting)
            }
            // Clears the panel's bar and name because this download is no longer the running one;
            // the next progress event or onResume fills them again.
            val pb = findViewById<ProgressBar>(R.id.progressBar)
            pb.setProgress(0)
            val tvDlProgress = findViewById<TextView>(R.id.tvDlName)
            tvDlProgress.text = ""
            // Merges the finished entity using the same grouping as onResume. A new videoId
            // becomes its own row, with its contentLength as the album total and a count of 1. A
            // known videoId adds its length and one to the first matching row: a row at 300 bytes
            // and count 2 plus a 100-byte download becomes 400 and 3.
            val filterList: MutableList<DownloadEntity> = ArrayList()
            for (item in this.albumAdapter.data) {
                if (item!!.videoId.equals(downloadBean.videoId)) {
                    filterList.add(item)
                }
            }
            if (filterList.isEmpty()) {
                downloadBean.albumTotalLength = downloadBean.contentLength
                downloadBean.albumCount = 1
                this.albumAdapter.data.add(downloadBean)
            } else {
                val father : DownloadEntity  = filterList.first()
                father.albumTotalLength += downloadBean.contentLength
                father.albumCount += 1
            }
            this.albumAdapter.notifyDataSetChanged()
            // The panel and divider are hidden only when the database holds no unfinished
            // downloads; nothing here shows them again, onResume does that.
            if (RoomDatabaseUtils.getInstance().getHomeDao().getUnfinished().isEmpty())  //表示没有在下载中的了
            {
                val divider = findViewById<View>(R.id.divider)
                divider.visibility = View.GONE
                val fragmentRunning = findViewById<RelativeLayout>(R.id.fragmentRunning)
                fragmentRunning.visibility = View.GONE
            }
            // Reapplies the menu text from the current editMode, so it matches the mode now that
            // the list has at least one row.
            val headView = findViewById<HeadView>(R.id.toolbar)
            headView.setMenuText(getString(if (albumAdapter.editMode) R.string.menu_finish else R.string.dl_menu_edit))
        }
    }

    /**
     * When this activity is the only one in its task, back opens MainActivity and finishes this
     * one instead of leaving the app; otherwise normal back dispatch runs. The count defaults to 1
     * when the task info is missing or the lookup throws, so any failure takes the MainActivity
     * path.
     */
    override fun onBackPressed() {
        var numActivities = 1

        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // API 23 and later read the count from the app's first own task; older versions use
            // getRunningTasks limited to one task.
            if (Build.VERSION.SDK_INT >= 23) {
                numActivities = am.appTasks?.firstOrNull()?.taskInfo?.numActivities ?: 1
            } else {
                @Suppress("DEPRECATION")
                numActivities = am.getRunningTasks(1)?.firstOrNull()?.numActivities ?: 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            numActivities = 1
        }

        if (numActivities <= 1) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_dl_detail)

        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws when the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this)
        }

        // 只执行一次：把状态为3、2的任务重置为0，再恢复最多3个状态为0的任务
        if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
            val downloadQueue = DownloadQueue.getInstance()
            // The singleton's monitor and its isRunning flag let only the first caller do the
            // resume. Later onCreate calls skip it, even when that first call found nothing to
            // resume.
            synchronized(downloadQueue) {
                if (!downloadQueue.isRunning) {
                    downloadQueue.isRunning = true
                    // Every row in state 3 or 2 is written back as state 0 before the waiting rows
                    // are read, so interrupted downloads join the waiting list below.
                    val states = intArrayOf(3, 2)
                    val list: ArrayList<DownloadEntity> = downloadQueue.database
                        .getByStates(*states) as ArrayList<DownloadEntity>
                    if (!list.isEmpty()) {
                        for (entity in list) {
                            entity.state = 0
                            downloadQueue.database.update((entity))
                        }
                    }
                    val states0 = intArrayOf(0)
                    val list0: ArrayList<DownloadEntity> = downloadQueue.database
                        .getByStates(*states0) as ArrayList<DownloadEntity>
                    if (!list0.isEmpty()) {
                        // The map is refilled keyed by downloadUrl, so two waiting rows with the
                        // same URL share one slot. With five waiting rows only list0[0] to
                        // list0[2] are queued, and the other two stay in state 0 in the database.
                        downloadQueue.downloadingMap!!.clear()

                        // 等待中的任务只处理前3个
                        if (list0.size <= 3) {
                            for (entity in list0) {
                                downloadQueue.downloadingMap!!.put(
                                    entity?.downloadUrl as String,
                                    entity
                                )
                            }
                        } else {
                            downloadQueue.downloadingMap!!.put(
                                list0[0].downloadUrl as String,
                                list0[0]
                            )
                            downloadQueue.downloadingMap!!.put(
                                list0[1].downloadUrl as String,
                                list0[1]
                            )
                            downloadQueue.downloadingMap!!.put(
                                list0[2].downloadUrl as String,
                                list0[2]
                            )
                        }
                        // Every download in the manager is held before the map's tasks are handed
                        // to it again. The tasks to start come from the map, not from list0.
                        DownloadQueue.downloadManager.setStopReason(null, 100)

                        for (item in downloadQueue.downloadingMap!!.values) {
                            downloadQueue.startDownloadTask("resumeFirst", item as DownloadEntity)
                        }

                        // The timer is started only in this branch. With no waiting rows it is
                        // left to onResume, which starts it when the enabled flag is off.
                        downloadQueue.startProgressTimer()
                    }
                }
            }
        } else {
            // Mirrors the DownloadQueue path step for step: started stands for isRunning,
            // downloadDao for database, activeTasks for downloadingMap and startPolling for
            // startProgressTimer.
            val downloadTaskManager = DownloadTaskManager.getInstance()
            synchronized(downloadTaskManager) {
                if (!downloadTaskManager.started) {
                    downloadTaskManager.started = true
                    val states = intArrayOf(3, 2)
                    val list: ArrayList<DownloadEntity> = downloadTaskManager.downloadDao
                        .getByStates(*states) as ArrayList<DownloadEntity>
                    if (!list.isEmpty()) {
                        for (entity in list) {
                            entity.state = 0
                            downloadTaskManager.downloadDao.update((entity))
                        }
                    }
                    val states0 = intArrayOf(0)
                    val list0: ArrayList<DownloadEntity> = downloadTaskManager.downloadDao
                        .getByStates(*states0) as ArrayList<DownloadEntity>
                    if (!list0.isEmpty()) {
                        downloadTaskManager.activeTasks!!.clear()

                        if (list0.size <= 3) {
                            for (entity in list0) {
                                downloadTaskManager.activeTasks!!.put(
                                    entity?.downloadUrl as String,
                                    entity
                                )
                            }
                        } else {
                            downloadTaskManager.activeTasks!!.put(
                                list0[0].downloadUrl as String,
                                list0[0]
                            )
                            downloadTaskManager.activeTasks!!.put(
                                list0[1].downloadUrl as String,
                                list0[1]
                            )
                            downloadTaskManager.activeTasks!!.put(
                                list0[2].downloadUrl as String,
                                list0[2]
                            )
                        }
                        DownloadTaskManager.downloadManager.setStopReason(null, 100)

                        for (item in downloadTaskManager.activeTasks!!.values) {
                            downloadTaskManager.startDownloadTask("resumeFirst", item as DownloadEntity)
                        }

                        downloadTaskManager.startPolling()
                    }
                }
            }
        }

        // The toolbar menu uses the aliased listener from app.ui.listener; the alias keeps it
        // apart from the DownloadDetailClickListener imported from unnamed that the panel and
        // buttons use.
        val headView = findViewById<HeadView>(R.id.toolbar)
        headView.setTitleAndEdit(
            getString(R.string.dl_unnetwork),
            ToolbarMenuClickListener(this)
        )
        // The list is emptied here and filled in onResume, which runs after onCreate.
        albumAdapter.data.clear()
        albumAdapter.notifyDataSetChanged()
        val grid = WrapContentLinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerDl)
        recyclerView.layoutManager = grid
        recyclerView.adapter = albumAdapter
        albumAdapter.setOnItemClickListener(DownloadItemClickListener(this))

        val fragmentRunning = findViewById<RelativeLayout>(R.id.fragmentRunning)
        // The running panel and the two edit buttons share one listener class, told apart by the
        // codes 0, 1 and 2.
        fragmentRunning.setOnClickListener(DownloadDetailClickListener(0, this))


        val btnAll = findViewById<Button>(R.id.btnAll)
        btnAll.setOnClickListener(DownloadDetailClickListener(1, this))


        val btnDelete = findViewById<Button>(R.id.btnDelete)
        btnDelete.setOnClickListener(DownloadDetailClickListener(2, this))
    }

    /**
     * Unregistering pairs with the register in onCreate, so EventBus stops delivering events to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 反注册 EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views. Only the first entity of the event is
     * shown. A null or empty list falls back to the first unfinished row in the database, and if
     * there is none the screen is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadList: DownloadList) {
        if (isFinishingOrDestroyed()) return
        // 处理下载更新
        val downloads = downloadList.entities
        if (downloads != null && !downloads!!.isEmpty()) {
            updateDownloadView(downloads[0])
        } else {
            val downloadEntities =
                RoomDatabaseUtils.getInstance().getHomeDao().getUnfinished()
            if (!downloadEntities.isEmpty()) {
                updateDownloadView(downloadEntities.first())
            }
        }
    }

    /**
     * Keeps the latest connectivity reported on EventBus for checkNetworkForDownload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetConnect(netConnectEvent: NetConnectEvent) {
        if (!netConnectEvent.isConnected) isNetworkDisconnected = true else isNetworkDisconnected = false
    }

    /**
     * The backend is chosen by the same preference test as in onCreate:
     * DownloadQueue.checkActiveDownloads on the default path,
     * DownloadTaskManager.refreshPollingState otherwise.
     */
    override fun onPause() {
        super.onPause()
        if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
            DownloadQueue.getInstance().checkActiveDownloads()
        } else {
            DownloadTaskManager.getInstance().refreshPollingState()
        }
    }

    /**
     * Restarts the progress timer or polling when its flag is off, setting the flag first. Then,
     * on every resume, it rebuilds the running panel and the finished list from the database.
     */
    override fun onResume() {
        super.onResume()
        if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
            val downloadQueue =
                DownloadQueue.getInstance()
            if (!downloadQueue.enabled) {
                downloadQueue.enabled = true
                downloadQueue.startProgressTimer()
            }
        } else {
            val downloadTaskManager = DownloadTaskManager.getInstance()
            if (!downloadTaskManager.polling) {
                downloadTaskManager.polling = true
                downloadTaskManager.startPolling()
            }
        }
        // One query serves both the running panel and the empty-screen check further down.
        val unfinishedDownloads = RoomDatabaseUtils.getInstance().getHomeDao().getUnfinished()
        if (unfinishedDownloads.isEmpty()) {
            val fragmentLack = findViewById<RelativeLayout>(R.id.fragmentRunning)
            fragmentLack.visibility = View.GONE
            val divider = findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
        } else {
            val fragmentLack = findViewById<RelativeLayout>(R.id.fragmentRunning)
            fragmentLack.visibility = View.VISIBLE
            var download: DownloadEntity? = null
            // The panel shows the first entry of the active backend's map when that map has any
            // entries, else the first unfinished row; "first" follows the map's key iteration
            // order.
            if (if (DownloadPrefs.companion.getInstance().isDefaultPath()) (DownloadQueue.getInstance()
                    .downloadingMap!!.size > 0) else (DownloadTaskManager.getInstance().activeTasks!!.size > 0)
            ) {
                if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
                    val downloadQueue =
                        DownloadQueue.getInstance()
                    if (downloadQueue.downloadingMap!!.size > 0) download =
                        downloadQueue.downloadingMap!!.keys.elementAt(0).let {
                            downloadQueue.downloadingMap!!.get(
                                it
                            )
                        }
                } else {
                    val downloadTaskManager = DownloadTaskManager.getInstance()
                    if (downloadTaskManager.activeTasks!!.size > 0) download =
                        downloadTaskManager.activeTasks!!.keys.elementAt(0).let {
                            downloadTaskManager.activeTasks!!.get(
                                it
                            )
                        }
                }
            } else download = unfinishedDownloads[0]

            if (download != null) {
                // States 2 and 3 both show the connecting text here; the speed appears only once a
                // progress event arrives. Any other state leaves the status text as it was.
                if (download.state == 2 || download.state == 3) {
                    val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                    tvDlProgress.text = getString(R.string.dl_connecting)
                } else if (download.state == 1) {
                    val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                    tvDlProgress.text = getString(R.string.dl_pause)
                } else if (download.state == 5) {
                    val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                    tvDlProgress.text = getString(R.string.dl_error_detail)
                }

                // Unlike updateDownloadView, the name here carries no episode suffix.
                val tvDlProgress = findViewById<TextView>(R.id.tvDlName)
                tvDlProgress.text = download.videoName
                val pb = findViewById<ProgressBar>(R.id.progressBar)
                pb.max = 100000
                // Same scale as updateDownloadView: 42.5 percent fills 42500 of 100000.
                pb.progress = (download.percentDownloaded * 1000).toInt()
            }
            val connectivityManager = BaseApplication.getContext().getSystemService(
                CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
            val activeNetwork = connectivityManager?.activeNetworkInfo
            val isMobileNetwork =
                (activeNetwork != null && activeNetwork.isConnected
                        && activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
            // This mobile warning is written after the state text so that it replaces it. The
            // NetConnectEvent flag is not consulted here.
            if (isMobileNetwork && !DownloadPrefs.companion.getInstance().isNetPlay()) {
                val tvDlProgress = findViewById<TextView>(R.id.tvDlProgress)
                tvDlProgress.text = getString(R.string.dl_no_mobile_download)
            }
        }

        // Clearing first matters because onResume runs on every return to the screen. Without it,
        // each resume would add the finished rows' lengths and counts onto the entries left from
        // the last pass.
        albumAdapter.data.clear()
        albumAdapter.notifyDataSetChanged()
        val localDao = RoomDatabaseUtils.getInstance().getHomeDao()
        val finishedDownloads = localDao.getFinished()
        // With no finished downloads the menu text is hidden and the method returns before the
        // divider or edit text is set. The empty message appears only when there are no unfinished
        // downloads either.
        if (finishedDownloads.isEmpty()) {
            val toolbar = findViewById<HeadView>(R.id.toolbar)
            toolbar.hideMenuText()
            if (unfinishedDownloads.isEmpty()) {
                val loadingView = findViewById<LoadingView>(R.id.loadingView)
                loadingView.showError(getString(R.string.dl_no_task))
            }
            return
        }

        if (!unfinishedDownloads.isEmpty()) {
            val divider = findViewById<View>(R.id.divider)
            divider.visibility = View.VISIBLE
        }
        val headView = findViewById<HeadView>(R.id.toolbar)
        headView.setMenuText(getString(R.string.dl_menu_edit))

        // Groups finished rows by videoId in query order. The first row of each videoId becomes
        // the list entry and later rows add to it, so filterList never holds more than one row.
        // Rows A 10, A 20 and B 5 give entry A with total 30 and count 2, and entry B with 5 and
        // 1.
        for (item in finishedDownloads) {
            val filterList: MutableList<DownloadEntity> = ArrayList()
            for (item2 in albumAdapter.data) if (item2!!.videoId.equals(item?.videoId)) filterList.add(
                item2
            )

            if (filterList.isEmpty()) {
                item.albumTotalLength = item.contentLength
                item.albumCount = 1
                albumAdapter.data.add(item)
            } else {
                for (father in filterList) {
                    father.albumTotalLength += item.contentLength
                    father.albumCount += 1
                }
            }
        }
        albumAdapter.notifyDataSetChanged()
    }
}
