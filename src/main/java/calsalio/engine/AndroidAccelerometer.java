/*
 * Wraps the platform accelerometer as a lazily created singleton. init must run first to look up
 * the sensor; activate and deactivate then register and unregister this listener, and the
 * lifecycle hooks tie that to pause and resume. The Y component of the latest reading is kept in a
 * field and keeps its last value while the listener is inactive.
 */
package calsalio.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/**
 * Tilt steering input: listens to the accelerometer while the tilt input device is chosen and the
 * app is in the foreground; getY is the raw Y reading in m/s^2.
 */
public class AndroidAccelerometer implements SensorEventListener {
	private static AndroidAccelerometer instance = null;
	private SensorManager sensorManager = null;
	private Sensor sensor = null;
	private boolean active = false;
	private float y = 0;

	public static AndroidAccelerometer getInstance() {
		if (instance == null)
			instance = new AndroidAccelerometer();
		return instance;
	}

	public void init(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Without a sensor service or an accelerometer, sensor stays null, activate does nothing
		// and isActive stays false.
		if (sensorManager != null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void activate() {
		if (!active && sensor != null)
			active = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void deactivate() {
		if (active)
			sensorManager.unregisterListener(this);
		active = false;
	}

	/**
	 * Resumes listening if tilt is the chosen input (also right after a start, before the options
	 * screen was ever shown).
	 */
	public void onResume() {
		if (Options.inputDevice == Options.ACC_DEVICE)
			activate();
	}

	public void onPause() {
		deactivate();
	}

	public boolean isActive() {
		return active;
	}

	public float getY() {
		return y;
	}

	public void onSensorChanged(SensorEvent event) {
		// values[1] is the device's Y axis; the reading is stored as it comes, without filtering.
		y = event.values[1];
	}

	public void onAccuracyChanged(Sensor s, int accuracy) {
	}
}
