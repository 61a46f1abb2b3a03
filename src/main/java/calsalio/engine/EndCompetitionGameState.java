/*
 * Game state run after a race ends. OnEnter stops sound, resets the time multiplier in modes 2 and
 * 3 and, outside the tutorial, records championship wins and completes achievements. OnUpdate
 * waits while the game is unpaused, calls quickUpdate until it returns true, then calls
 * progressCompetition, which picks the next menu screen. The OK soft key calls progressCompetition
 * at once, and OnLeave counts finished races.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.gui.Career;
import calsalio.gui.Game;
import calsalio.gui.QualificationRaceResultScreen;
import calsalio.gui.SelectGameMode;
import calsalio.gui.SelectTeam;
import calsalio.gui.SummaryRaceTable;
import calsalio.gui.TutorialScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.CSSoundEngine;

public class EndCompetitionGameState implements IGameState {

	/**
	 * Time accumulated from deltaTime while the game is not paused; it is zeroed on entry, so
	 * every visit waits afresh.
	 */
	private float startTime;
	
	public EndCompetitionGameState()
	{
		startTime = 0;
	}
	
	public void OnEnter() {
		
		CSSoundEngine.getInstance().stop();
		
		// OnLeave sets the multiplier to 1 in every mode, so here it is only reset early for modes
		// 2 and 3.
		if (UserData.currentGameMode == 3 || UserData.currentGameMode == 2) Engine.timeMultiplier = 1;
		
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS){
			if (!Career.isQualificationRound )
            {
				if(TutorialScreen.tutorialStatus == 0)
				{
					int currentRace = Career.raceID;
                    // Only the kart at index 0 of Engine.players counts as a win. The player's
                    // driver ID is teamID * 2 + driverID, so team 3 with driver 1 gives 7.
                    Kart k = (Kart) Engine.players.elementAt(0);
					if(k.getDriverID() == Career.teamID * 2 + Career.driverID)
                    {
						Career.levelWins[Career.raceID]++;
						Career.racesWins++;
						
						Engine.achievementsCounter += ApplicationData.achievements.completeAchievement(4);
						
                        if(Career.raceID != 17)
                        {
                        	if (Engine.isItRaining(Career.raceID))
                        	{
                        							
                        	}
                        	if (Career.checkSummerAchievement())
                        	{
                        		
                        	}
                        }
                        if (Engine.noCollisions)
	                        {
                        		
	                        }
					}
					else
                    {
                        k = (Kart) Engine.players.elementAt(1);
                        if(k.getDriverID() == Career.teamID * 2 + Career.driverID){
                           
                        }else{ k = (Kart) Engine.players.elementAt(2);
                        if(k.getDriverID() == Career.teamID * 2 + Career.driverID){
                           
                        }
                            
                        }
                    }
            }
		}
		}
        else if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION){
            if(TutorialScreen.tutorialStatus == 0)  {
            Engine.achievementsCounter += ApplicationData.achievements.completeAchievement(5);
        }
        }				
		startTime = 0;
		
		
	}

	/**
	 * Qualification rounds are not added to racesFinished.
	 */
	public void OnLeave() {
		Engine.timeMultiplier = 1;
		if (!Career.isQualificationRound) Career.racesFinished++;
	}

	public void OnUpdate(float deltaTime) {
		
		if (!ApplicationData.getGame().isGamePaused())
		{
			startTime += deltaTime;
			
			// Once startTime passes 4, quickUpdate is called in a loop that blocks this frame
			// until it returns true, and only then does the competition advance.
			if (startTime > 4)
			{
				while(!Engine.m_Engine.quickUpdate(deltaTime))
				{			
				}
				progressCompetition();

				
			}
			
		}

	}

	public void OnDraw() {
		ApplicationData.getGame().isGamePaused();
	}

	public void OnKeyPressed(int keyCode) {
					
	}
	
	public boolean processTouchCommand(int x, int y)
	{
		return false;
	}

	/**
	 * The OK soft key skips both the wait and the quickUpdate loop, but does nothing while the
	 * game is paused.
	 */
	public void OnKeyReleased(int keyCode) {
						
		int okButton = ApplicationData.SoftButton1_Code;
        if(ApplicationData.getGame().isGamePaused()){
             return;
        } 
               
            if ( keyCode == okButton){
                progressCompetition();
            }
	}
	
	private void progressCompetition()
	{
		// A running tutorial ends here: tutorialStatus is cleared, and the menu returns to team
		// selection for a single competition, or to game mode selection otherwise.
		if ( TutorialScreen.tutorialStatus > 0 )
		{
				TutorialScreen.tutorialStatus = 0;
				ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
                if ( SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION )
                    UIScreen.SetCurrentScreen(new SelectTeam(0));
                else
					UIScreen.SetCurrentScreen(new SelectGameMode());			
		}
		else
		if(UserData.currentGameMode == 3)
        {
			if (Career.isQualificationRound)
            {
                Kart bestKart = (Kart)Engine.players.elementAt(0);
                long t = Career.getPolepositionTime(Career.raceID);
                // Fills qualification times between the pole time t and t + 15000 before the
                // qualification results are shown.
                Engine.randomQualificationTimes(t, t + 15000);
                
                ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
                UIScreen.SetCurrentScreen(new QualificationRaceResultScreen());                
            }
            else
            {
            	ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
                UIScreen.SetCurrentScreen(new SummaryRaceTable());           
            }
                                            
        }
        else
        {
        	ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
                 UIScreen.SetCurrentScreen(new SummaryRaceTable());                   
        }   
	}
}
