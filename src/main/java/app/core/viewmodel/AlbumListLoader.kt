package app.core.viewmodel

import android.text.TextUtils
import app.core.api.AlbumApi
import app.net.RetrofitClient
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.AlbumModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AlbumListLoader(
    private val onError: (String?) -> Unit,
    private val id: Int,
    private val version: Int,
    private val onSuccess: (AlbumModel) -> Unit
) {
    suspend fun load() {
        try {
            // Refuse to load while an HTTP proxy is configured
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                onError("为了网络安全，请关闭代理或VPN再使用！")
                return
            }
            val album = withContext(Dispatchers.IO) {
                val dao = RoomDatabaseUtils.getInstance().downloadDao
                val existing = dao.getById(id)
                if (existing != null && existing.version == version) {
                    return@withContext existing
                }
                dao.deleteById(id)
                val fetched = RetrofitClient.createService(
                    AlbumApi::class.java
                ).getAlbum(id, version)
                if (fetched != null) {
                    fetched.id = id
                    dao.insert(fetched)
                }
                fetched
            }
            if (album == null) {
                onError(null)
                return
            }
            onSuccess(album)
        } catch (e: Exception) {
            e.printStackTrace()
            onError(null)
        }
    }
}
