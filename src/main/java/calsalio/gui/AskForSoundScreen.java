/*
 * Asks at startup whether sound should be on, using two touch buttons drawn from textures loaded
 * here. On release, the chosen button turns the sound engine off or on. The screen then resets the
 * background's target level to 0, frees both textures and moves on to SplashScreens. The prompt
 * text is drawn over whatever the base class draws.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UI2ElementButtonTouch;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/**
 * Class to ask user if enable or disable sound.
 */
public class AskForSoundScreen extends MainScreen
{

    /**
     * These IDs are passed to the buttons and matched again in actionSoftButton.
     */
    private final int NO_SOUND_BUTTON = 666;
    private final int SOUND_BUTTON = 667;
    private final String TAG = "AskForSoundScreen";
    
    UI2ElementButtonTouch noSoundButton;
    UI2ElementButtonTouch soundButton;
    
    private final CGAndroidTexture noSoundTex;
    private final CGAndroidTexture soundTex;

    public AskForSoundScreen()
    {
    	// posX is one sixth of the width; on a 480-pixel screen the buttons sit at x 160 and 320,
    	// both halfway down the screen.
    	int posX = ApplicationData.screenWidth/6;
    	int posY = ApplicationData.screenHeight/2;
    	
        noSoundTex = TextureManager.CreateAndroidTexture("/sound_off.png");
        soundTex   = TextureManager.CreateAndroidTexture("/sound_on.png");

        noSoundButton = new UI2ElementButtonTouch(posX*2, posY, noSoundTex, NO_SOUND_BUTTON);
        noSoundButton.setScreen(this);
        addButton(noSoundButton);
        
        soundButton = new UI2ElementButtonTouch(posX*4, posY, soundTex, SOUND_BUTTON);
        soundButton.setScreen(this);
        addButton(soundButton);
    }
    
    @Override
	public void draw()
    {
        super.draw();

        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "SPLASH_ENABLESOUND"), ApplicationData.screenWidth/2, ApplicationData.screenHeight/4, 3, 0);
    }

    @Override
	public boolean actionSoftButton(int nID, boolean bTouched)
    {
    	boolean actionDone = true;
    	// The base class gets the event first; this code runs only when the base class reports it
    	// unhandled.
    	if ( !super.actionSoftButton(nID, bTouched) ) {    		
    	    // A touch-down only returns false, and the action happens on release.
    	    if (!bTouched)
    	    {
    	        // process events.
    	    	unselectAllButtons();
    	    	
    	        switch (nID)
    	        {
    	        case NO_SOUND_BUTTON:
                    ApplicationData.soundEngine.disableSound();
    	            break;
    	        case SOUND_BUTTON:
                    ApplicationData.soundEngine.enableSound();
    	            break;
    	        // An unknown ID leaves the sound setting unchanged but still frees the textures
    	        // and leaves the screen.
    	        default:
    	            break;
    	        }    	        

    	        BackGroundDrawer.getInstance().setNextLevel(0);
    	        // The textures are freed before the screen switch because this screen is not shown
    	        // again.
    	        TextureManager.DeleteAndroidTexture(noSoundTex);
    	        TextureManager.DeleteAndroidTexture(soundTex);
    	        
    	        UIScreen.SetCurrentScreen(new SplashScreens());
    	        actionDone = true;
    	    }
    	    else
    	    {
    	        actionDone = false;
    	    }
    	    
    	}    	
        return actionDone;
    }
}
