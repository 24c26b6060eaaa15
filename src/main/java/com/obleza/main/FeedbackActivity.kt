/*
 * Shows the user's feedback conversation and sends new feedback messages. onCreate binds
 * feedbackList to a FeedbackAdapter in the RecyclerView, creates the presenter and registers it as
 * a lifecycle observer, then either opens the retry dialog when offline or calls loadFeedbacks.
 * loadFeedbacks requests the history through the presenter; on success it appends the returned
 * entries plus a synthesized system-message entry, and reports that system message back to the
 * server through sendSysMsgAsFeedback. Taps go to CommonUtils.dispatchNoDoubleClick;
 * onNoDoubleClick validates the input and connectivity before sending. The error dialog's confirm
 * button reruns loadFeedbacks.
 */
package com.obleza.main

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.Toast
import com.cntvall.mvideo.R
import com.umeng.analytics.MobclickAgent
import com.obleza.common.base.BaseApplication
import com.obleza.main.model.FeedbackInfo
import com.obleza.main.model.FeedbackInfoResponse
import com.obleza.main.model.SysMsg
import com.obleza.common.widget.LoadingView
import com.obleza.main.present.FeedbackPresenter
import com.obleza.main.widget.HeadView
import com.obleza.main.widget.WrapContentLinearLayoutManager
import app.ui.listener.FeedbackSendCallback
import app.ui.listener.FeedbackSubmitCallback
import app.list.adapters.FeedbackAdapter
import app.core.api.FeedbackApi
import app.data.loader.FeedbackInfoCallback
import app.data.loader.FeedbackResponseCallback
import app.data.loader.FeedbackSubmitCallback as SendResultCallback
import app.data.loader.GeneralErrorCallback
import app.data.loader.NetworkErrorCallback
import app.data.loader.ReportErrorCallback
import app.analytics.AnalyticsContextHolder
import app.util.CommonUtils
import app.base.BaseActivity
import app.base.OnNoDoubleClickListener
import app.util2.AppUtils
import app.util2.ToastHolder
import app.net.RetrofitClient
import app.net.callback.LoginCallback

class FeedbackActivity : BaseActivity(), OnNoDoubleClickListener {

    /**
     * Every request in this class runs inside presenter?.let, so while this is null, loading,
     * sending and system-message reports all silently do nothing.
     */
    var presenter: FeedbackPresenter? = null
    var adapter: FeedbackAdapter? = null
    var feedbackList: ArrayList<FeedbackInfo> = ArrayList()

    override fun onClick(v: View?) {
        CommonUtils.dispatchNoDoubleClick(this, v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedback)
        val headView = findViewById<HeadView>(R.id.headView)!!
        val feedback_rc = findViewById<RecyclerView>(R.id.feedback_rc)!!
        val feedback_send_tv = findViewById<TextView>(R.id.feedback_send_tv)!!
        val loadingView = findViewById<LoadingView>(R.id.loadingView)!!

        headView.setTitleAndEdit(getString(R.string.message_feedback))

        // A fresh list is created here and handed to the adapter below; loadFeedbacks later
        // appends to feedbackList and then calls notifyDataSetChanged.
        feedbackList = ArrayList()
        feedback_rc.layoutManager = WrapContentLinearLayoutManager(this)
        adapter = FeedbackAdapter(this, feedbackList)
        feedback_rc.adapter = adapter

        feedback_send_tv.setOnClickListener(this)

        /**
         * 检测有无网络
         */
        val mConnectivityManager = BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no active network, so netState is true only when
        // a network exists and reports itself connected.
        val netState = mNetworkInfo != null && mNetworkInfo.isConnected

        // The presenter is created offline too, so a later send or retry can use it.
        presenter = FeedbackPresenter()
        // The presenter is registered with the lifecycle before either branch below can issue a
        // request through it.
        lifecycle.addObserver(presenter!!)
        // Offline, no spinner is shown; the dialog's confirm button later retries the load and
        // shows the spinner itself.
        if (!netState) {
            showErrorDialog()
        } else {
            loadingView.showLoading()
            loadFeedbacks()
        }

    }

