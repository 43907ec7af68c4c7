/*
 * Runs under Robolectric and follows the path from tapping the first banner page in Part1Activity
 * into VideoActivity. It checks that the player loads asset video.mp4 and plays once prepared, and
 * that the back key alone leaves the screen open. It also checks that the fullscreen button turns
 * the fullscreen flag on and off, and that the back button stops and resets the player and
 * finishes the activity.
 */
package com.pt.wkar;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheBannerVideoWithFullscreenAndBackButtons() throws Exception {
        Part1Activity part1 = Env.part1();
        // Goes down three levels of children under banner_pager to reach the view that holds the
        // pages, so any change to the banner's view nesting breaks this chain of casts.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) part1.findViewById(R.id.banner_pager)).getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        VideoActivity video = Env.open(Env.started(part1));
        Player player = ((PlayerView) video.findViewById(R.id.video_view)).getPlayer();
        assertEquals(Uri.parse("asset:///video.mp4"), player.getCurrentMediaItem().playbackProperties.uri);
        // Duration stays C.TIME_UNSET until the media is prepared, so waiting on it means the
        // playWhenReady check runs against a loaded item.
        Env.waitUntil(() -> player.getDuration() != C.TIME_UNSET);
        assertTrue(player.getPlayWhenReady());
        assertTrue(video.findViewById(R.id.video_volume) instanceof ImageView);

        video.onBackPressed();
        // Only the video_back button, checked at the end, may finish the screen.
        assertFalse(video.isFinishing());

        View decor = video.getWindow().getDecorView();
        video.findViewById(R.id.video_fullscreen).performClick();
        // Masking keeps only the fullscreen bit, so other system-UI flags set by the activity
        // don't affect the check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        video.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        video.findViewById(R.id.video_back).performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(0, player.getCurrentPosition());
        assertTrue(video.isFinishing());
    }
}
