/*
 * Shows the race summary after a race ends. The constructor switches the game back to main-menu
 * mode, finds the player's kart in Engine.players by driver ID, and copies that kart's total time
 * and best lap into fields. draw then shows those fields as formatted times under a grey title
 * bar. The OK button and the fire action both go on to SummaryRaceTable.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.Kart;
import calsalio.engine.UserData;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class AfterRaceScreen extends MainScreen {

	/**
	 * When the kart finished no lap this holds 99999999L instead of a real lap time, and draw
	 * formats it like any other time.
	 */
	long nBestTime = 0;
	long nTotalTime = 0;
	/**
	 * Only the non-championship branch copies Engine.achievementsCounter here; in championships it
	 * stays 0.
	 */
	int nAchievements = 0;
	
	public AfterRaceScreen() {
		Log.DEBUG_LOG(16, "--->>> AfterRace Called");
		{
			drawTitle = true;
			ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;

			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
			{
				setDrawTitle(false);
			}	
			
			// solve best lap time.
		    if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
		
				// The list index i is used as the finishing place, so index 0 to 2 counts as a
				// top-three finish.
				for (int i=0; i<Engine.players.size(); i++ ) {
					Kart kart = ((Kart)Engine.players.elementAt(i));
					if ( kart == Engine.getLocalPlayer()) {
						// check if first 3!
						if ( i > 2 ) {
							// This is set only when the local player's kart sits at index 3 or
							// later, for example index 5.
							failed = true;
							Log.DEBUG_LOG(16, "--->>> Failed i = " + i);
						} else {
							Log.DEBUG_LOG(16, "--->>> Not Failed i = " + i);
						}
					}				
					// There are two drivers per team, so the ID is 2*team+driver; for example team
					// 3, driver 1 gives 7.
					if (kart.getDriverID() == 2*Career.teamID+Career.driverID) {
						if (kart.numFinishedLaps >= 1) {
							nBestTime = kart.bestLapTime;
						
							HUD.formatTimeAsc(nBestTime);
							String sFile = Achievements.OpenFeintLBIDs[UserData.currentTrack];
						}	
						else
							nBestTime = 99999999L;
						// A zero total time is replaced by 99999999L in the kart itself, not just
						// in the field.
						if (kart.totalTime==0) kart.totalTime = 99999999L;
						nTotalTime = kart.totalTime;						
						nAchievements = 0;
					    // The loop stops at the first kart with a matching driver ID, so later
					    // karts are never checked.
					    break;
					}				
				}				
			} else { // set Time info for other game modes
				for (int i=0; i<Engine.players.size(); i++ ) {
					Kart kart = ((Kart)Engine.players.elementAt(i));
					if (kart.getDriverID() == 2 * SelectTeam.selectedTeam + SelectDriver.driverID) {
						if (kart.numFinishedLaps >= 1) {
							nBestTime = kart.bestLapTime;						
						}	
						else
							nBestTime = 99999999L;
						if (kart.totalTime==0) kart.totalTime = 99999999L;
						nTotalTime = kart.totalTime;
						nAchievements = Engine.achievementsCounter;
					    break;
					}				
				}			
			}						
		}
	}
	
		    
    protected void Clean() {

    }

	/**
	 * The constructor sets this, and leftSoftButton reads it after resetting it.
	 */
	private boolean failed = false;
	
	@Override
	public void autoSize() {
		
	}
	
	
    @Override
    public void draw()
    {
        int CalsalioFontHeight = ApplicationData.getFontByID(0).getFontHeight();        
        // Y1 starts at the top of the vertically centred background and moves down by the height
        // of the top menu bar.
        int Y1 = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT/2+ObjectsCache.topMenuBar.GetHeight();
        // The bar is tiled across the screen width in steps of its own width, so the last tile may
        // run past the right edge.
        for (int i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0].GetWidth())
        {
            Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, Y1, 20);
            Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, Y1, 36);
        }
        // Moving Y1 down by half a bar height places the title halfway down the grey bar.
        Y1 = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT/2+ObjectsCache.topMenuBar.GetHeight()+ObjectsCache.greyBar[0].GetHeight()/2;
        
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RACE_SUMMARY"), ApplicationData.screenWidth/2, Y1, 3, 0);
        
        // Labels start at x1 and values end at x2; each sits one OK-button width inside the
        // background's edges.
        int x1 = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH/2+ObjectsCache.menuSbOK.GetWidth();
        int x2 = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH/2-ObjectsCache.menuSbOK.GetWidth();
        int y  = ApplicationData.screenHeight / 2;
        
        
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_TIME"), x1, y, 20, 0);
        final String strTime = HUD.formatTimeAsc(nTotalTime);
        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(strTime), x2, y, 24, 0);

        
        // A gap of two font heights separates the total-time row from the best-lap row.
        y += CalsalioFontHeight + CalsalioFontHeight;
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_BEST_LAP_TIME"), x1, y, 20, 0);
       final String strTime2 = HUD.formatTimeAsc(nBestTime);
        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(strTime2), x2, y, 24, 0);
    }

    @Override
	public boolean rightSoftButton() {
		return false;
	}

    @Override
	public boolean leftSoftButton() {
        
        Clean();
        
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
        	failed = false;
            
            if (!failed)
            	UIScreen.SetCurrentScreen(new SummaryRaceTable());
            else {
            	Engine.m_Engine.CleanTrack();        	
            	UIScreen.SetCurrentScreen(new RepeatSeasonRace(null, ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY_AGAIN_TOP3"), -15001317,
            			null, 0, 100L));
            }
        } else {
        	UIScreen.SetCurrentScreen(new SummaryRaceTable());        	
        }
        
        return true;
	}

	@Override
	public boolean onFireAction() {
		// The fire key does exactly what the OK soft button does.
		return leftSoftButton();
	}
    
    
}
