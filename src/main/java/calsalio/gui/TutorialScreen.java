/*
 * Runs a scripted tutorial as a fixed sequence of steps, with all progress kept in static fields
 * shared by the game loop, the input handlers and the modal text box that this class also is. Step
 * adds up elapsed time. Once the current step's wait has passed and no pit stop is running, it
 * pauses the game and opens a TutorialScreen for that step. OK calls CloseTutorial, which resumes
 * play and stages the kart for the step now current. Input handlers report success through
 * TutorialSuccessEvent, which advances the index. A step that is not passed reopens after 10000 ms
 * with its failure text.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.engine.CameraManager;
import calsalio.engine.Engine;
import calsalio.engine.HumanKart;
import calsalio.engine.NavigationPoint;
import calsalio.engine.PitStopGame;
import calsalio.engine.Road;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class TutorialScreen extends MainTextBox
{
	public static final int TUTORIAL_WELCOME_INDEX			= 0;
	public static final int TUTORIAL_STEP1_CONTROLS_INDEX		= 1;
	public static final int TUTORIAL_STEP2_KERS_INDEX			= 2;
	public static final int TUTORIAL_STEP3_DAMAGE_INDEX		= 3;
	public static final int TUTORIAL_STEP4_PITSTOP_INDEX		= 4;
	public static final int TUTORIAL_END_INDEX				= 5;
	
	/**
	 * One past the end step: Step stops opening screens once the index reaches it, and the step
	 * arrays hold two slots beyond it.
	 */
	public static final int TUTORIAL_LAST_INDEX 			= 6;

	/**
	 * Cleared to 0 when the end screen closes; this class sets it nowhere else.
	 */
	public static int tutorialStatus;
	/**
	 * Milliseconds summed by Step since the last close, compared with the current step's wait.
	 */
	public static int currentTime;
	public static int currentTutorialIndex;

	/**
	 * Step whose screen was closed most recently, or -1 before any; a step can only succeed while
	 * this equals the current index, that is, after its instructions were dismissed.
	 */
	private static int lastTutorialIndex;
	/**
	 * Non-zero while the same step is reopened in a row, which switches the screen to the failure
	 * text.
	 */
	private static int repeatCounter;
	private static int guardControlsState;
	
	/**
	 * Wait in ms before each step's screen opens. Welcome and controls use 0, so they open on the
	 * next Step with a positive delta.
	 */
	public static int stepTimeIntervals[] = new int[TUTORIAL_LAST_INDEX + 2];
	
	static
	{
		tutorialStatus = 0;
		currentTime = 0;
		currentTutorialIndex = 0;
		lastTutorialIndex = -1;
		repeatCounter = 0;
		guardControlsState = 0;	

		stepTimeIntervals[TUTORIAL_WELCOME_INDEX]			= 0;
		stepTimeIntervals[TUTORIAL_STEP1_CONTROLS_INDEX]	= 0;
		stepTimeIntervals[TUTORIAL_STEP2_KERS_INDEX]		= 10000;
		stepTimeIntervals[TUTORIAL_STEP3_DAMAGE_INDEX]		= 10000;
		stepTimeIntervals[TUTORIAL_STEP4_PITSTOP_INDEX]		= 10000;
		stepTimeIntervals[TUTORIAL_END_INDEX]				= 10000;
		stepTimeIntervals[TUTORIAL_LAST_INDEX]				= 10000;	
		stepTimeIntervals[TUTORIAL_LAST_INDEX + 1]			= 10000;
	}
	
	/**
	 * Non-zero marks a step as passed; only welcome starts passed.
	 */
	public static int stepGuard[] = new int[TUTORIAL_LAST_INDEX + 2];
	static
	{
		stepGuard[TUTORIAL_WELCOME_INDEX] = 1;
		stepGuard[TUTORIAL_STEP1_CONTROLS_INDEX] = 0;
		stepGuard[TUTORIAL_STEP2_KERS_INDEX] = 0;
		stepGuard[TUTORIAL_STEP3_DAMAGE_INDEX] = 0;
		stepGuard[TUTORIAL_STEP4_PITSTOP_INDEX] = 0;
		stepGuard[TUTORIAL_END_INDEX] = 0;
		stepGuard[TUTORIAL_LAST_INDEX] = 0;
	}
	
	
	/**
	 * Each control handler sets its own bit only during the controls step: left 1, right 2, brake
	 * 4. Once all three have been seen, in any order, the mask is 7 and the step succeeds.
	 */
	public static void guardControlsLeftEvent()
	{
		if(currentTutorialIndex == TUTORIAL_STEP1_CONTROLS_INDEX)
			guardControlsState |=1;
		
		if(guardControlsState == 7)
			TutorialSuccessEvent(TUTORIAL_STEP1_CONTROLS_INDEX);
	}
	
	public static void guardControlsRightEvent()
	{
		if(currentTutorialIndex == TUTORIAL_STEP1_CONTROLS_INDEX)
			guardControlsState |=2;
		
		if(guardControlsState == 7)
			TutorialSuccessEvent(TUTORIAL_STEP1_CONTROLS_INDEX);
	}
	
	public static void guardControlsBrakeEvent()
	{
		if(currentTutorialIndex == TUTORIAL_STEP1_CONTROLS_INDEX)
			guardControlsState |=4;
		
		if(guardControlsState == 7)
			TutorialSuccessEvent(TUTORIAL_STEP1_CONTROLS_INDEX);
	}
	
	
	
	/**
	 * Back to the welcome step with a fresh stepGuard; repeatCounter and tutorialStatus keep their
	 * values.
	 */
	public static void ResetTutorial()
	{
		currentTutorialIndex = TUTORIAL_WELCOME_INDEX;
		lastTutorialIndex = -1;
		currentTime = 0;
		guardControlsState = 0;

		stepGuard = new int[TUTORIAL_LAST_INDEX + 2];
		stepGuard[TUTORIAL_WELCOME_INDEX] = 1;
	}
	
	public static void Step(int deltaTime)
	{
		if(currentTutorialIndex < TUTORIAL_LAST_INDEX)
		{		
			currentTime+=deltaTime;
			
			int nTimeInterval = stepTimeIntervals[currentTutorialIndex];
			// A step that was already shown but not passed is retried after a fixed 10000 ms,
			// whatever its own interval.
			if(lastTutorialIndex == currentTutorialIndex)
				nTimeInterval = 10000;
			
			// Time keeps adding up during a pit stop, so the screen opens on the first Step after
			// it ends.
			if(Engine.pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_NONE && currentTime > nTimeInterval)
				StartNextTutorial();
		}	

	}
	
	
	public static void TutorialSuccessEvent(int nTutorialIndex)
	{
		// Input before the step's instructions were closed, or a report for another step, does
		// nothing.
		if(lastTutorialIndex == nTutorialIndex && currentTutorialIndex == nTutorialIndex)
		{
			stepGuard[currentTutorialIndex] = 1;
			currentTutorialIndex++;
			if(currentTutorialIndex == TUTORIAL_END_INDEX)
				currentTime-=2000 ;
		}
	}
	
	public static void StartNextTutorial()
	{		
		if(currentTutorialIndex == lastTutorialIndex)
			repeatCounter++;
		else
			repeatCounter = 0;
		
		// The pause lasts until CloseTutorial resumes the game.
		ApplicationData.getGame().pauseGame();
		UIScreen.SetCurrentScreen(new TutorialScreen());
	}
	
	private static void CloseTutorial()
	{
		ApplicationData.getGame().resumeGame();
		UIScreen.SetCurrentScreen(null);
		
		lastTutorialIndex = currentTutorialIndex;
		// In practice only welcome advances here, because TutorialSuccessEvent already moves past
		// a step as it marks it.
		if(stepGuard[currentTutorialIndex]>0)	
			currentTutorialIndex++;
		
		// Applies setup for the step that has just been explained, once play resumes. The cast
		// requires the local player to be a HumanKart.
		HumanKart hk = (HumanKart) (Engine.getLocalPlayer());
		if(currentTutorialIndex == TUTORIAL_STEP2_KERS_INDEX)
			hk.ForceFullNitro();
		else if(currentTutorialIndex == TUTORIAL_STEP3_DAMAGE_INDEX)
			hk.resetDamages();
		else if(currentTutorialIndex == TUTORIAL_STEP4_PITSTOP_INDEX)
			hk.ForceDamage(50.0f);
		else if(currentTutorialIndex == TUTORIAL_END_INDEX)
		{
			// Closing the end screen leaves the tutorial: it switches to main-menu mode and opens
			// team selection for a single competition, otherwise game-mode selection.
			tutorialStatus = 0;
			ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
			if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION)
				UIScreen.SetCurrentScreen(new SelectTeam(0));
			else			
				UIScreen.SetCurrentScreen(new SelectGameMode());			
		}
		
		currentTime = 0;
		
	}

	public TutorialScreen()
	{
		super(Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, 
				Platform.DEFAULT_TEXTBOX_H,
				true,
                null);

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        autoSize();
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUTORIAL_WND_HEADER"));
        // Text keys count from 1: step 2 shows ID_TUTORIAL_INDEX_3, or ID_TUTORIAL_FAILED_INDEX_3
        // when repeated.
        if(repeatCounter == 0)
        	setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUTORIAL_INDEX_" + (currentTutorialIndex+1)));
        else
        	setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUTORIAL_FAILED_INDEX_" + (currentTutorialIndex+1)));
        
       
        // Karts are moved while the screen is built, so the player sees the new layout once OK is
        // pressed.
        onEnterStepEvent(currentTutorialIndex);
	}
	
	private void onEnterStepEvent(int stepID)
	{
		if(stepID == TUTORIAL_STEP4_PITSTOP_INDEX)
		{
			int numNaviPoints = Road.naviPoints.size() ;
			// Counts back 14 points from the end of the road, so the road needs at least 14
			// navigation points.
			NavigationPoint np = (NavigationPoint)Road.naviPoints.elementAt(numNaviPoints - 14);
			Engine.getLocalPlayer().setPosition(np.position[0], 0 , np.position[2]);
			Engine.getLocalPlayer().setRotation(0);
			Engine.getLocalPlayer().setSpeed(-0.3f);					
			CameraManager.setCameraRotation(0);
			Engine.gl.road.currentTrack = np.trackID;
			Engine.getLocalPlayer().setCurrentTrack(np.trackID );		
			Engine.lastPitStopLap = -2;
		}
		else if(stepID == TUTORIAL_STEP2_KERS_INDEX)
		{
			// The player starts at the first point and the opponent at the second, heading for
			// point 2, and both lap counters restart at -1.
			NavigationPoint np = (NavigationPoint)Road.naviPoints.elementAt(0);
			Engine.getLocalPlayer().setPosition(np.position[0], 0 , np.position[2]);
			Engine.getLocalPlayer().setRotation(0);
			Engine.getLocalPlayer().setSpeed(-0.1f);	
			Engine.getLocalPlayer().numFinishedLaps = -1;
			Engine.gl.road.currentTrack = np.trackID;
			Engine.getLocalPlayer().setCurrentTrack(np.trackID );
			
			 np = (NavigationPoint)Road.naviPoints.elementAt(1);
			Engine.getTutorialOpponent().setPosition(np.position[0], 0 , np.position[2]);
			Engine.getTutorialOpponent().currentNaviPoint = 2;
			Engine.getTutorialOpponent().setRotation(0);
			Engine.getTutorialOpponent().setSpeed(-0.0f);	
			Engine.getTutorialOpponent().numFinishedLaps = -1;
			
			CameraManager.setCameraRotation(0);
			Engine.gl.road.initVisibleStartTracks();
		}
	}
		

	public boolean leftSoftButton()
	{
		// The left soft button carries the OK image set in the constructor.
		CloseTutorial();		
		return true;
	}
}
