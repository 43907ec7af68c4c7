/*
 * Gives every RecyclerView item the same offset, space pixels, on all four sides. Two neighbouring
 * items therefore end up 2 × space apart.
 */
package com.pt.wkar.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView的通用间距: the same space on every side of each item.
 */
public class SpacesBuildingDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesBuildingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
