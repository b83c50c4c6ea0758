/*
 * Wraps one shared iFlytek SpeechSynthesizer held in a static field. init creates and configures
 * it, and the speak and stop calls then use it, so init must run first or those calls throw
 * NullPointerException.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechUtil {
    private static SpeechSynthesizer synthesizer;
    private static final String TAG = SpeechUtil.class.getSimpleName();

    public static void init(Context context) {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        synthesizer.setParameter("voice_name", "xiaoyan");
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("volume", "80");
        // 设置合成
        synthesizer.setParameter("engine_type", "cloud");
    }

    public static void startSpeaking(String content, SynthesizerListener listener) {
        // A request that arrives while speech is still playing is dropped, not queued.
        if (!synthesizer.isSpeaking()) {
            Log.i(TAG, "length=" + content.length());
            synthesizer.startSpeaking(content, listener);
        }
    }

    public static void stopSpeaking() {
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }

    }
}
