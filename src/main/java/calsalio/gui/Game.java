/*
 * Runs the in-race layer above the engine. updateLogic advances the race through update and
 * Engine.Step unless the game is paused, and drawGamePlay draws the engine frame, records
 * frame-rate statistics and overlays the pause button and the virtual touch keys.
 * processTouchCommand and processKeyCommand turn raw input into the static pressed flags that
 * draw2D reads to choose highlighted images. Pressing the pause control only sets a flag, and the
 * release pauses the game and opens InGameMainMenu. Input handling and logic steps do nothing
 * until startGame has created Engine.m_Engine.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.Log;
import calsalio.core.TouchCommand;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.HumanKart;
import calsalio.engine.PitStopGame;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Game {

    /**
     * Cleared when a player disconnects or the server terminates.
     */
    public static boolean netGameRunning = false;
    /**
     * Available game modes
     */
    public static final int GAME_MODE_SPLASHES = 0;
    public static final int GAME_MODE_SND_QUERY = 1;
    public static final int GAME_MODE_ACC_QUERY = 2;
    public static final int GAME_MODE_MAIN_MENU = 3;
    public static final int GAME_MODE_IN_GAME = 4;

    public static final long COST_OF_REPAIR = 20;

    public static final long BLUETOOTH_POS_UPDATE_INTERVAL = 100;
    
    /**
     * Max numbers of karts
     */
    public static final int MAX_NUM_KARTS = 4;

    /**
     * Number of logic updates performed per logic step.
     */
    public static float timeMultiplier = 1.0f;

    /* Two types of menu sceneries */
    public static final int MENU3DSCENERY_TRACK = 0;
    public static final int MENU3DSCENERY_GARAGE = 1;
    
    /**
     * Holds one of the MENU3DSCENERY_ values and is written only through setMenuScenery.
     */
    public static int menuScenery = MENU3DSCENERY_TRACK;
    
    public static void setMenuScenery(int menuScenery) {
        Game.menuScenery = menuScenery;
    }
    
    
    /**
     * Touch and key state flags shared by the input handlers and draw2D. A true flag selects the
     * highlighted image of that key.
     */
    public static boolean upTouchKeyPressed = false;
    public static boolean downTouchKeyPressed = false;    
    public static boolean leftTouchKeyPressed = false;
    public static boolean rightTouchKeyPressed = false;
    public static boolean kersTouchKeyPressed = false;
    public static boolean wingTouchKeyPressed = false;
    public static boolean pauseTouchKeyPressed = false;    
    public static boolean weatherTouchKeyPressed = false;    
        
    /**
     * Set by pauseGame and cleared by resumeGame. While true, updateLogic skips all logic and
     * draw2D draws nothing.
     */
    private boolean gamePaused = false;
    
    /**
     * Currently drawn frame rate	
     */
    public static long currFrameRate = 0;    
    /**
     * Sum of measured frame rates
     */    
    public static long totalFramesTime = 0;
    /**
     * total number of frames per game play
     */
    public static long totalNumFrames = 0;

    
    /**
     * Timestamp in milliseconds of the previous measured frame. A value of 0 means no frame has
     * been timed yet, so the next call only records a start time.
     */
    private static long currFrameTime = 0;
    
    /**
     * This variable indicates game mode in which application is currently running
     */
    public int generalGameMode = GAME_MODE_MAIN_MENU;

    public Game() {
        Log.DEBUG_LOG(2, "Game.Game");
    }

    public void draw2D() {
		
        // The overlay is hidden while paused and whenever any UIScreen is on top, which keeps the
        // pause button from showing under a menu.
        if (!isGamePaused() && UIScreen.GetCurrentScreen() == null) {
            if (pauseTouchKeyPressed) {
                Graphic2D.DrawImage(
                        ObjectsCache.menuSbPAUSE_a,
                        0, ApplicationData.screenHeight
                        - ObjectsCache.menuSbPAUSE_a.GetHeight(), 20);
            } else {
                Graphic2D.DrawImage(
                        ObjectsCache.menuSbPAUSE,
                        0, ApplicationData.screenHeight
                        - ObjectsCache.menuSbPAUSE.GetHeight(), 20);
            }

       
            
            // Left and right keys are drawn only for the touch input device, but the down, KERS
            // and wing keys are drawn for every device on a touch screen.
            if (ApplicationData.isTouchScreen && Engine.m_Engine != null) {
                if ( Options.inputDevice == Options.TOUCH_DEVICE ) {
                    if (leftTouchKeyPressed) {
                        Graphic2D.DrawImage(
                                ObjectsCache.virtKeyLeft[1],
                                Platform.VIRT_KEY_LR_X, Platform.VIRT_KEY_LR_Y, 20);
                    } else {
                        Graphic2D.DrawImage(
                                ObjectsCache.virtKeyLeft[0],
                                Platform.VIRT_KEY_LR_X, Platform.VIRT_KEY_LR_Y, 20);
                    }
                    if (rightTouchKeyPressed) {
                        // The right key's touch box in processTouchCommand runs from this x minus
                        // the image width up to this x, so the drawing position and the hit test
                        // must be changed together.
                        Graphic2D.DrawImage(
                                ObjectsCache.virtKeyRight[1],
                                ApplicationData.screenWidth - Platform.VIRT_KEY_LR_X, Platform.VIRT_KEY_LR_Y, 24);
                    } else {
                        Graphic2D.DrawImage(
                                ObjectsCache.virtKeyRight[0],
                                ApplicationData.screenWidth - Platform.VIRT_KEY_LR_X, Platform.VIRT_KEY_LR_Y, 24);
                    }                    
                }
                if (downTouchKeyPressed) {
                    Graphic2D.DrawImage(
                            ObjectsCache.virtKeyDown[1],
                            Platform.VIRT_KEY_DOWN_X, Platform.VIRT_KEY_DOWN_Y, 20);
                } else {
                    Graphic2D.DrawImage(
                            ObjectsCache.virtKeyDown[0],
                            Platform.VIRT_KEY_DOWN_X, Platform.VIRT_KEY_DOWN_Y, 20);
                }
                // The KERS key shows only when HUD reports full nitro. At nitro level 1 or above
                // it blinks, hidden whenever the whole part of nitroReadyFlashTime is even. For
                // example, 2.4 hides it and 3.1 shows it.
                boolean drawKERS = false;
                float nitroLevel = ((HumanKart)Engine.getLocalPlayer()).getNitroLevel();
                drawKERS = HUD.isNitroFull();                
                if (nitroLevel >= 1.0f) {
                    if ((int)nitroReadyFlashTime%2 == 0) {
                        drawKERS = false;
                    }
                }
                // The lit image is drawn in full, then the clip keeps only the top (1 -
                // nitroLevel) share for the unlit image drawn over it. With a 40 pixel key and
                // level 0.25, the top 30 rows are unlit and the bottom 10 lit.
                if (drawKERS) {
                    Graphic2D.DrawImage(
                            ObjectsCache.virtKeyKers[1],
                            Platform.VIRT_KEY_KERS_X, Platform.VIRT_KEY_KERS_Y, 20);
                    /* update bounds */
                    Graphic2D.SetClip(
                            0, Platform.VIRT_KEY_KERS_Y,
                            ApplicationData.screenWidth,
                            (int) (ObjectsCache.virtKeyKers[0].GetHeight() * (1.0f - nitroLevel)));
                    Graphic2D.DrawImage(
                            ObjectsCache.virtKeyKers[0],
                            Platform.VIRT_KEY_KERS_X, Platform.VIRT_KEY_KERS_Y, 20);
                }
                // The clip is restored to the full screen so that later drawing is not cut to the
                // KERS strip.
                Graphic2D.SetClip( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );

                float nitro2Level = ((HumanKart)Engine.getLocalPlayer()).getNitro2Level();
                // The pit stop key shows while the kart waits in the pit box, full once repaired.
                if (Engine.pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME)
                    Graphic2D.DrawImage(ObjectsCache.virtKeyWing[Engine.pitStopGame.m_bDamageAdd ? 0 : 1],
                            Platform.VIRT_KEY_WING_X, Platform.VIRT_KEY_WING_Y, 20);
             
            }
        }
                
    }
	
	public static void storeGame()
	{
	}
	
	public static void restoreGame()
	{

	}

	private static void serialize(DataOutputStream dos) throws IOException
	{

		
	}
	

	private static void deSerialize(DataInputStream dis) throws IOException
	{

	}


	/**
	 * Grows by each update's delta and is only read by draw2D for its integer parity, so the blink
	 * follows the accumulated time.
	 */
	public float nitroReadyFlashTime = 0.0f;
	/**
	 * This functions implements updating procedure for everything that is not
	 * part of m_ engine.
	 */
	public void update(float deltaTimeToUse) {
		nitroReadyFlashTime += deltaTimeToUse;
		
		if( Engine.m_Engine != null )
		{
			// The engine takes the delta scaled by 1000 and truncated. A delta of 0.0167 becomes
			// 16, and any delta below 0.001 becomes 0.
			Engine.m_Engine.m_nDeltaTime = (int)(1000.0f * deltaTimeToUse);
            
			boolean isLeftPressed = ApplicationData.isLeftPressed();
			boolean isRightPressed = ApplicationData.isRightPressed();
			boolean isDownPressed = ApplicationData.isDownPressed();
		}
	}
	
	
	/**
	 * Action that will pause game.
	 */
	public void pauseGame()
	{
		gamePaused = true;
		// The pause key flag is cleared so that its highlighted image is not left showing once the
		// overlay returns.
		pauseTouchKeyPressed = false;
	}
	
	
	/**
	 * Action that will resume previously paused game.
	 */
	public void resumeGame()
	{
		gamePaused = false;
		pauseTouchKeyPressed = false;
	}
	
	
	/**
	 * Method will determine whether game is running or not.
	 * @return true if game is currently paused. 
	 */
	public boolean isGamePaused()
	{
		return gamePaused;
	}

    public void startGame() {
        // Creating and initializing the engine here enables every method that checks
        // Engine.m_Engine for null.
        Engine.m_Engine = new Engine();
        Engine.m_Engine.Init();
        generalGameMode = GAME_MODE_MAIN_MENU;

    }

    public void stopGame() {

    }

	
	/**
	 * Since we need to clear all buffered touch issued keys.
	 */
	public void clearTouchKeyStates()
	{
		// Resets all eight touch and pause flags, so no key stays pressed after input is lost.
		System.out.println("TouchTEST: clearing all");
		rightTouchKeyPressed = false;
		leftTouchKeyPressed = false;
		downTouchKeyPressed = false;
		upTouchKeyPressed = false;
		pauseTouchKeyPressed = false;
		weatherTouchKeyPressed = false;
		kersTouchKeyPressed = false;
		wingTouchKeyPressed = false;
	}

	
	
	/**
	 * Method will process input touch events.
	 * @param touchCmd
	 */
	public void processTouchCommand(TouchCommand touchCmd) {
		if( Engine.m_Engine != null )
		{
			// A press tests each key rectangle in turn, and the bounds are inclusive on all four
			// sides. A touch inside an overlap can set more than one flag.
			if( touchCmd.onPressed )
			{System.out.println("TouchTEST: onPressed");
				//Prefer Virtual Key first
				int top = Platform.VIRT_KEY_LR_Y;
				int bottom = top + ObjectsCache.virtKeyLeft[0].GetHeight();
				int left = Platform.VIRT_KEY_LR_X;
				int right = left + ObjectsCache.virtKeyLeft[0].GetWidth();	

                if ( Options.inputDevice == Options.TOUCH_DEVICE ) {
				    // Left and right are exclusive: entering one key clears the other.
				    if( (touchCmd.areaY >= top) && (touchCmd.areaY <= bottom) && (touchCmd.areaX >= left) && (touchCmd.areaX <= right) )
                    {
					    leftTouchKeyPressed = true;
					    rightTouchKeyPressed = false;
						System.out.println("TouchTEST: seting leftTouch");
				    }
				
				    // The right key sits at the right edge, mirroring the left key's horizontal
				    // inset.
				    left = ApplicationData.screenWidth - Platform.VIRT_KEY_LR_X - ObjectsCache.virtKeyRight[0].GetWidth();
				    right = left + ObjectsCache.virtKeyRight[0].GetWidth();
				    if( (touchCmd.areaY >= top) && (touchCmd.areaY <= bottom) && (touchCmd.areaX >= left) && (touchCmd.areaX <= right) )
                    {
					    rightTouchKeyPressed = true;
					    leftTouchKeyPressed = false;
						System.out.println("TouchTEST: seting rightTouch");
				    }
                }
								
				top = Platform.VIRT_KEY_DOWN_Y;
				bottom = top + ObjectsCache.virtKeyDown[0].GetHeight();
				left = Platform.VIRT_KEY_DOWN_X;
				right = left + ObjectsCache.virtKeyDown[0].GetWidth();
				if( (touchCmd.areaY >= top) && (touchCmd.areaY <= bottom) && (touchCmd.areaX >= left) && (touchCmd.areaX <= right) )
                {
					downTouchKeyPressed = true;
				}
				
				top = Platform.VIRT_KEY_KERS_Y;
				bottom = top + ObjectsCache.virtKeyKers[0].GetHeight();
				left = Platform.VIRT_KEY_KERS_X;
				right = left + ObjectsCache.virtKeyKers[0].GetWidth();				
				if( (touchCmd.areaY >= top) && (touchCmd.areaY <= bottom) && (touchCmd.areaX >= left) && (touchCmd.areaX <= right) ) {
					kersTouchKeyPressed = true;
				}

				// While the pit stop minigame is active, each press inside the wing key sends one
				// event to the pit stop game. No flag is kept for this key.
				if( Engine.pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME && touchCmd.areaX >= Platform.VIRT_KEY_WING_X && touchCmd.areaX <= Platform.VIRT_KEY_WING_X + ObjectsCache.virtKeyWing[0].GetWidth()
						&& touchCmd.areaY >= Platform.VIRT_KEY_WING_Y && touchCmd.areaY <= Platform.VIRT_KEY_WING_Y + ObjectsCache.virtKeyWing[0].GetHeight() )
					Engine.pitStopGame.Event();
				
				// The pause rectangle is the bottom-left corner, matching where draw2D puts the
				// pause image, with strict bounds. A press here only arms the button.
				if( UIScreen.GetCurrentScreen() == null && (touchCmd.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() && touchCmd.areaX < ObjectsCache.menuSbPAUSE.GetWidth()) )
				{
					pauseTouchKeyPressed = true;
				}				
			}
			else
			{
				System.out.println("TouchTEST: onReleased");
				// The menu opens only when the pause button was armed by a press and the release
				// also lands inside it.
				if( UIScreen.GetCurrentScreen() == null && ( pauseTouchKeyPressed ) && (touchCmd.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() && touchCmd.areaX < ObjectsCache.menuSbPAUSE.GetWidth()) )
				{
					pauseTouchKeyPressed = false;
					pauseGame();
					UIScreen.SetCurrentScreen(new InGameMainMenu());
				}
				else
				{

                    if ( Options.inputDevice == Options.TOUCH_DEVICE ) {
					    // A release does not test the key rectangles. It clears left when it lands
					    // in the left half of the screen and right otherwise, so a finger that
					    // slides across the midline clears the wrong side.
					    if( touchCmd.areaX < ApplicationData.screenWidth/2 )
                        {
							System.out.println("TouchTEST: clearing leftTouch");
						    leftTouchKeyPressed = false;
					    }
					    else
                        {
							System.out.println("TouchTEST: clearing rightTouch");
						    rightTouchKeyPressed = false;
						}
                    }
					
					// Down and KERS are cleared by any release, wherever it lands.
					downTouchKeyPressed = false;
					kersTouchKeyPressed = false;
					
					if( UIScreen.GetCurrentScreen() == null && (touchCmd.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() && touchCmd.areaX < ObjectsCache.menuSbPAUSE.GetWidth()) )
					{
						pauseTouchKeyPressed = false;					
					}				
				}
			}
		}
	}
	
	
	
	/**
	 * Method will process input command issue from keys or softkeys.
	 * @param keyCmd
	 */
	public void processKeyCommand(KeyCommand keyCmd) {
		if( Engine.m_Engine != null )
		{
			if( keyCmd.pressed )
			{
				if( UIScreen.GetCurrentScreen() == null && (Engine.m_Engine != null ))
				{
					// Soft button 1 and key code 8 share one action. During the pit stop minigame
					// they send a pit stop event. Otherwise they launch the second nitro, but only
					// when its level is at least 1 and the kart can use its wing.
					if( keyCmd.keyCode == ApplicationData.SoftButton1_Code || keyCmd.keyCode == 8 )
					{
						if( Engine.pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME )
						{
							Engine.pitStopGame.Event();
						}
						else if (((HumanKart)Engine.getLocalPlayer()).getNitro2Level() >= 1 && Engine.getLocalPlayer().canUseWing())
							((HumanKart)Engine.getLocalPlayer()).launchNitro2();
					}
					else if( keyCmd.keyCode != 6 && UIScreen.GetCurrentScreen() == null && keyCmd.keyCode == ApplicationData.SoftButton2_Code )
					{
						// Soft button 2 is handled like the touch pause button: the press sets the
						// flag that draw2D shows as the pressed image.
						pauseTouchKeyPressed = true;
					}
				}
			}
			else
			{
				// Releasing soft button 2 pauses the game and opens the in-game menu, even if the
				// press was not seen.
				if( UIScreen.GetCurrentScreen() == null && keyCmd.keyCode == ApplicationData.SoftButton2_Code )
				{
					pauseTouchKeyPressed = false;
					pauseGame();
					UIScreen.SetCurrentScreen(new InGameMainMenu());
				}
			}
		}
	}
	
	
	/**
	 * Updates all moving objects that are in game and physical.
	 * @return false if the game is paused
	 */
	public boolean updateLogic(float deltaTimeToUse) {
		Log.DEBUG_LOG(2, "Game.updateLogic");
		if( isGamePaused() )
		{
			return false;
		}
		else
		{
        // Logic runs only while the debug console's logic switch is on, but the method still
        // returns true when it is off.
        if( DebugConsole.debug_switch_logic )
	    {
			// The float bound runs update once for each whole step the counter stays below
			// timeMultiplier. A value of 1.0 runs it once, 1.5 runs it twice, and 0 runs it not at
			// all, while Engine.Step runs only once.
			for( int ii=0; ii<Game.timeMultiplier; ++ii )
			{
                update(deltaTimeToUse);
			}
		
			if( Engine.m_Engine != null )
			{     
			    Engine.m_Engine.Step();
			}
		}
        }
       return true;
	}
	

	/**
	 * This function will invoke NoEnoughMoneyTB screen which will ask user to 
	 * buy more money in order to launch nitro.
	 */
	public void askToBuyMorePoints()
	{
		// The game is paused before the screen is shown, so logic stops and the 2D overlay is
		// hidden behind the dialog.
		pauseGame();
		UIScreen currScreen = null;
		// The new screen gets a null parent because no current screen is passed in.
		UIScreen newScreen = new NoEnoughMoneyTB("ID_INFO", "ID_LAUNCH_NITRO_NO_MONEY", currScreen);
		newScreen.setParent(currScreen);
		UIScreen.SetCurrentScreen(newScreen);
	}
	
	/**
	 * This function will pause the game and invoke InGameMainMenu screen.
	 */
	public void askAbortToMainMenu()
	{
		pauseGame();
		UIScreen currScreen = null;
		UIScreen newScreen = new InGameMainMenu();
		newScreen.setParent(currScreen);
		UIScreen.SetCurrentScreen(newScreen);
	}

    /**
     * Stores game state.
     */
    public void storeGameState() {
        Log.DEBUG_LOG(1, "AppCanvas::storeGameState()");
        // Any exception from storing is logged and swallowed, so a failed save never interrupts
        // the caller.
        try {
            storeGame();
        } catch (Exception e) {
            Log.DEBUG_LOG(4, "AppCanvas::storeGameState() : SERIALIZATION FAILED!");
        }
    }

    /**
     * Test whether any saved game is currently present
     *
     * @return true if there is any game stored
     */
    public static boolean isAnyGameStored() {
        boolean result = false;

        // A stored game counts as present only while the engine exists and Career.raceID is not
        // negative.
        if ((Engine.m_Engine != null) && (Career.raceID >= 0)) {
            result = true;
        }

        return result;
    }

    public static void cleanUpGameStateStore() {
    }

    /**
     * This function will react if player disconnects during game.
     */
    public void playerDisconnected() {
        netGameRunning = false;
    }

    /**
     * This function will react if server terminates during game.
     */
    public void serverTerminated() {
        netGameRunning = false;
    }


    /**
     * This function will invoke game rendering procedure.
     */
	public void drawGamePlay() {
		Log.DEBUG_LOG(1, "Drawing game play screen!");

        if( Engine.m_Engine != null )
        {
            // Statistics are gathered only for frames where the engine draws, so frames without an
            // engine add nothing to the counters.
            calculateFrameRateStatistics();
            Engine.m_Engine.Draw();
        }
        // The 2D overlay and the debug console are drawn after the engine frame, so they appear on
        // top of it.
        draw2D();
        DebugConsole.draw();
	}



    /*
     * This function will calculate frame rate statistics
     * during one game execution.
     */
    private void calculateFrameRateStatistics() 
    {
        long time = 0;    
        if ( currFrameTime > 0 ) 
        {
            time = System.currentTimeMillis();
            long delta = time - currFrameTime;
            currFrameTime = time;
            // A zero delta, meaning two frames in the same millisecond, is skipped to avoid
            // dividing by zero. A 16 ms delta gives an integer rate of 62.
            if ( delta > 0 ) 
            {
                currFrameRate = 1000/delta;                
                // Per-frame rates are summed, so dividing by totalNumFrames gives an approximate
                // average rate.
                totalFramesTime += currFrameRate;
            }                
        }
        else
        {
            currFrameTime = System.currentTimeMillis();
        }

        // Every call is counted, including the first, which records no rate.
        ++totalNumFrames;        
    }	
    
}