    override fun onNoDoubleClick(v: View?) {
        when (v!!.id) {
            R.id.feedback_send_tv -> {
                val feedback = findViewById<EditText>(R.id.feedback_input_et)!!.text.toString()
                // The trimmed check catches whitespace-only input: "   " is not empty but trims to
                // "", so the user gets a toast and nothing is sent.
                if (TextUtils.isEmpty(feedback) || TextUtils.isEmpty(feedback.trim())) {
                    val errorInfo = BaseApplication.getAppContext().resources.getString(R.string.input_feedback_content)
                    try {
                        // One shared toast is created once and then updated with setText, so
                        // repeated errors replace its text; any exception is printed and the
                        // method still returns.
                        if (ToastHolder.toast == null) {
                            ToastHolder.toast = Toast.makeText(BaseApplication.getAppContext(), errorInfo, Toast.LENGTH_LONG)
                        } else {
                            ToastHolder.toast!!.setText(errorInfo)
                        }
                        ToastHolder.toast?.show()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }

                    return
                }
                // Square brackets become braces before sending, e.g. "a[1]" becomes "a{1}"; the
                // analytics event below still records the raw, untrimmed text.
                val feedbackContent = feedback.replace("[", "{").replace("]", "}")
                /**
                 * 检测有无网络
                 */
                val mConnectivityManager = BaseApplication.getAppContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                val netState = mNetworkInfo != null && mNetworkInfo.isConnected

                // Connectivity is checked again at send time because the network may have changed
                // since onCreate.
                if (!netState) {
                    val errorInfo = BaseApplication.getAppContext().resources.getString(R.string.error_net)
                    try {
                        if (ToastHolder.toast == null) {
                            ToastHolder.toast = Toast.makeText(BaseApplication.getAppContext(), errorInfo, Toast.LENGTH_LONG)
                        } else {
                            ToastHolder.toast!!.setText(errorInfo)
                        }
                        ToastHolder.toast?.show()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }

                    return
                }
                //友盟统计 反馈次数
                val paramsMap = HashMap<String, Any>()
                paramsMap["feedback"] = feedback
                MobclickAgent.onEventObject(AnalyticsContextHolder.context, "event_feedback", paramsMap)
                Log.d("analysis", "event_feedback -> $paramsMap")

                // The spinner is shown and the send button disabled so a second tap cannot start
                // another request; this method never re-enables the button.
                findViewById<LoadingView>(R.id.loadingView)!!.showLoading()
                findViewById<TextView>(R.id.feedback_send_tv)!!.isEnabled = false
                // The sent text is both bracket-replaced and trimmed, e.g. " [hi] " becomes
                // "{hi}".
                val msg = feedbackContent.trim()
                presenter?.let {
                    val sendCallback = FeedbackSendCallback(this)
                    val requestParams = HashMap<String, String>()
                    requestParams["device_id"] = CommonUtils.getDeviceId()
                    requestParams["platform"] = "mobile-android"
                    requestParams["version_number"] = AppUtils.getVersionCode(BaseApplication.getAppContext()).toString()
                    requestParams["version_code"] = AppUtils.getVersionName(BaseApplication.getAppContext())
                    requestParams["msg"] = msg
                    requestParams["channel"] = AppUtils.getChannel()
                    // action_date here is in milliseconds, while the synthesized entries in
                    // loadFeedbacks use seconds.
                    requestParams["action_date"] = System.currentTimeMillis().toString()
                    // Both the result callback and the error callback wrap the same
                    // FeedbackSendCallback, so success and failure are reported to one place.
                    it.request(RetrofitClient.createService(FeedbackApi::class.java)
                            .getFeedbacks(requestParams),
                            SendResultCallback(msg, sendCallback),
                            GeneralErrorCallback(sendCallback))
                }
            }
        }
    }

