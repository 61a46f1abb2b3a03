/*
 * Runs the countdown before a race. It counts whole seconds since the state was built and fires a
 * sound event each time that count changes. While the game is not paused, it draws the HUD and the
 * starting lights. After six seconds it hands the engine a new race state for the same track.
 * Either soft button, and any touch, asks to abort to the main menu.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic3d.CGCamera;

import com.mitevik.hptmxgptmzgptnzgornzfornl.CSSoundEngine;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

public class StartCompetitionGameState implements IGameState {
	/**
	 * This is the elapsed whole-second count at which the countdown ends and the race state is
	 * entered.
	 */
	private final static int COUNT_DOWN_START_NUMBER=6;

	int countDown = 0;
	long timeToStart;
	int _trackID;

	public StartCompetitionGameState() {
		timeToStart = ApplicationData.getAppTime();
		HUD.reset();
	}

	public StartCompetitionGameState(int trackID) {
        Log.DEBUG_LOG(1,"StartCompetitionGameState::StartCompetitionGameState()");
		Engine.stopAndGo = false;
		_trackID = trackID;
		Engine.timeMultiplier = 1.0f;
		HUD.reset();
		countDown = 0;
		timeToStart = ApplicationData.getAppTime();
	}

	public void OnUpdate(float t) {
        CameraManager.setCameraRotation(0);

		// Elapsed milliseconds are divided by 1000 and truncated, so 2500 ms gives 2.
		int newCntDwn = (int) (( ApplicationData.getAppTime() - timeToStart) / 1000L);

		if(newCntDwn != countDown) {
			countDown = newCntDwn;
			// countDown starts at 0, so the first change is to 1. Seconds 1 to 5 fire the
			// countdown sound, and any count of 6 or more fires the race-started sound.
			if(countDown < COUNT_DOWN_START_NUMBER) {
				ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_COUNT_DOWN_STARTED, null);
			} else {
				ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_RACE_STARTED, null);
			}
		}

		if (countDown >= COUNT_DOWN_START_NUMBER ) {
			Engine.m_Engine.EnterState(new RaceGameState(_trackID));
		}
	}

	public void OnDraw() {
		if(!ApplicationData.getGame().isGamePaused()){
			
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);	
		HUD.draw();
		// The light index lags the second count by one: second 1 shows light 0, and second 0
		// passes -1.
		LightsSemaphore.setLight(countDown-1);
		LightsSemaphore.draw();
		
		CSSoundEngine.getInstance().play();
   	}
   }

	public void OnEnter() {
		Log.DEBUG_LOG(16,"Entering StartCompetition game state");
		ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_LEVEL_LOADED, new Integer(_trackID));
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
		HUD.setNumLaps(0,Engine.maxNumLaps);
	}

	public void OnLeave() {
	}

	public void OnKeyReleased(int keyCode) {
        if (keyCode == ApplicationData.SoftButton1_Code) {
        	ApplicationData.game.askAbortToMainMenu();
		}

        if (keyCode == ApplicationData.SoftButton2_Code) {
        	ApplicationData.game.askAbortToMainMenu();
		}
	}

	public void OnKeyPressed(int keyCode) {
	}
	
	/**
	 * button is fixed at 1, so every touch takes the second branch, releases SoftButton1 and
	 * returns true.
	 */
	public boolean processTouchCommand(int x, int y) {
		// any touch is treated as the right soft button
		int button = 1;

		boolean processed = true;
		if (button == 0) {
			OnKeyReleased(ApplicationData.SoftButton2_Code);
		} else if (button == 1) {
			OnKeyReleased(ApplicationData.SoftButton1_Code);
		} else {
			processed = false;
		}

		return processed;
	}
}
