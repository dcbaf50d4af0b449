// Stand-in for the text2speech library (com.liangmayong.text2speech.Text2Speech): speaks nothing, logs the text it would say.
package com.liangmayong.text2speech;

import android.content.Context;
import android.util.Log;

public final class Text2Speech {
    private Text2Speech() {
    }

    public static void speech(Context context, String text, boolean interrupt) {
        Log.i("Text2Speech", (interrupt ? "speak (interrupting): " : "speak: ") + text);
    }
}
