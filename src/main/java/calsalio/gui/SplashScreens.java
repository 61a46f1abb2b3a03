/*
 * Shows two splash images in turn, each centred on a white fill. A splash advances when the
 * accumulated update time passes 3.0, when a key is released, or when a touch is pressed. Past the
 * last image, the screen marks itself closed, deletes both textures, clears the current screen and
 * shows the loading splash. Every path that advances resets the timer, so each image gets its own
 * full interval.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.TouchCommand;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

public class SplashScreens
    extends UIScreen
{
    /**
     * splash_2 is shown first and splash_1 second.
     */
    private  CGAndroidTexture[] images = new CGAndroidTexture[2];
    /**
     * Fill colours indexed by currentSplash, one per image.
     */
    private int[] backgroundColors = { 0xFFFFFFFF, 0xFFFFFFFF };
    private int currentSplash;
    private static final float SPLASH_TIME_INTERVAL = 3.0f;
    float time=0;
    public SplashScreens()
    {
        super();
    	images[0] = TextureManager.CreateAndroidTextureAA("/splash_2.png");	
    	images[1] = TextureManager.CreateAndroidTextureAA("/splash_1.png");
        time=0;
        currentSplash = 0;
    }

    /**
     * Left empty so that only draw paints this screen.
     */
    public void drawWindowBackground()
    {
        ;
    }
    
    public void drawWindowForeground()
    {
        ;
    }

    public void draw()
    {
        Graphic2D.SetColor(backgroundColors[currentSplash]);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    	
    	// The null check skips an image that failed to load while still drawing its fill.
    	if (images[currentSplash] != null)
        {
    	    Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);       	
        }
    }
    /**
     * Advances on key release only. It returns true for presses as well, so every key is consumed.
     */
    public boolean keyEvent(KeyCommand KC) 
    {
        if (!KC.pressed)
        {
        	time = 0;
            currentSplash++;
            // This is the last image, so both textures are deleted here before this screen hands
            // over to the loading splash.
            if (currentSplash >= images.length)
            {
                readyForClose = true;
                
                if (images[0] != null)
                    TextureManager.DeleteAndroidTexture(images[0]);
                if (images[1] != null)
                    TextureManager.DeleteAndroidTexture(images[1]);
                
                UIScreen.SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
        }
        return true;
    }
    
    /**
     * Advances on a touch press; releases return false and are left unhandled.
     */
    public boolean keyTouchEvent(TouchCommand tc)
    {
        boolean result = true;
        
        if (tc.onPressed)
        {
        	time = 0;
        	currentSplash++;
            if (currentSplash >= images.length)
            {
                readyForClose = true;
                if (images[0] != null)
                    TextureManager.DeleteAndroidTexture(images[0]);
                if (images[1] != null)
                    TextureManager.DeleteAndroidTexture(images[1]);
                
                UIScreen.SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }
    /**
     * Adds each frame's timeStep until it passes SPLASH_TIME_INTERVAL, then advances exactly as a
     * key or touch would.
     */
    public void onUpdate(float timeStep)
    {
        time= time+timeStep;
        if (time >SPLASH_TIME_INTERVAL)
        {
        	time = 0;        	
            currentSplash++;
            if (currentSplash >= images.length)
            {
                readyForClose = true;
                if (images[0] != null)
                    TextureManager.DeleteAndroidTexture(images[0]);
                if (images[1] != null)
                    TextureManager.DeleteAndroidTexture(images[1]);
                
                UIScreen.SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
        }    	
    }
}
