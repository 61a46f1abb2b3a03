/*
 * Plays a single looping engine sound through a one-stream SoundPool, as a singleton created on
 * first use. play, stop and pause move a state field between NO_PLAY, PLAY, PAUSED and STOPPED.
 * Every call that touches the pool is skipped while sound is disabled in
 * ApplicationData.soundEngine. quit releases the pool and clears the singleton, so a later
 * getInstance loads the sound again.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import calsalio.core.ApplicationData;

public class CSSoundEngine {
	protected SoundPool soundPool;
	protected int sndID, streamID;
	protected float frequency;
	protected int gear;
	
	protected final int NO_PLAY = 1;
	protected final int PLAY = 2;
	protected final int PAUSED = 3;
	protected final int STOPPED = 4;
	protected int state;
	
	protected boolean isLoop = false;
	
	private static CSSoundEngine instance;
	
	private CSSoundEngine(){
		Log.i("","SoundEngine create");
		
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sndID = soundPool.load(AppActivity.context, R.raw.idle, 0);
		
		state = NO_PLAY;
	}
	
	public static CSSoundEngine getInstance(){
		if(instance == null)
			instance = new CSSoundEngine();
		
		return instance;
	}
	
	public void play(){
		if(state == NO_PLAY || state == PAUSED || state == STOPPED){
			if(ApplicationData.soundEngine.isSoundEnabled()){
		  		// A loop count of -1 repeats forever, and the stream starts at half speed (rate
		  		// 0.5).
		  		streamID = soundPool.play(sndID, 1, 1, 0, -1, 0.5f);
		  		state = PLAY;
			}
		}
	}
	
	public void stop(){
		if(state == PLAY){
			// SoundPool.play returns a streamID of 0 on failure, and then there is no stream to
			// stop.
			if(ApplicationData.soundEngine.isSoundEnabled() && streamID != 0){
				soundPool.stop(streamID);
				state = STOPPED;
			}
		}
	}
	
	public void pause(){
		if(ApplicationData.soundEngine.isSoundEnabled()){
			soundPool.pause(streamID);
			state = PAUSED;
		}
	}
	
	public void setFrequency(float frequency){
		try{
			this.frequency = frequency;
			
			if(state != NO_PLAY && ApplicationData.soundEngine.isSoundEnabled()){
				// The rate is the given value plus 0.5, so 0 plays at 0.5 and 1.5 plays at 2.0;
				// SoundPool limits rates to the range 0.5 to 2.0.
				soundPool.setRate(streamID, frequency + 0.5f);
				soundPool.setVolume(streamID, 0.1f, 0.1f);
			}
		}
		catch(Exception e){
			Log.e("","Freq err = " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	public void setLoop(boolean loop){
		this.isLoop = loop;
		
		if(isLoop == false)
			soundPool.setLoop(streamID, 0);
		else
			soundPool.setLoop(streamID, -1);
	}
	
	public void quit(){
		try{
			if(soundPool != null){
				state = NO_PLAY;
				
				soundPool.release();
				soundPool = null;
				
				if(instance != null)
					instance = null;
			}
		}
		catch(Exception e){
			Log.e("","CSSoundEngine.quit() err = " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
}
