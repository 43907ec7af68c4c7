/*
 * Has a single method, so it works as an anonymous class or a lambda.
 */
package com.pt.wkar.widget;

import android.view.View;

/**
 * Reports a tap on the item at a given adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
