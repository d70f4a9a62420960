// Stand-in for the maker's com.linklib.utils.NetUtils: the Wi-Fi signal level.
package com.linklib.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class NetUtils {

    /** The current Wi-Fi signal as a level from 0 to levels - 1. */
    public static int getWifiSingleLevel(Context context, int levels) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), levels);
    }
}
