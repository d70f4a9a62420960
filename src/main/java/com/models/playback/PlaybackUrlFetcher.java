package com.models.playback;

import android.content.Context;
import android.text.TextUtils;

import config.AppConfig;

import com.linklib.utils.OKHttpUtils;
import com.linklib.utils.Utils;
import com.utils.AppMain;

/**
 * PlaybackUrlFetcher
 */
public final class PlaybackUrlFetcher extends Thread {
    public final String url;

    public PlaybackUrlFetcher(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        String data = "";
        int retries = 3;

        // retry while the response is empty
        do {
            String url = this.url;
            OKHttpUtils instance = OKHttpUtils.getIns();
            AppConfig config = AppConfig.get();
            Context ctx = AppMain.ctx();
            boolean refresh = false;
            data = instance.getUrlStr(url, config.getParams(ctx, refresh));

            if (!TextUtils.isEmpty(data)) {
                break;
            }

            // Up to four requests are made: the first plus three retries. An empty final result is
            // still written.
            int i = retries - 1;
            if (retries <= 0) {
                break;
            }

            retries = i;

        } while (true);
        Context cxt = AppMain.ctx();
        Utils.saveDataToSD(cxt, "fct.json", data);
    }
}
