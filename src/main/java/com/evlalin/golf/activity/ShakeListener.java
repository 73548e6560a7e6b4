/*
 * Shake detector built on the accelerometer. The constructor registers right away, and stop must
 * be called to unregister; start can register again. Samples closer than 70 ms to the last handled
 * one are skipped. Each handled sample turns the change across the three axes into a speed and
 * fires onShake when that speed reaches 3000.
 */
package com.evlalin.golf.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建后即监听加速度传感器，两次采样间的速度超过阈值时回调onShake，stop后停止监听
 */
public class ShakeListener implements SensorEventListener {

    /* 速度阈值，越大越不灵敏 */
    private static final int SPEED_SHRESHOLD = 3000;
    /* 两次检测的时间间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 70;

    public interface OnShakeListener {
        void onShake();
    }

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // If the device has no accelerometer or no sensor service, nothing registers and onShake
        // never fires.
        start();
    }

    public void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * The listener may be null, in which case shakes are detected but ignored.
     */
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // This throttle means the speed divisor is always at least 70 ms.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        // On the first sample lastUpdateTime is 0, so the interval is the full epoch time and the
        // computed speed is near zero. The first reading therefore only seeds lastX, lastY and
        // lastZ.
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // speed = |delta| / ms * 10000. At 70 ms, a change of magnitude 21 gives 21/70*10000 =
        // 3000, just enough to fire. A change of (3,4,0) over 100 ms gives 5/100*10000 = 500,
        // which is below the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
