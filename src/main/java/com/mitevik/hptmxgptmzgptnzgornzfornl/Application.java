/*
 * Keeps one Application object with its AppCanvas and version string, and owns a static Sensor
 * that is created on demand. initializeSensor creates and initializes the sensor on its first call
 * and reinitializes it after that. closeSensor pauses the sensor and drops it, so the next
 * initialize starts with a new one. The pause and resume calls made from the activity do nothing
 * while no sensor exists.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import calsalio.core.AppCanvas;
import calsalio.core.Log;

public class Application {
	public static Application instance = null;
	
	public AppCanvas gameCanvas = null;
	
	public static String App_Version=null; 
	
	public static boolean isSensorSupported = true;
	private static Sensor sensor=null;
	public static int gestureType=-1;
	
	public Application(){
		App_Version = new String("1.1");
		instance = this;
		
		gameCanvas = new AppCanvas();
	}
	 public static void pauseGatheringSensorData() {
		 
		 if (sensor!=null) {
			 
			 sensor.pause();
		 }
	}
	
	public static void resumeGatheringSensorData() {
		
		if (sensor!=null) { 
			
			sensor.resume();	
		}
	}

	public static boolean initializeSensor() {

		Log.DEBUG_LOG(2, "Application.initializeSensor");

		if (sensor==null) {
			sensor  = new Sensor();
			sensor.init();
		} else {
			sensor.reInit();
		}
		
		return true;
		
	}

	public static void closeSensor() {

		Log.DEBUG_LOG(2, "Application.closeSensor");
		
		if (sensor!=null) {
			
			sensor.pause();
			sensor	=	null;
		}
	}
	
	
	public static Application	getApplication() {
		
		return	instance;
	}
	
	public void startGameTimer(){
	}
	
	public void startApp() {}
	public void pauseApp() {}
	public void destroyApp(boolean unconditional) {}
	
	 public boolean checkBooleanProperty(String prop, boolean def) {
		 
		 	String	str	=	getProperty(prop);
	        
		 	if (str!=null) {
				
				// Only the exact string "true" gives true; any other non-null value, including
				// "TRUE", gives false.
				if (str.compareTo("true")==0) {
					
					def	=	true;
					
				} else {
					
					def	=	false;
				}
			}
			
			return	def;
	 }
	 
	 public int checkIntegerProperty(String prop, int def) {
		 
		 	String	str	=	getProperty(prop);
	        
		 	if (str!=null) {
				
				// Integer.parseInt throws NumberFormatException on a value that is not a number,
				// and that exception reaches the caller.
				def	=	Integer.parseInt(str);
			}
			
			return	def;
	 }

	 public String checkStringProperty(String prop, String def) {
		 
		 	String	str	=	getProperty(prop);
	        
		 	if (str!=null) {
				
				def	=	str;
			}
			
			return	def;
	 }
	 
	 private String	getProperty(String prop) {
		 
		 return	null;
	 }
	 
	 public static void vibrate(int duration){
		 
		 Log.DEBUG_LOG(2, "Application.vibrate");
	 }
}