    /**
     * 获取反馈列表
     */
    fun loadFeedbacks(){
        // If the presenter is null, nothing is requested and a spinner shown by the caller stays
        // visible.
        presenter?.let {
            val loadingView = findViewById<LoadingView>(R.id.loadingView)!!
            val callback = object : LoginCallback {
                override fun onSuccess(result: Any) {
                    // The cast is unchecked; a result of any other type throws ClassCastException
                    // here.
                    val t = result as FeedbackInfoResponse
                    loadingView.hideAll()

                    // Four cases: list and system message with content present, the message is
                    // reported and appended as the last entry; list null and no system message,
                    // the error dialog opens and nothing is added; list null with a system
                    // message, a one-entry list is built even if its content is null, but it is
                    // reported only when content is present.
                    var mFeedbackList: MutableList<FeedbackInfo>? = t.feedbacks
                    val sysMsg = t.sysmsg

                    if (mFeedbackList != null) {
                        if (sysMsg != null) {
                            if (sysMsg.content != null) {
                                sendSysMsgAsFeedback(this@FeedbackActivity,sysMsg)
                                val newFeedbackInfo = FeedbackInfo()
                                // actionDate is stored in seconds, e.g. 12345678 ms becomes 12345.
                                newFeedbackInfo.actionDate = System.currentTimeMillis() / 1000
                                newFeedbackInfo.msg = sysMsg.content
                                // roleId 2 is the value given to every synthesized system-message
                                // entry, in both branches.
                                newFeedbackInfo.roleId = 2
                                mFeedbackList.add(newFeedbackInfo)
                            }
                        }
                    } else {
                        if (sysMsg == null) {
                            showErrorDialog()
                            return
                        } else {
                            val newFeedbackInfo = FeedbackInfo()
                            newFeedbackInfo.actionDate = System.currentTimeMillis() / 1000
                            newFeedbackInfo.msg = sysMsg.content
                            newFeedbackInfo.roleId = 2
                            mFeedbackList = mutableListOf(newFeedbackInfo)
                            if (sysMsg.content != null) {
                                sendSysMsgAsFeedback(this@FeedbackActivity, sysMsg)
                            }
                        }

                    }
                    // Entries are appended, not replaced, so anything already in feedbackList
                    // stays; the view then scrolls to the last item.
                    feedbackList.addAll(mFeedbackList)
                    adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.feedback_rc)!!.scrollToPosition(feedbackList.size - 1)
                }

                override fun onError(ex: Throwable) {

                    // Any request failure hides the spinner and offers the retry dialog.
                    loadingView.hideAll()
                    showErrorDialog()
                }

            }

            // 从应用的meta-data中读取渠道号
            val context = BaseApplication.getAppContext()
            // The channel comes from the manifest meta-data key CHANNEL_VALUE; if the key is
            // absent the template yields "null", and missing meta-data, a null package manager or
            // any exception gives "unknown". The send paths use AppUtils.getChannel instead.
            val channel: String = try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        "${metaData.get("CHANNEL_VALUE")}"
                    } else {
                        "unknown"
                    }
                } else {
                    "unknown"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "unknown"
            }

            // The history request carries device id, platform, current time in milliseconds and
            // channel; both callbacks wrap the same LoginCallback, so onSuccess or onError handles
            // the outcome.
            it.request(RetrofitClient.createService(FeedbackApi::class.java).getFeedbackInfo(CommonUtils.getDeviceId(),
                    "mobile-android", System.currentTimeMillis(), channel),
                    FeedbackInfoCallback(callback),
                    NetworkErrorCallback(callback))

        }
    }

    /**
     * Confirm dismisses the dialog, reloads and shows the spinner; cancel only dismisses, leaving
     * the list and loading view as they are.
     */
    fun showErrorDialog(){
        showDialog(BaseApplication.getAppContext().resources.getString(R.string.dialog_title_tip),
                BaseApplication.getAppContext().resources.getString(R.string.feedback_error),
                BaseApplication.getAppContext().resources.getString(R.string.btn_confirm),
                View.OnClickListener {
                    val closed = NO_CODE
                    if (null != commonDialog) {
                        commonDialog!!.dismiss()
                    }
                    loadFeedbacks()
                    findViewById<LoadingView>(R.id.loadingView)!!.showLoading()
                },
                BaseApplication.getAppContext().resources.getString(R.string.btn_cancel),
                View.OnClickListener {
                    val closed = NO_CODE
                    if (null != commonDialog) {
                        commonDialog!!.dismiss()
                    }
                })
    }

    companion object {

        const val NO_CODE = 0

        /**
         * 将系统消息以反馈的形式上报到服务器
         */
        private fun sendSysMsgAsFeedback(activity: FeedbackActivity, sysMsg: SysMsg) {
            // Takes the activity explicitly because the companion has no instance; callers invoke
            // it only after checking that sysMsg.content is non-null, which keeps the content!!
            // below from throwing.
            activity.presenter?.let {
                val submitCallback = FeedbackSubmitCallback()
                val requestParams = HashMap<String, String>()
                requestParams["device_id"] = CommonUtils.getDeviceId()
                requestParams["platform"] = "mobile-android"
                requestParams["version_number"] = AppUtils.getVersionCode(BaseApplication.getAppContext()).toString()
                requestParams["version_code"] = AppUtils.getVersionName(BaseApplication.getAppContext())
                requestParams["msg"] = sysMsg.content!!
                requestParams["channel"] = AppUtils.getChannel()
                requestParams["action_date"] = System.currentTimeMillis().toString()
                // news_id ties this report to the system message id, which is the only field that
                // differs from a user-sent feedback request.
                requestParams["news_id"] = sysMsg.id.toString()
                // The submit callback is built without the activity, so the outcome of this report
                // does not touch the screen's list or loading view.
                it.request(RetrofitClient.createService(FeedbackApi::class.java)
                        .getFeedbacks(requestParams),
                        FeedbackResponseCallback(submitCallback),
                        ReportErrorCallback(submitCallback))
            }
        }
    }
}
