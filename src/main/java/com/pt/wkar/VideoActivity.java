/*
 * Plays one video in a player view. onCreate reads a "uri" extra, builds a player with an adaptive
 * track selector, wraps the URI in a progressive media source and starts playback at once. The
 * lifecycle methods share the player and playbackPosition fields: onPause stores the content
 * position and pauses, onResume resumes and seeks back, and onDestroy releases the player.
 * initControls runs after the player view is set up, because it finds its buttons inside that
 * view's controller layout.
 */
package com.pt.wkar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.umeng.analytics.MobclickAgent;

public class VideoActivity extends AppCompatActivity {

  private PlayerView playerView;

  private ExoPlayer player;

  /**
   * Milliseconds; stays 0 until the first pause, so the onResume that follows onCreate seeks to 0.
   */
  private long playbackPosition;

  private FrameLayout fullscreenButton;

  /**
   * Starts false and flips after each fullscreen click, so the first, third and later odd clicks
   * hide the system bars and even clicks show them again.
   */
  private boolean fullscreen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    MobclickAgent.onEvent(this,"movie_1");
    Intent intent = getIntent();
    //接受Bundle
    Bundle bundle = intent.getExtras();
    // The extras must carry a "uri" string, which is parsed unchanged into the media source below.
    String uri = bundle.getString("uri", "");

    playerView = findViewById(R.id.video_view);

    // The meter feeds the data source; the adaptive track choice uses the player's own meter.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    ExoTrackSelection.Factory videoTrackSelectionFactory =
            new AdaptiveTrackSelection.Factory();
    TrackSelector trackSelector =
            new DefaultTrackSelector(videoTrackSelectionFactory);

    // Built with the adaptive selector, which picks among the video tracks the source offers.
    player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
    playerView.setPlayer(player);

    DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this,
            Util.getUserAgent(this, "ExoPlayer"),
            bandwidthMeter);
    MediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(Uri.parse(uri));

    player.prepare(mediaSource);
    // Playback starts by itself once enough is buffered, with no tap on play needed.
    player.setPlayWhenReady(true);

    initControls();
  }

  private void initControls() {
    View controllerView = playerView.findViewById(R.id.exo_controller);

    ImageView volume = controllerView.findViewById(R.id.video_volume);

    fullscreenButton = controllerView.findViewById(R.id.video_fullscreen);
    fullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Both branches request an unspecified orientation and differ only in the argument; while
        // the flag is still false, setFullscreen(false) hides the bars.
        if (!fullscreen) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
          setFullscreen(false);
        } else {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
          setFullscreen(true);
        }
        fullscreen = !fullscreen;
      }
    });

    Button backbtn = controllerView.findViewById(R.id.video_back);

    backbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (player != null){
          // Pause, stop and rewind run before finish; the player itself is released later in
          // onDestroy.
          player.setPlayWhenReady(false);
        player.stop();
        player.seekTo(0);}

        VideoActivity.this.finish();
      }
    });


  }



  /**
   * Left empty, so the system back key does nothing here; the controller's back button, which
   * calls finish, closes the screen.
   */
  @Override
  public void onBackPressed() {
  }

  // true shows the system bars, false hides them
  private void setFullscreen(boolean show) {
    if (show) {
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      getWindow().getDecorView().setSystemUiVisibility(flags);
    } else {
      // Adds the two fullscreen flags to the shown-bars set, which lays the content out under the
      // status bar and hides it.
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
      flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      getWindow().getDecorView().setSystemUiVisibility(flags);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (player != null) {
      player.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (player != null) {
      // Math.max keeps the stored value at 0 or above for the seek in onResume.
      playbackPosition = Math.max(0, player.getContentPosition());
      player.setPlayWhenReady(false);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (player != null) {
      player.setPlayWhenReady(true);
      // For example, pausing at 12000 ms and coming back resumes playback at 12000 ms.
      player.seekTo(playbackPosition);
    }
  }

}
