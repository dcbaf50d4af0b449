// Stand-in for the UCloud player SDK's video view (com.ucloud.player.widget.v2.UVideoView): decodes nothing.
// A plain black view that plays a path for 60 seconds, driven by a Handler on the main looper: it reports
// start, position (every second) and completion as a player would.
package com.ucloud.player.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ucloud.common.api.base.BaseInterface;

public class UVideoView extends View {
    public static final int EVENT_PLAY_START = 1;
    public static final int EVENT_PLAY_PAUSE = 2;
    public static final int EVENT_PLAY_STOP = 3;
    public static final int EVENT_PLAY_COMPLETION = 4;
    public static final int EVENT_PLAY_RESUME = 6;

    private static final int TICK_MS = 1000;
    private static final int STANDIN_DURATION = 60000;

    public interface Callback extends BaseInterface {
        void onEvent(int what, String message);
    }

    public interface PositionListener {
        void onPosition(int ms);
    }

    public enum DefinitionType {
        SD, HD
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private PositionListener positionListener;
    private String path;
    private int duration;
    private int position;
    private boolean prepared;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + TICK_MS);
            reportPosition();
            if (position >= duration) {
                playing = false;
                event(EVENT_PLAY_COMPLETION);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public UVideoView(Context context) {
        this(context, null);
    }

    public UVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    /** Opens a path; an empty path leaves the view idle. Playback begins with start(). */
    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        duration = STANDIN_DURATION;
        position = 0;
        // Any non-empty path counts as prepared at once, with no check that the file exists and no
        // error event, while a real player opens the media first and fails on a bad path.
        prepared = !TextUtils.isEmpty(path);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    event(EVENT_PLAY_START);
                    handler.postDelayed(tick, TICK_MS);
                }
            }
        });
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacksAndMessages(null);
            event(EVENT_PLAY_PAUSE);
        }
    }

    public void seekTo(int ms) {
        if (prepared) {
            position = Math.max(0, Math.min(duration, ms));
            reportPosition();
        }
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        boolean wasActive = prepared;
        playing = false;
        prepared = false;
        position = 0;
        if (wasActive) {
            event(EVENT_PLAY_STOP);
        }
    }

    public void release() {
        stopPlayback();
        callback = null;
        positionListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public int getCurrentPosition() {
        return position;
    }

    private void reportPosition() {
        if (positionListener != null) {
            positionListener.onPosition(position);
        }
    }

    private void event(int what) {
        if (callback != null) {
            callback.onEvent(what, "");
        }
    }
}
