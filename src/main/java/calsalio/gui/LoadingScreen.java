package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

/**
 * Klasa wyswietlajaca ekran powitalny
 * @see UIScreen
 * 
 */
public class LoadingScreen extends UIScreen {
	/**
	 * Seconds the splash stays up. deltaTime is also in seconds.
	 */
	private static final float SPLASH_TIME_INTERVAL = 3.0f;	//czas wyswitlania ekranu powitalnego
	
	CGAndroidTexture image = null;			//logo
	float time = 0;							//zmienna liczaca wyswietlony czas
	int counterDraw = 0;

	/**
	 * Tworzy nowy obiekt reprezentujacy ekran powitalny
	 */
	public LoadingScreen() {
		
		image = TextureManager.CreateAndroidTextureAA("/splash.png");
		time = 0;
	}
	
	/**
	 * Metoda renderujaca tlo okna
	 */
	public void drawWindowBackground() {
	}

	/**
	 * Metoda renderujaca pierwszy plan okna
	 */
	public void drawWindowForeground() {

	}
	
	
	/*******************************************************************************************
	 * 
	 *  Implementacja UIScreen
	 * 
	 * ****************************************************************************************/
	
	/**
	 * Metoda renderujaca ekran powitalny,
	 * przy drugim wywolaniu inicjalizuje gre
	 */
	public void draw() {
		// The splash is stretched over the whole screen.
		if (image!=null)
			Graphic2D.DrawImage(image, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
		
		int fontHeight = ApplicationData.defaultFont.getFontHeight();
		
		Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GAME_LOADING") ,ApplicationData.screenWidth / 2,ApplicationData.screenHeight  ,Graphic2D.HCENTER | Graphic2D.BOTTOM,0);

		
		if ( ApplicationData.demoEnabled ) 
			Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FREE_TRIAL") ,width >> 1, fontHeight * 5,Graphic2D.HCENTER | Graphic2D.TOP,0);
		
		// Initialization runs on the second draw only, so the splash and loading text have already
		// been drawn once.
		counterDraw++;
		if ( counterDraw == 2 )
			ApplicationData.InitGame();
	}
		
	/**
	 * Aktualizuje wyswietlony czas i jezeli skonczyl sie ustawiony limit
	 * to zamyka to okno i przechodzi do menu glownego
	 * @param deltaTime - czas jaki uplywa pomiedzy kolejnymi wyswietleniami okna - w sekundach [s]
	 */
	public void onUpdate(float deltaTime) {
		time += deltaTime;
		// Time is accumulated from deltaTime. Once it exceeds 3 s, the splash closes and the main
		// menu is opened.
		if( time > SPLASH_TIME_INTERVAL ){
			UIScreen.SetCurrentScreen(null);
			ApplicationData.soundEngine.onGameEvent( SoundEngine.SOUND_MAIN_MENU_SHOW , null );
			// When the canvas is not in the foreground, the music started by the event above is
			// paused.
			if(!Application.getApplication().gameCanvas.isForeground )
				ApplicationData.soundEngine.pauseMID();
			ApplicationData.goToMainMenu();
			
			if ( ApplicationData.demoEnabled )
			{
				// -1 means not read yet. A missing property keeps -1 and no time limit. A found
				// value is multiplied by 1000, so 300 becomes 300000.
				if (ApplicationData.demoTimeLeft == -1) {  
					ApplicationData.demoTimeLeft = Application.getApplication().checkIntegerProperty("Glu-Demo-Time-Limit", -1);
					if(ApplicationData.demoTimeLeft != -1){
						ApplicationData.demoTimeLimited = true;
						ApplicationData.demoTimeLeft *= 1000;
					}						
				}
				else
					ApplicationData.demoTimeLimited = true;
				
				// Same as the time limit, but the level count is used as read, without scaling.
				if ( ApplicationData.demoLevelsLeft == -1 ) {
					ApplicationData.demoLevelsLeft = Application.getApplication().checkIntegerProperty("Glu-Demo-Game-Limit", -1);
					if(ApplicationData.demoLevelsLeft != -1)
						ApplicationData.demoLevelLimited = true;
				}
				else
					ApplicationData.demoLevelLimited = true;						
			}
		}
	}
}
