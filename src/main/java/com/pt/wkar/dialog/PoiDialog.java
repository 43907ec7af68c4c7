/*
 * Builds a title-less dialog from dialog_poi and exposes setters for its title text and its two
 * buttons' click listeners. Until a listener is set, its button does nothing.
 */
package com.pt.wkar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.R;

/**
 * A point's card over the AR view: its name, its large image, and buttons for walking navigation
 * and the detail page.
 */
public class PoiDialog extends Dialog {
    private TextView titleView;
    private Button navigateButton;
    private Button detailButton;

    public PoiDialog(Context context, Activity activity, String imgurl) {
        super(context);
        // Ties the dialog to the activity, which getOwnerActivity then returns.
        setOwnerActivity(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_poi);
        titleView = (TextView) findViewById(R.id.poi_title);
        navigateButton = (Button) findViewById(R.id.poi_navigate);
        detailButton = (Button) findViewById(R.id.poi_detail);
        // An empty or null URL leaves the layout's own image in place.
        if (!TextUtils.isEmpty(imgurl)) {
            ((SimpleDraweeView) findViewById(R.id.poi_image)).setImageURI(Uri.parse(imgurl));
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setNavigateListener(View.OnClickListener listener) {
        navigateButton.setOnClickListener(listener);
    }

    public void setDetailListener(View.OnClickListener listener) {
        detailButton.setOnClickListener(listener);
    }
}
