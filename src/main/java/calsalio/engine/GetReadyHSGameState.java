/*
 * Shows the pre-race screen for a given track and player. OnUpdate advances a timer that makes the
 * prompt flash and, after a delay, switches it from a get-ready message to a press-any-key
 * message. Releasing a key either asks to abort to the main menu or enters the competition-start
 * state for the same track.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class GetReadyHSGameState implements IGameState
{
	/**
	 * Grows by three units per unit of deltaTime and drives both the flash cycle and the prompt
	 * switch.
	 */
	float timeFromStart = 0;
	static final int   FLASH_SPEED	 = 4;
	/**
	 * Compared with timeFromStart, so the prompt changes after 15 / 3 = 5 units of deltaTime.
	 */
	static final float PRESS_ANY_KEY_DELAY = 15;

	int _trackID;
	int playerID;
	
	public GetReadyHSGameState(int trackID, int _playerID)
	{
		_trackID = trackID;
		Engine.timeMultiplier = 1;
		playerID = _playerID;
	}

	public void OnUpdate(float deltaTime)
	{
		timeFromStart += 3.0f * deltaTime;
	}

	public void OnDraw()
	{
		// With FLASH_SPEED 4, the text shows while the whole part of timeFromStart mod 4 is 0 or 1
		// and hides for 2 or 3. That is on and off in equal halves. Nothing is drawn while the
		// game is paused.
		if ((!ApplicationData.getGame().isGamePaused()) && ((((int)timeFromStart)%FLASH_SPEED) < FLASH_SPEED/2))
		{
			{
			  String textToDraw = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_READY");
			  if (timeFromStart > PRESS_ANY_KEY_DELAY)
			  {
				textToDraw = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PRESS_ANY_KEY");
			  }
			  Utils.drawString(textToDraw, ApplicationData.screenWidth>>1,(ApplicationData.screenWidth>>3) + ApplicationData.defaultFont.getFontHeight()*2,3,0);
			}
		}
	}
	
	public void OnKeyPressed(int gameAction)
	{
	}

	public void OnKeyReleased(int keyCode)
	{
	  // soft buttons are swapped
	  if (keyCode == ApplicationData.SoftButton2_Code)
	  	keyCode = ApplicationData.SoftButton1_Code;
	  else if (keyCode == ApplicationData.SoftButton1_Code)
		keyCode = ApplicationData.SoftButton2_Code;	
	  
	  // After the swap, releasing SoftButton1 lands here and aborts. Releasing any key other than
	  // the two soft buttons starts the race.
	  if (keyCode == ApplicationData.SoftButton2_Code)
	  {
		  ApplicationData.game.askAbortToMainMenu();
	  }
	  else
	  {
		// start the race
		Engine.m_Engine.EnterState(new StartCompetitionGameState(_trackID));
	  }
	}
    /**
     * Pass touch key code.
     */
    public boolean processTouchCommand(int x, int y){
    	int button = 1;
    	
    	boolean ret = true;
    	
    	if (button == 0){
    		
        	OnKeyReleased(ApplicationData.SoftButton2_Code);
    	} else if (button == 1){
    		
    		OnKeyReleased(ApplicationData.SoftButton1_Code);
    	} else {
    		ret = false;
    	}
    			
    	return ret;
    }

	public void OnEnter()
	{
		Log.DEBUG_LOG(16, "GetReadyGameState:OnEnter()");
		// The race view starts from the first-person camera with rotation reset to 0.
		CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
		CameraManager.setCameraRotation(0);
	}


	public void OnLeave()
	{
	}

}
