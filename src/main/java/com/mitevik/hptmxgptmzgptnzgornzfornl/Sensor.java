/*
 * Tracks device tilt by registering itself with the Android sensor manager and storing the first
 * two values of each reading in the static XAcc and YAcc fields, scaled to a fraction of the
 * sensor's range. init must succeed before resume does anything: it finds the first orientation
 * sensor and registers at game rate. pause unregisters the listener, and resume registers it again
 * for the same sensor.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import calsalio.core.Log;

import java.util.List;

public class Sensor implements SensorEventListener {
	
	public	static boolean enable = false;
	public	static float XAcc= 0.0f;
	public	static float YAcc= 0.0f;
	public	static double XMin= 0.0f;
	public	static double YMin= 0.0f;
	public	static double XMax= 0.0f;
	public	static double YMax= 0.0f;

	public	static float XYScale= 0.0f;

	private SensorManager manager;
	/**
	 * Set only by init, and only when the manager exists and lists an orientation sensor. While it
	 * is null, resume does nothing, and this also means manager is non-null whenever resume uses
	 * it.
	 */
	private android.hardware.Sensor orientationSensor;
	
	public void reInit(){
	}
	
	public boolean init()
	{
		manager = (SensorManager)AppActivity.context.getSystemService(AppActivity.context.SENSOR_SERVICE);
		if(manager!=null)
		{
			// Takes the first orientation sensor listed. A missing manager or an empty list makes
			// init return false without registering.
			List<android.hardware.Sensor> list = manager.getSensorList(android.hardware.Sensor.TYPE_ORIENTATION);
			if (list.size() > 0) 
			{
				orientationSensor=list.get(0);

				Log.DEBUG_LOG(16,"MaximumRange:"+ orientationSensor.getMaximumRange());
				Log.DEBUG_LOG(16,"Name:"+ orientationSensor.getName());
				Log.DEBUG_LOG(16,"Power:"+ orientationSensor.getPower());
				Log.DEBUG_LOG(16,"Resolution:"+ orientationSensor.getResolution());
				Log.DEBUG_LOG(16,"Type:"+ orientationSensor.getType());
				Log.DEBUG_LOG(16,"Vendor:"+ orientationSensor.getVendor());
				Log.DEBUG_LOG(16,"Version:"+ orientationSensor.getVersion());
				
				manager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
				
				return true;
			}			
		}
		return false;
	}

	public void run() {
	}

	@Override
	public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
	}


	@Override
	public void onSensorChanged(SensorEvent event) {
	    if(event.sensor.getType() == android.hardware.Sensor.TYPE_ORIENTATION)
	    {
	
		    float x = event.values[0];
		    float y = event.values[1];
		   
	    	// Normalises by the sensor's maximum range; for example, with a range of 360 a reading
	    	// of 90 gives 0.25.
	    	XAcc = x / orientationSensor.getMaximumRange();
	    	YAcc = y / orientationSensor.getMaximumRange();
	    }
	    else if(event.sensor.getType() == android.hardware.Sensor.TYPE_ACCELEROMETER)
	    {
		    float x = event.values[0];
		    float y = event.values[1];
		   
		    // Divides by standard gravity, so a reading of 9.81 m/s² gives 1.0.
		    XAcc = x / 9.81f;
	    	YAcc = y / 9.81f;
	    }
	}

	public void pause() {
		// Unregisters this listener from every sensor it is registered with; resume can register
		// it again.
		if (manager != null)
			manager.unregisterListener(this);
	}

	public void resume() {
		if (orientationSensor != null)
			manager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
	}

}
