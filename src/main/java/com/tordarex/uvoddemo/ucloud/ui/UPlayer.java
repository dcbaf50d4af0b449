package com.tordarex.uvoddemo.ucloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.ucloud.player.widget.v2.UVideoView;

/**
 * Player view of the video and live screens: the UVideoView with the UBottomViewNew control bar
 * over its bottom edge. It forwards the view's events (1 started, 2 paused, 3 stopped, 4 completed)
 * and positions (ms) to the screen, and keeps the bar's play icon in step with them.
 */
public class UPlayer extends RelativeLayout implements UVideoView.Callback, UBottomViewNew.Callback {

    public interface PositionCallback {
        void onPosition(int ms);
    }

    /** The bar hides this long after the last touch while a video plays. */
    private static final int BAR_TIMEOUT_MS = 3000;
    private static final float[] BRIGHTNESS = {0.2f, 0.4f, 0.6f, 0.8f, 1f};

    private final UVideoView mVideoView;
    private final UBottomViewNew mBottomView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private UVideoView.Callback mCallback;
    private PositionCallback mPositionCallback;
    private String mPath;
    private int mRatio;
    private int mDecoder;
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean mFullscreen;
    private int mNormalHeight;
    private int mBrightness = BRIGHTNESS.length - 1;

    private final Runnable mHideBar = new Runnable() {
        @Override
        public void run() {
            mBottomView.setVisibility(View.GONE);
        }
    };

    public UPlayer(Context context) {
        this(context, null);
    }

    public UPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_uplayer, this, true);
        mVideoView = (UVideoView) findViewById(R.id.video_view);
        mBottomView = (UBottomViewNew) findViewById(R.id.bottom_view);
        mBottomView.setPlayerController(this);
        mBottomView.registerCallback(this);
        findViewById(R.id.img_btn_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleScreenStyle();
                showNavigationBar(0);
            }
        });
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomView.getVisibility() == View.VISIBLE) {
                    mHideBar.run();
                } else {
                    showNavigationBar(0);
                }
            }
        });
    }

    /** Binds the player to its screen; called again on each resume, after release or stop. */
    public void init(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mVideoView.registerCallback(this);
        mVideoView.setOnPositionListener(new UVideoView.PositionListener() {
            @Override
            public void onPosition(int ms) {
                if (mPositionCallback != null) {
                    mPositionCallback.onPosition(ms);
                }
            }
        });
    }

    public void registerCallback(UVideoView.Callback callback) {
        mCallback = callback;
    }

    public void registerPositionCallback(PositionCallback callback) {
        mPositionCallback = callback;
    }

    /** Display ratio (0 = fit the view); the stand-in view draws no frames, so it is only kept. */
    public void setRatio(int ratio) {
        mRatio = ratio;
    }

    /** Decoder (0 hardware, 1 software); kept for the view, which decodes nothing. */
    public void setDecoder(int decoder) {
        mDecoder = decoder;
    }

    /** Opens the path and starts playing it. */
    public void setVideoPath(String path) {
        mPath = path;
        mVideoView.setVideoPath(path);
        mVideoView.start();
        showNavigationBar(0);
    }

    /** The orientation the screen takes outside full screen (an ActivityInfo.SCREEN_ORIENTATION_*). */
    public void setScreenOriention(int orientation) {
        mOrientation = orientation;
        if (mActivity != null && !mFullscreen) {
            mActivity.setRequestedOrientation(orientation);
        }
    }

    public boolean isInPlaybackState() {
        return mVideoView.isInPlaybackState();
    }

    /** Stops playback; with leaveFullscreen the screen also returns from full screen. */
    public void stop(boolean leaveFullscreen) {
        mVideoView.stopPlayback();
        if (leaveFullscreen && mFullscreen) {
            toggleScreenStyle();
        }
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /** Switches between the view's place in the layout and landscape full screen. */
    public void toggleScreenStyle() {
        mFullscreen = !mFullscreen;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (mFullscreen) {
            mNormalHeight = lp.height;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = mNormalHeight;
        }
        setLayoutParams(lp);
        if (mActivity != null) {
            mActivity.setRequestedOrientation(mFullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : mOrientation);
            if (mFullscreen) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void seekTo(int ms) {
        mVideoView.seekTo(ms);
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.release();
        mBottomView.release();
    }

    /** Shows the control bar; it hides after timeoutMs (0 = the default) while a video plays. */
    public void showNavigationBar(int timeoutMs) {
        mBottomView.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mHideBar);
        if (mVideoView.isPlaying()) {
            mHandler.postDelayed(mHideBar, timeoutMs > 0 ? timeoutMs : BAR_TIMEOUT_MS);
        }
    }

    @Override
    public void onEvent(int what, String message) {
        if (what == UVideoView.EVENT_PLAY_START || what == UVideoView.EVENT_PLAY_RESUME) {
            mBottomView.togglePlayButtonIcon(R.drawable.video_pause);
        } else {
            mBottomView.togglePlayButtonIcon(R.drawable.video_play);
        }
        if (mCallback != null) {
            mCallback.onEvent(what, message);
        }
    }

    @Override
    public boolean onPlayButtonClick(View v) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mHandler.removeCallbacks(mHideBar);
        } else if (mVideoView.isInPlaybackState()) {
            mVideoView.start();
        } else if (mPath != null) {
            setVideoPath(mPath);
        }
        return true;
    }

    @Override
    public boolean OnRefreshButtonClick(View v) {
        if (mPath != null) {
            setVideoPath(mPath);
        }
        return true;
    }

    /** Steps the window brightness through five levels, from the brightest back to the dimmest. */
    @Override
    public boolean onBrightnessButtonClick(View v) {
        if (mActivity == null) {
            return false;
        }
        mBrightness = (mBrightness + 1) % BRIGHTNESS.length;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.screenBrightness = BRIGHTNESS[mBrightness];
        mActivity.getWindow().setAttributes(lp);
        return true;
    }

    /** Raises the media volume a step; past the top it starts again from silence. */
    @Override
    public boolean onVolumeButtonClick(View v) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int next = am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, next > max ? 0 : next, AudioManager.FLAG_SHOW_UI);
        return true;
    }
}
