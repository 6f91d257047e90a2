/*
 * Wraps the light sensor. register() looks up the default light sensor and listens at the normal
 * rate, unregister() stops listening, and each reading becomes a dark or bright call on the
 * listener.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the light sensor and tells when the scene turns dark (at most 45 lux) or bright again
 * (at least 100 lux).
 */
public final class AmbientLightManager implements SensorEventListener {
    private static final float DARK_LUX = 45.0f;
    /**
     * A reading strictly between the two limits, such as 60 lux, calls nothing. This way a level
     * hovering near one limit does not flip the state back and forth.
     */
    private static final float BRIGHT_LUX = 100.0f;

    public interface OnLightSensorEventListener {
        void onSensorChanged(boolean dark);
    }

    private final Context context;
    private OnLightSensorEventListener listener;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void setOnLightSensorEventListener(OnLightSensorEventListener listener) {
        this.listener = listener;
    }

    public void register() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // On a device without a light sensor nothing is registered, and the listener is never
        // called.
        lightSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) : null;
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        if (lightSensor != null) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            // Clearing the sensor makes a second unregister do nothing.
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, the first value is the illuminance in lux.
        float lux = event.values[0];
        if (listener != null) {
            if (lux <= DARK_LUX) {
                listener.onSensorChanged(true);
            } else if (lux >= BRIGHT_LUX) {
                listener.onSensorChanged(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
