package app.core.viewmodel

import android.text.TextUtils
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.db.entity.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BaseHttpLoader(
    private val onError: (String?) -> Unit,
    private val request: suspend () -> BaseModel?,
    private val onSuccess: (BaseModel) -> Unit
) {
    suspend fun load() {
        try {
            // Refuse to load while an HTTP proxy is configured
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                val errMsg =
                    BaseApplication.getAppContext().resources.getString(R.string.error_not_user_proxy)
                onError(errMsg)
                return
            }
            val model = withContext(Dispatchers.IO) {
                request()
            }
            if (model == null) {
                onError(null)
                return
            }
            if (model.success == "true") {
                onSuccess(model)
            } else {
                onError(model.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(null)
        }
    }
}
