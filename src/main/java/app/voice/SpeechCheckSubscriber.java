/*
 * Prepares speech support once for an RxJava Observable and reports it. If the shared
 * SpeechManager is already marked ready, subscribe completes without emitting. Otherwise it
 * creates the text-to-speech engine if absent, makes sure the AppConfig singleton exists, and
 * looks for a recognizer activity from one of two hard-coded packages. It then marks the manager
 * ready and emits true before completing. The component it finds is stored on the manager, and
 * startRecognition targets it.
 */
package app.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import config.AppConfig;

import okhttp3.OkHttpClient;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SpeechCheckSubscriber implements ObservableOnSubscribe<Boolean> {

    public final SpeechManager manager;
    public final Context context;

    public SpeechCheckSubscriber(SpeechManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // An empty completion therefore also means the setup already ran. It does not mean
        // failure.
        if (this.manager.recognizerReady.get()) {
            emitter.onComplete();
        } else {
            // Initialize the text-to-speech engine first
            if (this.manager.tts == null) {
                // TtsInitListener later records the engine's init status in the manager's
                // ttsInitialized flag.
                this.manager.tts = new TextToSpeech(context, new TtsInitListener(manager));
            }

            {
                // Make sure the shared configuration exists
                if (AppConfig.instance == null) {
                    synchronized (AppConfig.class) {
                        if (AppConfig.instance == null) {
                            AppConfig.instance = new AppConfig();
                        }
                    }
                }

                // HTTP client with 30 second timeouts and the platform's default certificate checks
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                builder.writeTimeout(30L, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(false);
                builder.build();

                // Look for a Google speech recognition activity on the system
                SpeechManager mgr = this.manager;
                final Context mContext = this.context;
                try {
                    final Intent listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // Initialize to null first, then replace with an appropriate ComponentName if it exists
                    mgr.recognizerComponent = null;
                    final List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(listenIntent, 0);

                    // The first activity whose application package equals either listed name wins.
                    // Entries without activity or application info are skipped.
                    for (int i = 0, size = resolveInfos.size(); i < size; i++) {
                        final ResolveInfo ri = resolveInfos.get(i);
                        final ActivityInfo info = ri.activityInfo;
                        if (info != null) {
                            final ApplicationInfo application = info.applicationInfo;
                            if (application != null) {
                                if ("com.google.android.googlequicksearchbox".equals(application.packageName)
                                        || "com.google.android.tts".equals(application.packageName)) {
                                    mgr.recognizerComponent = new ComponentName(application.packageName, info.name);
                                    break;
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Lookup errors are only logged, so the manager is still marked ready below
                    // with whatever component was found.
                    e.printStackTrace();
                }
            }
            manager.recognizerReady.set(true);

            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

}
