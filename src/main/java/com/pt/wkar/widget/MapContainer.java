/*
 * Stacks marker ImageViews over a full-size map ImageView and lays each one out itself at its
 * fractional position. markers and markerViews are index-aligned: setMarkers rebuilds both
 * together, and onLayout, selectMarker and the click callbacks all use the same index. A tap
 * reports that index to the listener, and selectMarker swaps drawables without touching the
 * layout.
 */
package com.pt.wkar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home map: an image filling the view with one tappable marker per MapMarker, whose point
 * sits at the marker's fractional x, y of the map.
 */
public class MapContainer extends FrameLayout {
    private ImageView mapView;
    private List<MapMarker> markers = new ArrayList<MapMarker>();
    private List<ImageView> markerViews = new ArrayList<ImageView>();
    private OnMarkerClickListener listener;

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new ImageView(context);
        // FIT_XY stretches the image to the view, so fractions of the view's size are the same
        // fractions of the image.
        mapView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added first, so the markers added later draw on top of it.
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getMapView() {
        return mapView;
    }

    public void setMarkers(List<MapMarker> markerList) {
        // Old marker views are removed before new ones are built; the map view itself stays.
        for (ImageView v : markerViews) {
            removeView(v);
        }
        markerViews.clear();
        // The caller's list is kept, not copied; changing it without calling setMarkers again
        // breaks its alignment with markerViews.
        markers = markerList;
        for (int i = 0; i < markers.size(); i++) {
            // Each click listener captures its own index, and that index is the position reported
            // to the listener.
            final int pos = i;
            ImageView v = new ImageView(getContext());
            v.setImageResource(markers.get(i).normalRes);
            v.setContentDescription(markers.get(i).name);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap made before a listener is set is ignored.
                    if (listener != null)
                        listener.onMarkerClick(view, pos);
                }
            });
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            markerViews.add(v);
        }
    }

    public void setOnMarkerClickListner(OnMarkerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the selected drawable on the marker at pos and the normal one on all others.
     */
    public void selectMarker(int pos) {
        for (int i = 0; i < markerViews.size(); i++) {
            MapMarker m = markers.get(i);
            // Any pos outside the range, such as -1, clears every selection.
            markerViews.get(i).setImageResource(i == pos ? m.selectedRes : m.normalRes);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; the loop below then overrides the markers'
        // positions.
        super.onLayout(changed, left, top, right, bottom);
        // The marker's bottom centre is its point on the map.
        for (int i = 0; i < markerViews.size(); i++) {
            View v = markerViews.get(i);
            // For example, x 0.5 on a 1080 px wide view with a 60 px marker gives 540 - 30 = 510,
            // and y 0.25 on 1600 px with an 80 px marker gives 400 - 80 = 320.
            int x = (int) (markers.get(i).x * (right - left)) - v.getMeasuredWidth() / 2;
            int y = (int) (markers.get(i).y * (bottom - top)) - v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(View v, int pos);
    }
}
