/*
 * Records in the owning SpeechManager whether the text-to-speech engine initialized, storing true
 * only for TextToSpeech.SUCCESS.
 */
package app.voice;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final SpeechManager owner;

    public TtsInitListener(SpeechManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        owner.ttsInitialized.set((status == TextToSpeech.SUCCESS));
    }

}
