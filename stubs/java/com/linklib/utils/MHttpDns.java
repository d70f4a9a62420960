// Stand-in for the maker's com.linklib.utils.MHttpDns: the OkHttp name lookup of the image client,
// here the system's resolver.
package com.linklib.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class MHttpDns implements Dns {
    public MHttpDns(Context context) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
