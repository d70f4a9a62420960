// Stand-in for the maker's com.linklib.utils.HostUtil: the data and vod hosts, both the origin
// (scheme, host, port) of the server address the app gives UsrInfo. When the Java system property
// dreamtube.server is set (e.g. http://127.0.0.1:8080), it replaces that origin in every server
// address, so runs and tests reach a local server.
package com.linklib.utils;

import com.linklib.data.UsrInfo;

import java.util.regex.Matcher;

public final class HostUtil {
    private static final HostUtil INS = new HostUtil();

    public static HostUtil Ins() {
        return INS;
    }

    /** Replaces the scheme, host and port of url with the dreamtube.server address when set. */
    public static String server(String url) {
        String server = System.getProperty("dreamtube.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server.replaceAll("/+$", "")));
    }

    private static String origin() {
        String host = UsrInfo.Ins().getInnerHost();
        if (host == null) {
            return "";
        }
        int start = host.indexOf("://");
        int end = host.indexOf('/', start < 0 ? 0 : start + 3);
        return end < 0 ? host : host.substring(0, end);
    }

    public String getCurDataHost() {
        return origin();
    }

    public String getCurVodHost() {
        return origin();
    }
}
