// Stand-in for the BubbleSeekBar library so the app's code runs; here it is an Android SeekBar
// with five sections (0-4) and a row of section labels below it.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BubbleSeekBar extends LinearLayout {
    /**
     * Fixed here, and the XML attributes are ignored; the library reads its range and section
     * count from its bsb_ attributes.
     */
    private static final int SECTIONS = 4;

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);
    }

    private final LinearLayout labels;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        SeekBar bar = new SeekBar(context);
        bar.setMax(SECTIONS);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                    // Sent on every change here, with progressFloat always a whole number; the
                    // library sends getProgressOnFinally once the thumb settles after a touch
                    // ends.
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int p = seekBar.getProgress();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, p, p);
                }
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        labels = new LinearLayout(context);
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLabels(defaultLabels());
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customArray) {
        showLabels(customArray.onCustomize(SECTIONS, defaultLabels()));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private static SparseArray<String> defaultLabels() {
        SparseArray<String> texts = new SparseArray<>();
        for (int i = 0; i <= SECTIONS; i++) {
            texts.put(i, String.valueOf(i));
        }
        return texts;
    }

    private void showLabels(SparseArray<String> texts) {
        labels.removeAllViews();
        for (int i = 0; i <= SECTIONS; i++) {
            TextView label = new TextView(getContext());
            label.setText(texts.get(i, ""));
            label.setGravity(Gravity.CENTER);
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
