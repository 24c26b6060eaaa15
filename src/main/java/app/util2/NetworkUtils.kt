/*
 * Reads two facts about the device network. getCarrierType turns the SIM operator code and the
 * mobile-data setting into an integer code, returning -1 or -2 early when there is no SIM or
 * mobile data is off. isVpnConnected scans the network interfaces for an active tunnel or
 * point-to-point interface by name.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {

    // -1 无SIM卡，-2 移动数据未开启，1 移动，2 联通，3 电信，0 其他
    @JvmStatic
    fun getCarrierType(context: Context): Int {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // No SIM operator code gives -1 before mobile data is checked, so a device with no SIM
        // never returns -2.
        if (TextUtils.isEmpty(tm.simOperator))
            return -1
        var isDataConnected = false

        try {
            // getMobileDataEnabled is read through reflection. On failure, TelephonyManager is
            // asked instead where the platform offers it.
            val methodIsMobileDataEnabled = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
            methodIsMobileDataEnabled.isAccessible = true
            // A private method of ConnectivityManager is called through reflection. If it throws,
            // the public TelephonyManager.isDataEnabled is used on API 26 and up; on older
            // versions the value stays false.
            isDataConnected = methodIsMobileDataEnabled.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) as Boolean
        } catch (t: Throwable) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    isDataConnected = tm.isDataEnabled
                } catch (e: Throwable) {
                    Log.d("isMobileDataEnabled", "TelephonyManager data check encountered exception")
                }
            }
        }

        // A data check that fails on both paths leaves false, so it returns -2 as if data were
        // off.
        if (!isDataConnected) {
            return -2
        }
        val tma = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val srcTelcode = tma.simOperator

        // Exact string matches on the operator code. For example, "46003" falls through the first
        // two groups and returns 3; a code in no group returns 0.
        if ("46001" == srcTelcode || "46006" == srcTelcode || "46009" == srcTelcode) {
            return 2
        }

        if ("46000" == srcTelcode || "46002" == srcTelcode || "46004" == srcTelcode || "46007" == srcTelcode) {
            return 1
        }

        return if ("46003" == srcTelcode || "46005" == srcTelcode || "46011" == srcTelcode) {
            3
        } else 0
    }

    @JvmStatic
    fun isVpnConnected(): Boolean {
        try {
            val niList = NetworkInterface.getNetworkInterfaces()
            if (niList != null) {
                for (intf in Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are skipped, so a tunnel
                    // interface that exists but is not active is not counted.
                    if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                        continue
                    }
                    // Detection goes only by the names tun0 and ppp0; a tunnel with any other name
                    // is not found.
                    if ("tun0" == intf.name || "ppp0" == intf.name) {
                        return true
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Also reached when listing the interfaces throws, so an error is reported as no VPN.
        return false
    }
}
