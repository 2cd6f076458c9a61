package com.belrevia.thesoundproject;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hears shakes on the accelerometer: a reading whose acceleration length (gravity included, in
 * m/s²) is above sensitivity is a shake and is handed to the listener.
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Threshold in m/s² shared by all listeners; at rest the length is gravity, about 9.8.
     */
    public static float sensitivity;
    private final Listener listener;

    public interface Listener {
        void hearShake();
    }

    public ShakeListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The field is static, so this changes the threshold of every ShakeListener, including ones
     * already registered.
     */
    public static void setSensitivityForAll(float value) {
        sensitivity = value;
    }

    public void start(SensorManager sensorManager) {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Length of the acceleration vector. For example, (0, 0, 20) gives 20, which is above a
        // threshold of 12.65. A device at rest gives about 9.8. Every reading above the threshold
        // calls hearShake, so any cool-down belongs to the listener.
        if (Math.sqrt(x * x + y * y + z * z) > sensitivity) {
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
