/*
 * Looks up an episode's subtitle record in the tag database, downloads the file and emits its
 * local path as a SubtitleSource, then completes. The OkHttp call is blocking and runs on the
 * subscribing thread, which waits for the whole download. A failed download ends the stream with
 * onError instead of onComplete.
 */
package loader;

import android.content.Context;

import com.linklib.utils.HostUtil;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodSub;
import com.prinolix.utils.VodTagHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import app.subtitle.SubtitleSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import subtitle.SubtitleLoader;

/**
 * The subtitle of one episode (numbered from 1) in one language, as stored with the movie's
 * detail: downloads the file from the vod host with the given headers into SubtitleLoader's folder
 * and emits it. Only completes when the episode has no subtitle in that language.
 */
public final class PlayUrlRequest implements ObservableOnSubscribe<SubtitleSource> {
    public final String lang;
    public final int episode;
    public final int vodId;
    public final Context context;
    public final Map<String, String> headers;

    public PlayUrlRequest(String lang, int episode, int vodId, Context context, Map<String, String> headers) {
        this.lang = lang;
        this.episode = episode;
        this.vodId = vodId;
        this.context = context;
        this.headers = headers;
    }

    @Override
    public void subscribe(ObservableEmitter<SubtitleSource> emitter) {
        VodSub sub = VodTagDBMgr.Ins().queryVodTagSub(vodId, episode, lang);
        if (sub != null) {
            String url = VodTagHelper.get().makeAbsUrl(HostUtil.Ins().getCurVodHost(), sub.getUrl());
            Request.Builder request = new Request.Builder().url(url);
            if (headers != null) {
                request.headers(Headers.of(headers));
            }
            // The name is unique per movie, episode and language. For example, vodId 12, episode 3
            // and lang "en" give 12_3_en.srt, so a later download of the same subtitle overwrites
            // the file.
            File file = new File(SubtitleLoader.dir(context), vodId + "_" + episode + "_" + lang + ".srt");
            try (Response response = PlayUrlLoader.get().client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(url + " -> " + response.code());
                }
                // mkdirs creates the subtitles folder if it does not exist yet. The whole body is
                // then read into memory and written in one go.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
            } catch (IOException e) {
                // tryOnError reports the failure unless the subscriber has already disposed. The
                // return skips onNext and onComplete, so the stream ends with the error alone.
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(new SubtitleSource(file.getPath()));
        }
        emitter.onComplete();
    }
}
