/* Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served by any registry): there is
 * no speech engine behind the stand-in, so nothing is ever spoken. startSpeaking() reports to its
 * listener (on the main thread) that synthesis is unavailable: onCompleted with a SpeechError,
 * without onSpeakBegin. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Result code for "no speech engine available". */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_ENGINE_UNAVAILABLE);
                }
            });
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public boolean isSpeaking() {
        return false;
    }

    /** @return the error code also given to the listener */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_ENGINE_UNAVAILABLE, "speech synthesis is not available"));
                }
            });
        }
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public void stopSpeaking() {
    }
}
