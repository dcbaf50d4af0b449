package com.brateza.patient.view.diagnostic.DownLoadFile;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice message at a time from a file path or URL; a new sound stops the one playing.
 */
public class MediaManager {
    private static MediaPlayer mPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        mPlayer.reset();
        try {
            mPlayer.setOnCompletionListener(onCompletion);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaManager", "cannot play " + path, e);
            mPlayer.reset();
            onCompletion.onCompletion(mPlayer);
        }
    }
}
