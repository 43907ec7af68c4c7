// Stand-in for the Baidu AR SDK's SimpleSensor so the app's code runs; here it hands on to
// Android's SensorManager (rotation vector, else accelerometer) and reports a float[3] per event.
package map.baidu.ar.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SimpleSensor implements SensorEventListener {
    public interface OnHoldPositionListener {
        void onOrientationWithRemap(float[] remapValue);
    }

    private final SensorManager manager;
    private final OnHoldPositionListener listener;
    private boolean rotation;

    public SimpleSensor(Context context, OnHoldPositionListener listener) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void startSensor() {
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        rotation = sensor != null;
        if (sensor == null) {
            sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopSensor() {
        manager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] out = new float[3];
        if (rotation) {
            float[] r = new float[9];
            float[] remapped = new float[9];
            SensorManager.getRotationMatrixFromVector(r, event.values);
            SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
            SensorManager.getOrientation(remapped, out);
        } else {
            System.arraycopy(event.values, 0, out, 0, Math.min(3, event.values.length));
        }
        listener.onOrientationWithRemap(out);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
