package com.obleza.main.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the default network comes or goes; the download screens show the offline state
 * from it. watch() registers the callback that posts it (once, from the Application).
 */
public final class NetConnectEvent {
    private final boolean connected;

    public NetConnectEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public static void watch(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                EventBus.getDefault().post(new NetConnectEvent(true));
            }

            @Override
            public void onLost(Network network) {
                EventBus.getDefault().post(new NetConnectEvent(false));
            }
        });
    }
}
