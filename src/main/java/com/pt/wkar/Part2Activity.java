/*
 * Shows a slider of five labelled time sections and swaps one image to match the selected section.
 * onCreate logs an analytics event, binds the views and makes the back icon close the screen. It
 * then installs a label callback and a progress listener on the slider. The listener reads only
 * the integer progress, so each whole step from 0 to 4 picks one drawable.
 */
package com.pt.wkar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.xw.repo.BubbleSeekBar;

public class Part2Activity extends AppCompatActivity {

    private BubbleSeekBar seekBar;
    private ImageView sectionImage;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part2);
        MobclickAgent.onEvent(this, "history");

        seekBar = (BubbleSeekBar) findViewById(R.id.seekbar);
        sectionImage = (ImageView) findViewById(R.id.section_image);
        backButton = (ImageView) findViewById(R.id.button_back_part2);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The callback empties whatever labels the slider proposed and puts one year label per
        // section index, so index 0 gets the first label and index 4 the last; sectionCount is not
        // read.
        seekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {

            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {

                array.clear();
                array.put(0, "1860年 ");
                array.put(1, "1910年");
                array.put(2, "1920年");
                array.put(3, "1930年");
                array.put(4, "1940年");

                return array;
            }
        });


        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                // Only progress values 0 through 4 change the image; any other value leaves the
                // last shown picture in place.
                if (progress == 0) {
                    sectionImage.setImageResource(R.drawable.iibrf1);

                } else if (progress == 1) {
                    sectionImage.setImageResource(R.drawable.ii01sf1);

                } else if (progress == 2) {
                    sectionImage.setImageResource(R.drawable.ii01sf2);

                } else if (progress == 3) {
                    sectionImage.setImageResource(R.drawable.ii01sf3);

                } else if (progress == 4) {
                    sectionImage.setImageResource(R.drawable.ii01sf4);

                }
            }

            // Nothing happens on release or at the end of a drag, because the image is already set
            // in onProgressChanged.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

    }
}
