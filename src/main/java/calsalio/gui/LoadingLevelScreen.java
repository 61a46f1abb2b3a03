/*
 * Shows the loading screen between the menu and a race. Each draw call raises a progress counter
 * by 2 from 0 to 100 and fills a bar to match. At fixed counter values it initializes menu
 * resources, then loads the tutorial or the track chosen through SelectTrack or Career. onUpdate
 * waits until draw has pushed the counter to 100, then removes this screen and starts the game, so
 * the load step at 62 has run by then. The played-games count is static and saved or restored as a
 * single int.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.EngineObjectsCache;
import calsalio.engine.UserData;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class LoadingLevelScreen extends MainScreen {
	
	/**
	 * Persisted by serialize and deSerialize, which each handle exactly this one int, so their
	 * place in the save stream must match.
	 */
	private static int numPlayedGames = 0;
	private static Random rnd = new Random();

	// licznik klatek animacji ladowania
	private static int animFrame = 0;
	
	private int emptyBarColor = 0xFF000000;
	private int emptyBarHeight = 30;
	private int fullBarColor = 0xFFD90747;
	private int fullBarHeight = 22;
	
	/**
	 * Index 0 holds the filled bar and index 1 its background; draw paints 1 in full and 0 clipped
	 * to the progress width.
	 */
	CGAndroidTexture[] image = new CGAndroidTexture[2];
	
	/**
	 * Progress in percent, raised by 2 per draw from 0; it stays even, so the exact checks for 22
	 * and 62 in draw each fire on a single frame.
	 */
	private int counterDraw = 0;
	private int fontID = 0;
	private Vector textLines = new Vector();

	/**
	 * Tworzy nowy ekran ladowania poziomu
	 */
	public LoadingLevelScreen() {
		
		ApplicationData.soundEngine.stopMID();
		
		image[0] = TextureManager.CreateAndroidTexture("/loadingbar.png" );
		image[1] = TextureManager.CreateAndroidTexture("/loadingbar_bg.png" );
		
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTROL_LOADING_HINT"));

		counterDraw = 0;
		
		setupDrawingArea();
		
		ApplicationData.getGame().resumeGame();
	}

	public void drawWindowBackground() {
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		super.drawWindowBackground();
	}

	public void updateSize() {

	}

	public void drawWindowForeground() {
	}

	/**
	 *
	 * @param dis DataInputStream - strumien wejsciowy
	 * @throws IOException
	 */
	public static  void deSerialize(DataInputStream dis) throws IOException {
		numPlayedGames = dis.readInt();
	}

	/**
	 *
	 * @param dos DataOutputStream - strumien wyjsciowy
	 * @throws IOException
	 */
	public static void serialize(DataOutputStream dos) throws IOException {
		dos.writeInt(numPlayedGames);
	}

	private void setupDrawingArea() {
	}

	/**
	 * Ustawia tekst instrukcji i dzieli go na linie
	 * @param newText String - nowy tekst instrukcji
	 * @param separator String - separator linii
	 */
	public void setText(String newText, String separator) {
		int nLeft = 4;
		int nRight = ApplicationData.screenWidth - 4;
		
		textLines = Utils.splitText(newText,separator,nRight-nLeft,fontID);
	}

	/**
	 * Ustawia tekst instrukcji i dzieli go na linie
	 * @param newText String - nowy tekst instrukcji
	 */
	public void setText(String newText) {
		setText(newText, "+");
	}
	
	public void draw() {
		int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		int i = ApplicationData.screenWidth/20;
	    // Row above the bottom edge, e.g. a 320-high screen, a 40-pixel OK button and a bar height
	    // of 30 give 320 - 20 - 30 = 270.
	    int nTop = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight()/2  - emptyBarHeight;
	    int offset = 0;
	    if( ApplicationData.screenWidth == 400 ) offset = ApplicationData.screenWidth/2 - image[1].GetWidth()/2;
		Graphic2D.DrawImage(image[1],offset,ApplicationData.screenHeight ,Graphic2D.LEFT | Graphic2D.BOTTOM);
		// The clip reveals the fill in proportion to progress: with width 320, offset 0 and
		// counterDraw 50, 160 pixels of image[0] show; the next line restores the full clip so
		// later drawing is not cut.
		Graphic2D.SetClip(0,0,offset + (int)(ApplicationData.screenWidth * (counterDraw/100.0F) ),ApplicationData.screenHeight);
		Graphic2D.DrawImage(image[0],offset,ApplicationData.screenHeight ,Graphic2D.LEFT | Graphic2D.BOTTOM);
		Graphic2D.SetClip(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);

		if(Career.isQualificationRound && TutorialScreen.tutorialStatus == 0 && SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS )
			Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_QUALIFICATION_LAP")  ,ApplicationData.screenWidth/2,  nTop - fontHeight*3/2 ,Graphic2D.HCENTER | Graphic2D.TOP,fontID);

		
		// Integer division keeps each spinner frame for 4 draws and %3 cycles 3 frames: animFrame
		// 0–3 shows 0, 4–7 shows 1, 8–11 shows 2, 12 shows 0 again.
		Graphic2D.DrawImage( ObjectsCache.loadingAnim[animFrame++/4%3] , ApplicationData.screenWidth / 2,ApplicationData.screenHeight / 2,Graphic2D.HCENTER | Graphic2D.VCENTER );
		
		Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING")  ,ApplicationData.screenWidth / 2,fullBarHeight/2 + nTop  ,Graphic2D.HCENTER | Graphic2D.VCENTER,fontID);
		
		// Counter 22 is reached on the 12th draw and 62 on the 32nd.
		if ( counterDraw == 22 )
		{
			EngineObjectsCache.initializeMenuResources();
		}
		else if ( counterDraw == 62 ) {
			// A running tutorial takes precedence over the game mode: 1000 laps, track 0, tutorial
			// state reset, then the tutorial is loaded instead of a race.
			if ( TutorialScreen.tutorialStatus > 0 ) {
				UserData.numLaps = 1000;
				if ( SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION ) UserData.currentTrack = 0;
				else UserData.currentTrack = 0;
					
				TutorialScreen.ResetTutorial();
				Engine.m_Engine.LoadTutorial(UserData.currentTrack);
			}
			else if ( SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION ) {
				if ( Engine.m_Engine != null )
				{
					UserData.numLaps = SelectTrack.selectedLaps;
					UserData.currentTrack = SelectTrack.selectedTrack;
					
					Engine.m_Engine.Load(UserData.currentTrack);
				}
			}
			else if ( SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS ) {
				if ( Engine.m_Engine != null ) {
					UserData.numLaps = Career.lapNo;
					UserData.currentTrack = Career.raceID;
					Engine.m_Engine.Load(UserData.currentTrack);
				}
			}
		}

		// 50 draws take the counter from 0 to 100. After that it stays at 100, and generalGameMode
		// is set to GAME_MODE_IN_GAME on every draw.
		if (counterDraw < 100) counterDraw += 2;
		else {
			ApplicationData.getGame().generalGameMode = Game.GAME_MODE_IN_GAME;
		}
	}


	public void onUpdate(float deltaTime) {
		// True only after draw has run 50 times; SetCurrentScreen(null) drops this screen before
		// the engine starts the game.
		if (counterDraw >= 100) {
			ApplicationData.getGame().generalGameMode = Game.GAME_MODE_IN_GAME;
			UIScreen.SetCurrentScreen(null);
			Engine.m_Engine.StartGame();
		}
	}
	
} // end class
