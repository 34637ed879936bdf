// Stand-in for ByteDance/Volcengine's SpeechEngine SDK (not served by any registry): only the
// members the app calls. The cloud recognizer can't be had, so the engine hands the audio to
// Debian's pocketsphinx (pocketsphinx_continuous with pocketsphinx-en-us) run as a process.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {
    private SpeechEngineGenerator() {
    }

    public static boolean PrepareEnvironment(Context context, Application application) {
        return true;
    }

    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
