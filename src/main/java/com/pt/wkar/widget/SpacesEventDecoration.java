/*
 * Gives every RecyclerView item the same insets: space pixels left and right, and twice space plus
 * 5 above and below.
 */
package com.pt.wkar.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView的通用间距
 */
public class SpacesEventDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesEventDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        // With space 10, top and bottom are each 25, so vertically adjacent items sit 50 apart.
        outRect.bottom = space+space+5;
        outRect.top = space+space+5;
    }
}
