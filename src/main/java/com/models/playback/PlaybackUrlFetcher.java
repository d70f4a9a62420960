/*
 * Requests a url on its own thread with the app's request parameters, retrying while the response
 * is empty, and writes the last response, empty or not, to fct.json.
 */
package com.models.playback;

import android.text.TextUtils;

import config.AppConfig;

import com.linklib.utils.OKHttpUtils;
import com.linklib.utils.Utils;
import com.utils.AppMain;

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
            data = OKHttpUtils.getIns().getUrlStr(url, AppConfig.get().getParams(AppMain.ctx(), false));

            if (!TextUtils.isEmpty(data)) {
                break;
            }

            // At most four requests: retries steps 3, 2, 1, 0, and the check at 0 stops after the
            // fourth empty reply.
            int i = retries - 1;
            if (retries <= 0) {
                break;
            }

            retries = i;

        } while (true);
        Utils.saveDataToSD(AppMain.ctx(), "fct.json", data);
    }
}
