// Stand-in for the maker's com.linklib.utils.NetType: a network interface of the device and its
// hardware address.
package com.linklib.utils;

import android.content.Context;

import java.net.NetworkInterface;

public enum NetType {
    ETH("eth0");

    private final String ifName;

    NetType(String ifName) {
        this.ifName = ifName;
    }

    /** The MAC as upper-case "AA:BB:CC:DD:EE:FF", or "" when the interface has none. */
    public String getMac(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(ifName);
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder b = new StringBuilder();
            for (byte x : mac) {
                b.append(b.length() > 0 ? ":" : "").append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            MLog.e("NetType", "getMac: " + e);
            return "";
        }
    }
}
