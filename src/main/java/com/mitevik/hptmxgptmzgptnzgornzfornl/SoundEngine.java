/*
 * Plays one looping music track and a fixed set of one-shot effects through Android MediaPlayer
 * instances, driven by integer event IDs passed to onGameEvent. Effect players live in an array
 * indexed by the SOUND_ constants, and initialize must fill that array before any effect can
 * sound. A parallel paused array records which effects pauseSound actually interrupted, so the
 * bulk pause and resume calls restore only those. The enableSound flag gates starting music and
 * effects, but not pausing, resuming or stopping.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.media.MediaPlayer;

import calsalio.core.ApplicationData;

public class SoundEngine {
	public static final int					SOUND_MAIN_MENU_SHOW					= 0;
	public static final int					SOUND_MAIN_MENU_HIDE					= 1;
	public static final int					SOUND_LEVEL_LOADED						= 2;
	public static final int					SOUND_COUNT_DOWN_STARTED				= 3;
	public static final int					SOUND_RACE_STARTED						= 4;
	public static final int					SOUND_GAME_PAUSED						= 5;
	public static final int					SOUND_GAME_RESUMED						= 6;
	public static final int					SOUND_KART_HIT_KART						= 7;
	public static final int					SOUND_KART_HIT_BAND						= 8;
	public static final int					SOUND_KART_HARD_TURN					= 9;
	public static final int					SOUND_KART_HARD_BRAKING				= 10;
	public static final int					SOUND_ITEM_CHANGED						= 11;
	public static final int					SOUND_ITEM_SELECTED						= 12;
	public static final int					SOUND_NITRO_AVAILABLE					= 13;
	public static final int					SOUND_NITRO_LAUNCHED					= 14;
	public static final int					SOUND_ENABLED							= 15;
	public static final int					SOUND_DISABLED							= 16;
	public static final int					SOUND_VOLUME_CHANGED					= 17;

	//Add all your related IDs to this list.
	private static final int				MAXIMUM_NUMBER_OF_SOUNDS				= 18;
	private static int						MUSIC_DEFAULT_VOLUME					= 50;
	private static int						DEFAULT_SFX_VOLUME						= 40;

	public static int						SOUND_VOLUME_SILENCE					= 0;
	public static int						SOUND_VOLUME_LOW						= 30;
	public static int						SOUND_VOLUME_MEDIUM						= 50;
	public static int						SOUND_VOLUME_HIGH						= 80;
	/**
	 * A percentage that is divided by 100 where it is applied, so the medium value of 50 becomes
	 * 0.5f on each channel; it is static and shared by every engine.
	 */
	public static int 						soundVolume								= SoundEngine.SOUND_VOLUME_MEDIUM;

	private boolean							enableSound								= true;

	MediaPlayer								musicPlayer								= null;
	private MediaPlayer[]					players									= new MediaPlayer[MAXIMUM_NUMBER_OF_SOUNDS];
	/**
	 * Set for the effects pauseSound stopped mid-play, so resumeSound starts only those.
	 */
	private boolean[]						paused									= new boolean[MAXIMUM_NUMBER_OF_SOUNDS];

	public SoundEngine() {

	}

	public void enableSound() {
		enableSound = true;
	}

	public void disableSound() {
		enableSound = false;
	}

	public boolean isSoundEnabled() {
		return enableSound;

	}

	public void startMID(int midID, int volume) {
		if (enableSound) {

			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}

			// The previous track is released first, so only one music player exists at a time.
			// MediaPlayer.create returns null when it cannot load the resource, and the resulting
			// exception from setLooping is caught and printed.
			musicPlayer = MediaPlayer.create(AppActivity.context, midID);
			try {
				musicPlayer.setLooping(true);//true : is loop
				musicPlayer.start();
				// Volume is set after start; for example, 30 gives 0.3f per channel.
				musicPlayer.setVolume((float)volume/100, (float)volume/100);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void pauseMID() {
		if (musicPlayer != null) {
			if (musicPlayer.isPlaying())
				musicPlayer.pause();
		}
	}

	public void resumeMID() {
		if (musicPlayer != null) {
			// Starts the track whenever a player exists, without checking enableSound.
			musicPlayer.start();
		}
	}

	public void stopMID() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	public void stopSound(int soundID) {
		if (players[soundID] != null) {
			players[soundID].stop();
			players[soundID].release();
			// Nulling the slot keeps the effect silent until initialize creates a new player for
			// it.
			players[soundID] = null;
		}
		paused[soundID] = false;

	}

	public void resumeSound(int soundID) {
		// An effect that was never paused, or that finished on its own, is not restarted.
		if (players[soundID] != null && paused[soundID]) {
			paused[soundID] = false;
			players[soundID].start();
		}
	}

	public void pauseSound(int soundID) {
		if (players[soundID] != null) {
			// Only an effect that is currently playing is marked as paused, so resumeAllSounds
			// skips sounds that had already ended.
			if (players[soundID].isPlaying()) {
				players[soundID].pause();
				paused[soundID] = true;
			}
		}
	}

	/**
	 * Every effect slot is emptied here, so initialize must run again before effects can play, as
	 * the SOUND_ENABLED case does.
	 */
	public void stopAllSounds() {
		for (int i = 0; i < MAXIMUM_NUMBER_OF_SOUNDS; i++) {
			stopSound(i);
		}
		stopMID();
	}

	public void pauseAllSounds() {
		for (int i = 0; i < MAXIMUM_NUMBER_OF_SOUNDS; i++) {
			pauseSound(i);
		}
		pauseMID();
	}

	public void resumeAllSounds() {
		for (int i = 0; i < MAXIMUM_NUMBER_OF_SOUNDS; i++) {
			resumeSound(i);
		}
		resumeMID();
	}

	public boolean initialize() {
		// Only seven IDs get players. IDs that share a resource still get separate MediaPlayer
		// objects, so they can play independently.
		players[SOUND_KART_HIT_BAND] = MediaPlayer.create(AppActivity.context, R.raw.bump);
		players[SOUND_KART_HIT_KART] = MediaPlayer.create(AppActivity.context, R.raw.bump);
		players[SOUND_KART_HARD_BRAKING] = MediaPlayer.create(AppActivity.context, R.raw.brake);
		players[SOUND_COUNT_DOWN_STARTED] = MediaPlayer.create(AppActivity.context, R.raw.beep);
		players[SOUND_RACE_STARTED] = MediaPlayer.create(AppActivity.context, R.raw.beep);
		players[SOUND_NITRO_AVAILABLE] = MediaPlayer.create(AppActivity.context, R.raw.nitro);
		players[SOUND_NITRO_LAUNCHED] = MediaPlayer.create(AppActivity.context, R.raw.nitro);
		return true;

	}

	private void playSound(int soundId, int soundVolume) {
		_playSound(soundId, soundVolume, false);
	}

	private void _playSound(int soundId, int soundVolume, boolean loop) {
		if (enableSound && players[soundId] != null) {
			// Clearing the paused flag stops a later resumeSound from starting this effect a
			// second time.
			paused[soundId] = false;
			players[soundId].start();
			players[soundId].setVolume((float)soundVolume/100, (float)soundVolume/100);
		}
	}

	/**
	 * The data argument is not read. IDs without a case, such as SOUND_GAME_PAUSED, do nothing.
	 */
	public void onGameEvent(int eventID, Object data) {
		switch (eventID) {
		case SOUND_MAIN_MENU_SHOW:
			startMID(R.raw.mainmenu, soundVolume);
			break;
		case SOUND_LEVEL_LOADED:
			stopMID();
			startMID(R.raw.antigravity, soundVolume);
			break;

		case SOUND_COUNT_DOWN_STARTED:
			playSound(SOUND_COUNT_DOWN_STARTED, soundVolume);
			break;
		case SOUND_RACE_STARTED:
			playSound(SOUND_RACE_STARTED, soundVolume);
			break;
		case SOUND_KART_HIT_KART:
			playSound(SOUND_KART_HIT_KART, soundVolume);
			break;
		case SOUND_KART_HIT_BAND:
			playSound(SOUND_KART_HIT_BAND, soundVolume);
			break;
		case SOUND_KART_HARD_BRAKING:
			playSound(SOUND_KART_HARD_BRAKING, soundVolume);
			break;
		case SOUND_NITRO_AVAILABLE:
			playSound(SOUND_NITRO_AVAILABLE, soundVolume);
			break;
		case SOUND_NITRO_LAUNCHED:
			playSound(SOUND_NITRO_LAUNCHED, soundVolume);
			break;
		case SOUND_ENABLED:
			enableSound = true;
			this.initialize();
			this.startMID(R.raw.antigravity, soundVolume);
			break;
		case SOUND_DISABLED:
			// Goes through the static ApplicationData reference rather than this, so it stops this
			// engine only if that reference points to it.
			ApplicationData.soundEngine.stopAllSounds();
			enableSound = false;
			break;
		case SOUND_VOLUME_CHANGED:
			// Acts as a toggle. When sound is on, it turns sound off and stops everything; when
			// off, it rebuilds the effect players and restarts the track. soundVolume itself is
			// left unchanged.
			if (enableSound) {
				enableSound = false;
				ApplicationData.soundEngine.stopAllSounds();
			} else {
				enableSound = true;
				this.initialize();
				this.startMID(R.raw.antigravity, soundVolume);
			}
			break;
		case SOUND_KART_HARD_TURN:
			break;

		}
	}

	public void setVolume() {
		try{
			// Applies the current soundVolume to the music only; effects pick it up the next time
			// they play. With no track, the exception is caught and printed.
			musicPlayer.setVolume((float)soundVolume/100, (float)soundVolume/100);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
