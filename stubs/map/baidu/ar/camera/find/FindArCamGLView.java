// Stand-in for the Baidu AR SDK's camera view so the app's code runs; here a dark view in place
// of the camera preview, which puts one tappable label per point into the overlay.
package map.baidu.ar.camera.find;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import map.baidu.ar.ArPageListener;
import map.baidu.ar.model.PoiInfoImpl;

public class FindArCamGLView extends FrameLayout {
    private final List<PoiInfoImpl> shown = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();
    private boolean stopped;

    public FindArCamGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * remapValue, inflater and each point's location are ignored, so labels sit in a fixed zigzag
     * column whatever the heading, and noPoiInScreen is never called; the Baidu AR view places
     * labels by sensor orientation.
     */
    public void setFindArSensorState(float[] remapValue, LayoutInflater inflater, RelativeLayout overlay,
            Context context, ArrayList<PoiInfoImpl> pois, final ArPageListener listener) {
        if (stopped || (shown.equals(pois) && !labels.isEmpty() && labels.get(0).getParent() == overlay)) {
            return;
        }
        for (TextView label : labels) {
            overlay.removeView(label);
        }
        labels.clear();
        shown.clear();
        shown.addAll(pois);
        float dp = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < pois.size(); i++) {
            final PoiInfoImpl poi = pois.get(i);
            TextView label = new TextView(context);
            label.setText(poi.getPoiInfo().name);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x99000000);
            label.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.selectItem(poi);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) ((16 + (i % 2) * 96) * dp);
            params.topMargin = (int) ((16 + i * 48) * dp);
            overlay.addView(label, params);
            labels.add(label);
        }
    }

    public void stopCam() {
        stopped = true;
    }
}
