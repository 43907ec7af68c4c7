/*
 * Keeps a static reference to itself, so other classes reach the shared location fix and audio
 * player through getInstance. play replaces any current MediaPlayer and starts it once
 * asynchronous preparation ends; until then the prepared flag keeps isPlaying false and
 * getProgress at 0. stop releases the player and is reached through play, through a failed setup,
 * or through any bus message that contains stop.
 */
package com.pt.wkar;

import android.app.Application;
import android.media.MediaPlayer;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pt.wkar.event.ArEventBus;
import com.pt.wkar.event.ArEventListener;

/**
 * Holds the first location fix and the one audio player of the app, and sets up Fresco. A "stop"
 * message on ArEventBus ends the audio.
 */
public class FirstApplication extends Application implements ArEventListener {
    private static FirstApplication instance;

    /** The first location fix, null until MainActivity receives one. */
    public LatLng location;

    private MediaPlayer player;
    private boolean prepared;

    /**
     * Returns null until onCreate has run.
     */
    public static FirstApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        ArEventBus.getInstance().register(this);
    }

    /**
     * Plays the file at path from its start, ending whatever played before.
     */
    public void play(String path) {
        // Releasing the old player first keeps at most one player alive.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
        try {
            player.setDataSource(path);
            // Preparation runs off the calling thread; playback starts in onPrepared, so isPlaying
            // stays false in between.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("FirstApplication", "play " + path + ": " + e.getMessage());
            // A bad path or state ends with no player and prepared false.
            stop();
        }
    }

    public boolean isPlaying() {
        // prepared is only true while player is non-null, because stop clears it before dropping
        // the player.
        return prepared && player.isPlaying();
    }

    /**
     * The position in the current file, 0 to 100.
     */
    public int getProgress() {
        if (!prepared || player.getDuration() <= 0) {
            return 0;
        }
        // The product is taken as a long so large positions cannot overflow an int; for example,
        // 30000 ms of 120000 ms gives 25.
        return (int) (100L * player.getCurrentPosition() / player.getDuration());
    }

    @Override
    public void onMessage(String message) {
        // Matches any message that contains stop, not only the exact word.
        if (message.contains("stop")) {
            stop();
        }
    }

    private void stop() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
