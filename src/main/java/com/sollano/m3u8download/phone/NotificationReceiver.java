/*
 * Handles a broadcast by opening a download detail screen. It reads the PACKAGE_ID meta-data value
 * from the app's own manifest entry and starts an activity whose action is that value followed by
 * "_download_detail".
 */
package com.sollano.m3u8download.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays "unknown" when there is no context or the lookup throws. A bundle without the key
        // yields "null" through String.valueOf, so the action becomes "null_download_detail".
        String packageName = "unknown";
        try {
            PackageManager packageManager = context == null ? null : context.getPackageManager();// 获取packagemanager
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);// 获取应用信息
                Bundle bundle = applicationInfo.metaData; // 获取附加信息
                if (bundle != null) {
                    packageName = String.valueOf(bundle.get("PACKAGE_ID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Receiver", "NotificationReceiver -> " + packageName);

        Intent startIntent = new Intent();
        startIntent.setAction(packageName + "_download_detail"); //设置Intent Action属性，那么只有Intent Action属性与IntentFilter中action中的条目一致，这个intent才能启动
        // Required because a receiver's context is not an activity, and starting an activity from
        // it needs a new task.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(startIntent);
        }
    }
}
