/*
 * Runs the game as a full-screen landscape activity whose whole content view is an OpenGLRenderer,
 * and passes Android lifecycle events to the engine. onCreate publishes the activity through the
 * static instance and context fields, loads options, builds the renderer and gesture filter, and
 * starts the accelerometer. Pause and destroy stop the sound and save options, and destroy also
 * saves the career. Resume and focus gain restart the sensors, the renderer and the current
 * screen. The back key goes to the current UIScreen's left soft button, or, with no screen, to an
 * abort prompt while a game is in progress.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.engine.AndroidAccelerometer;
import calsalio.gui.Career;
import calsalio.gui.Game;

public class AppActivity extends Activity {
	public static AppActivity instance = null;
	public static Context context = null;
	private GestureFilter detector;
	OpenGLRenderer renderer;
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		if(UIScreen.GetCurrentScreen() != null){
			UIScreen.GetCurrentScreen().leftSoftButton();
		}
		else{
			if(ApplicationData.getGame() != null){
				if(ApplicationData.getGame().generalGameMode == Game.GAME_MODE_IN_GAME)
					ApplicationData.getGame().askAbortToMainMenu();
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// The swipe detector sees each touch first and may turn a swipe's release into a cancel.
		detector.onTouchEvent(e);
		return super.dispatchTouchEvent(e);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape is requested again on every configuration change, which keeps the game fixed
		// in that orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// These are set before super.onCreate so that the helpers reading AppActivity.context
    	// (assets, internal storage, sound loading) already work during the rest of startup.
    	context = this;
    	instance = this;
        super.onCreate(savedInstanceState);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Options.readDefaults();
        Options.readConfigurationFromStore();
        
        renderer = new OpenGLRenderer(this);
        detector = new GestureFilter();
        ApplicationData.isMultiTouch = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		setContentView(renderer);
		
		AndroidAccelerometer.getInstance().init(getApplicationContext());
    }
    
    
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.i("","Calsalio Games onResume");
		
		AndroidAccelerometer.getInstance().onResume();
		Application.resumeGatheringSensorData();
		
		if(UIScreen.GetCurrentScreen() != null){
			UIScreen.GetCurrentScreen().restore();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus){
			// The renderer is resumed here on focus gain, not in onResume. The current screen is
			// restored here as well as in onResume.
			renderer.onResume();
			
			ApplicationData.resumeApp();
			
			Log.i("","INPUT DEV = " + Options.inputDevice);
	        
	        Options.readConfigurationFromStore();
	        
			if(UIScreen.GetCurrentScreen() != null){
				UIScreen.GetCurrentScreen().restore();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// quit releases the SoundPool and clears the singleton, so the next getInstance call
		// builds and loads a fresh engine.
		CSSoundEngine.getInstance().quit();
		
		AndroidAccelerometer.getInstance().onPause();
		Application.pauseGatheringSensorData();
		
		renderer.onPause();
		Options.writeConfigurationToStore();
		ApplicationData.pauseApp();
		
		Log.i("","Calsalio Games onPause");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.i("","Calsalio Games onDestroy");
		
		CSSoundEngine.getInstance().quit();
				
		Options.writeConfigurationToStore();
		Career.writeToStore();
			
		// The process is ended only when the engine has set m_bDestroyApp; otherwise static state
		// such as instance and context stays in place.
		if(ApplicationData.m_bDestroyApp){
			System.exit(0);
		}
	}

	public void cocospu() {}
}
