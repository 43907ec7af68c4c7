/*
 * Opens the second part from the home button and drags its seek bar across five year steps,
 * checking that each step shows its own image. The labels under the bar are read first, and the
 * back button must close the page. The drag is one gesture: a DOWN, then MOVE events, and finally
 * an UP.
 */
package com.pt.wkar;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Part2ActivityTest {

    @Test
    public void draggingToEachYearShowsItsImageAndBackCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ImageButton_part2).performClick();
        Part2Activity part2 = Env.open(Env.started(main));
        ViewGroup bar = part2.findViewById(R.id.seekbar);
        ViewGroup labels = (ViewGroup) bar.getChildAt(1);
        String[] years = {"1860年", "1910年", "1920年", "1930年", "1940年"};
        for (int i = 0; i < 5; i++) {
            assertEquals(years[i], ((TextView) labels.getChildAt(i)).getText().toString().trim());
        }

        SeekBar seek = (SeekBar) bar.getChildAt(0);
        ImageView image = part2.findViewById(R.id.section_image);
        int[] shown = {R.drawable.iibrf1, R.drawable.ii01sf1, R.drawable.ii01sf2, R.drawable.ii01sf3, R.drawable.ii01sf4};
        int action = MotionEvent.ACTION_DOWN;
        for (int section : new int[]{4, 1, 2, 3, 0}) {
            // Puts x on step section of a bar from 0 to 4. The track starts after the left padding
            // and spans the width minus both paddings: width 1000 with 20 px of padding on each
            // side and section 2 give 20 + 960 × 2 / 4 = 500.
            float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * section / 4f;
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seek.getHeight() / 2f, 0));
            // Only the first event is a DOWN, so the later points continue the same drag. The
            // order 4, 1, 2, 3, 0 checks jumps in both directions.
            action = MotionEvent.ACTION_MOVE;
            assertEquals(section, seek.getProgress());
            assertEquals(shown[section], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The UP ends the gesture at the bar's left end.
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seek.getPaddingLeft(), seek.getHeight() / 2f, 0));

        part2.findViewById(R.id.button_back_part2).performClick();
        assertTrue(part2.isFinishing());
    }
}
