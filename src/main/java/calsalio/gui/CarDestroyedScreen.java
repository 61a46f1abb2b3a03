/*
 * The menu shown after the player's car is destroyed: a short list with Restart and End Race above
 * a block of wrapped message text. The constructor clears the local player's total time. Restart
 * resumes the game on the parent screen, first restarting the level when there is no parent. End
 * Race in a championship qualification gives the player a 99999999 time, gives the others random
 * times and shows the qualification results. In every other case it runs quickUpdateCrash and
 * opens AfterRaceScreen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.Kart;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class CarDestroyedScreen extends ListFunnyAnimation {

	private Vector textLines = new Vector();
	
	public CarDestroyedScreen() {
		super();
 
		//Limit List Window Size
		wndAreaHeight = Platform.MENU_WINDOW_AREA_HEIGHT/2;
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_MENU_RESTART"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_MENU_ENDRACE"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

		// The translated text is split at '+' and wrapped to the screen width minus 4 pixels.
		textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAR_DESTROYED_TEXT"), "+", ApplicationData.screenWidth - 4);
		Engine.getLocalPlayer().totalTime = 0;
	}
	

	@Override
	public void draw(){

		// The text starts one and a half top-bar heights down, but never higher than a third of
		// the screen height.
		int nY = ObjectsCache.topMenuBar.GetHeight() * 3 / 2;
		if (nY < ApplicationData.screenHeight / 3) nY = ApplicationData.screenHeight / 3;	//limit nY at smaller screens with expanded TOP display to be on the visible area.
		// Lines are spaced at 90% of the font height; for example, a 20-pixel font gives 18-pixel
		// steps.
		final int CalsalioFontHeight = (ApplicationData.getFontByID(0).getFontHeight()*9)/10;
	
      	for (int i = 0; i < textLines.size(); i += 1) {

			Utils.drawString((String)textLines.elementAt(i), ApplicationData.screenWidth / 2,i * CalsalioFontHeight + nY, 17, 0);
		}
   }

		@Override
		public void onFocusBack()
		{
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
			super.onFocusBack();


		} //onFocusBack

		@Override
		public void currentItemChanged(int oldIndex,int currentIndex) {

		}

		@Override
		public void currentItemSelected(int currentIndex){

			switch (currentIndex) {
				case 0:// Restart.
					if(this.parentScreen==null) {
						Engine.m_Engine.RestartLevel();
					}
					comebackToGame();

					break;
				case 1:// Main Menu.
				{
						if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			                        	{
							if(Career.isQualificationRound)
							  {	/* IF Qualification is running wait to see result */
					            		  // Qualification uses element 0 of the players list
					            		  // rather than getLocalPlayer.
					            		  Kart playerCurrentGT = ((Kart)Engine.players.elementAt(0));
								  playerCurrentGT.totalTime = 99999999L;
                                                                  // Every other driver gets a random time between the
                                                                  // track's pole time and pole plus 20000.
                                                                  long trackPole = Career.getPolepositionTime(Career.raceID);
                                                                  Engine.randomQualificationTimes(trackPole,trackPole+20000L);
								  ApplicationData.getGame().resumeGame();
								  ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
    								  UIScreen.SetCurrentScreen(new QualificationRaceResultScreen());
							  }
							else
							 {						                                        	
							   Kart playerCurrentGT = Engine.getLocalPlayer();	       
							   // The sentinel time is set only while quickUpdateCrash runs and
							   // then goes back to 0. The AfterRaceScreen constructor later turns
							   // that 0 into 99999999 again.
							   playerCurrentGT.totalTime = 99999999L;
                                                           Engine.m_Engine.quickUpdateCrash(0.0F);
							   playerCurrentGT.totalTime = 0;
							   ApplicationData.getGame().resumeGame();
							   UIScreen.SetCurrentScreen(new AfterRaceScreen());
							 }
							
			                          }
					else {
							   Kart playerCurrentGT = Engine.getLocalPlayer();	       
							   playerCurrentGT.totalTime = 99999999L;
                                                           Engine.m_Engine.quickUpdateCrash(0.0F);
							   playerCurrentGT.totalTime = 0;
							   ApplicationData.getGame().resumeGame();
							   UIScreen.SetCurrentScreen(new AfterRaceScreen());

					     }

				}
				break;
			}
		}//currentItemSelected



	@Override
	public boolean actionSoftButton(int nID, boolean bTouched)
	{
		// A touch-down and the arrows (ids 100, 101) go to the base class. On release the ID minus
		// 1000 is taken as the list index, so item IDs must be 1000 + index.
		if (bTouched || nID < START_ITEM_ID)
	       	return super.actionSoftButton(nID, bTouched);
	
	        currentItemSelected( nID - START_ITEM_ID );
	
	 	return true;
	 }

    /**
     * The game is resumed before the parent screen is made current.
     */
    public void comebackToGame() {
        ApplicationData.getGame().resumeGame();
        UIScreen.SetCurrentScreen(parentScreen);
    }

    @Override
    public boolean leftSoftButton() {				
		// The OK button selects the highlighted item, just as a tap on that item would.
		currentItemSelected( currentItem );
		return true;
	}
	
}
