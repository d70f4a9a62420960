/*
 * Holds process-wide speech state behind a lazily created singleton and starts speech recognition.
 * SpeechCheckSubscriber fills tts, recognizerComponent and recognizerReady, and TtsInitListener
 * sets ttsInitialized. startRecognition then builds a free-form recognition intent, targets
 * recognizerComponent when one was found, and launches it for a result.
 */
package app.voice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.voiceprj.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SpeechManager {

    public static SpeechManager instance;

    public TextToSpeech tts = null;
    public AtomicBoolean recognizerReady = new AtomicBoolean(false);
    public ComponentName recognizerComponent;
    public AtomicBoolean ttsInitialized = new AtomicBoolean(false);

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static SpeechManager getInstance() {
        if (SpeechManager.instance == null) {
            synchronized (SpeechManager.class) {
                if (SpeechManager.instance == null) {
                    SpeechManager.instance = new SpeechManager();
                }
            }
        }
        return SpeechManager.instance;
    }

    /**
     * Returns false only when no activity can handle the intent. An empty or null languageCode
     * leaves the choice of language to the recognizer.
     */
    public final boolean startRecognition(Activity activity, String languageCode) {
        final Intent listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Tell the recognizer which package is asking
        listenIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (!TextUtils.isEmpty(languageCode)) {
            listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        }

        // Use specific recognizer if set
        if (recognizerComponent != null) {
            // Without a component, the system resolves the intent to whatever recognizer is
            // installed.
            listenIntent.setComponent(recognizerComponent);
        }

        // Optional text that shows up on the speech input popup
        listenIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speech_tips));

        // The result comes back to the activity's onActivityResult with this request code
        try {
            activity.startActivityForResult(listenIntent, 65534);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Stop the text-to-speech engine
     */
    public final void stopSpeaking() {
        // Does nothing until SpeechCheckSubscriber has created the engine.
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * This shows only that the setup pass ran, not that a recognizer component was found.
     */
    public final boolean isRecognizerReady() {
        return recognizerReady.get();
    }

}
