// Stand-in for the TensorFlow demo's camera object-detector screen so the app's code runs; here
// it only shows a caption.
package org.tensorflow.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class DetectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("物体识别 (stand-in)");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
