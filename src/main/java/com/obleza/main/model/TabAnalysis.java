/*
 * sendEvent posts a new instance with isListClick set to false on EventBus's default bus.
 * Instances built any other way keep the true default.
 */
package com.obleza.main.model;

import org.greenrobot.eventbus.EventBus;

public class TabAnalysis {
    public boolean isListClick = true;

    public static void sendEvent() {
        TabAnalysis tabRefreshEvent = new TabAnalysis();
        tabRefreshEvent.isListClick = false;
        EventBus.getDefault().post(tabRefreshEvent);
    }
}
