/*
 * Insets RecyclerView items by space on every side, widening one side edge to twice space plus 5
 * depending on whether the item's adapter position is even or odd.
 */
package com.pt.wkar.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView的通用间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

        // Even positions get the wider left inset and odd ones the wider right. With space 10,
        // position 0 gets 25 left and 10 right, and position 1 gets 10 left and 25 right.
        if (parent.getChildAdapterPosition(view) % 2 == 0)
            outRect.left =  space*2+5;
        else
            outRect.right = space*2+5;
    }
}
