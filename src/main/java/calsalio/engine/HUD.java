/*
 * Holds the in-race heads-up display as static state shared by the whole game. Setters such as
 * setPosition, setNumLaps and setBestTime store values and re-encode their display strings only
 * when a value changes. update advances the timers and the wheel animation each frame. draw
 * renders the boxes for time, laps and position, the pit-stop text, the gear, the speed and the
 * dial needle, then the nitro bar. initializeSmallResources must run before draw, because draw
 * reads the textures it loads. initializeLargeResources supplies the time-string width used for
 * qualification.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.gui.Career;
import calsalio.gui.SelectGameMode;
import calsalio.gui.TutorialScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.util.Vector;

public class HUD
{
    private static final int HUD_Y_POSITION = 6;
    private static final int HUD_Y_ICONS_BASELINE = 1;

    private static final float NITRO_READY_FLASH_TIME = 8; // in sec.

    /**
     * Splits speedBar into gear bands, so each gear covers 1/8 of its range.
     */
    static final float NUM_GEARS = 8.0f;

    private static final int NUM_POS_SAMPLES = 4;

    private static int numLaps, numLapsMax;

    /**
     * Holds the translated pit-stop text wrapped to three quarters of the screen width by
     * initializeSmallResources. It is drawn only during the pit-stop minigame.
     */
    public static Vector splitPitstopText = new Vector();

    /**
     * Scales the local player's negated speed times deltaTime into wheelFrameFloat.
     */
    public static float WHEEL_ROTATION_MULTIPLIER = 22.0f;

    public static CGAndroidTexture mphTex = null;
    public static CGAndroidTexture nitroDiod = null;
    public static CGAndroidTexture timerIcon = null;
    public static CGAndroidTexture hud_background = null;
    public static CGAndroidTexture kersIcon = null;
    public static CGAndroidTexture wingIcon = null;
    public static CGAndroidTexture lapsIcon = null;
    public static CGAndroidTexture posIcon = null;

    // white versions
    public static CGAndroidTexture timerIconWhite = null;
    public static CGAndroidTexture kersIconWhite = null;
    public static CGAndroidTexture wingIconWhite = null;
    public static CGAndroidTexture lapsIconWhite = null;

    public static CGAndroidTexture boxBG = null;
    public static CGAndroidTexture nitroIcon = null;
    public static CGAndroidTexture nitroBar = null;
    public static CGAndroidTexture nitroBG = null;
    public static CGAndroidTexture pitstopBar = null;

    public static CGAndroidTexture posDigits = null;
    public static CGAndroidTexture speedDigits = null;

    public static CGAndroidTexture[] diodes = null;

    public static float wheelFrameFloat = 0;

    /**
     * Raw speed fraction. draw shows it multiplied by 320, and a value of exactly 0 forces the
     * gear shown to 0.
     */
    private static float speedValue = 0;
    /**
     * Fraction of the speed range that picks both the gear number and the needle angle in draw.
     */
    static float speedBar = 0;
    /**
     * reset sets this to -1, which hides the position box until setPosition gives a value of 0 or
     * more.
     */
    private static int position = 0;
    /**
     * Fraction of the nitro bar width that is filled. Only an exact 1.0 advances
     * nitroReadyFlashTime.
     */
    private static float nitroLevel = 0;
    private static float nitro2Level = 0;
    private static long _currentTime = 0;
    private static String lapsString = "";
    private static String bestTimeString = "";
    private static String positionString = "";
    private static int timeStringMaxW = 0;
    private static int lapsMaxW = 0;

    public static float time = 0; // global time from race start
    public static float nitroReadyFlashTime = 0; // time elapsed since nitro
                                                 // became full

    private static int _posAvg = 0, _posSamples = 0;
    /**
     * Cache key for bestTimeString, so the string is re-encoded only when the time differs.
     */
    public static long _lastBestTime = 0;
    
    public static void reset()
    {
        speedValue = 0;
        speedBar = 0;
        // Any later setPosition call with a real position differs from -1, so positionString is
        // always rebuilt after a reset.
        position = -1;
        nitroLevel = 0;
        nitro2Level = 0;
        setCurrentTime(0);
        setBestTime(0);
        // setBestTime(0) skips encoding when _lastBestTime is already 0, so the string is cleared
        // here directly.
        bestTimeString = "";

        time = 0; // global time
        _posSamples = 0;
        _posAvg = 0;
    }

    public static void setSpeedValue(float speedLineLength, float speed)
    {
        speedValue = speed;
        speedBar = speedLineLength;
    }

    public static void setPosition(int pos)
    {
        if (position != pos)
        {
            // Positions are zero-based with a fixed total of nine. For example, pos 2 shows as
            // "3/9".
            positionString = ApplicationData.defaultFont.encodeDynamicString((pos + 1) + "/9"); // add 1 to player position!
        }

        position = pos;
    }

    public static void setNitroLevel(float level)
    {
        nitroLevel = level;
    }

    public static int boostCostPosY = 0;

    public static boolean showLaunchCost = false;

    /**
     * Called once per frame. The flash timer restarts whenever nitro is not exactly full.
     */
    public static void update(float deltaTime)
    {
        time += deltaTime;
        if (nitroLevel == 1.0f)
            nitroReadyFlashTime += deltaTime;
        else
            nitroReadyFlashTime = 0;
        // The int cast truncates toward zero. For deltaTime between 0 and 1, a value of 10 becomes
        // (int)9.98 = 9, so it drops by one per call until it stays at 0.
        boostCostPosY = (int) (boostCostPosY - deltaTime);
        
        float speed = Engine.getLocalPlayer().speed*(-1);
        wheelFrameFloat += speed*deltaTime*WHEEL_ROTATION_MULTIPLIER;
    }

    public static void setNitro2Level(float level)
    {
        nitro2Level = level;
    }

    public static void setBestTime(long time)
    {
        if (_lastBestTime != time)
        {
            _lastBestTime = time;
            bestTimeString = ApplicationData.defaultFont.encodeDynamicString(formatTimeAsc(time));
        }
    }

    public static void setNumLaps(int current, int maximum)
    {
        // Re-encodes only on change and caches the raw current value, not the clamped one.
        if (current != numLaps || maximum != numLapsMax)
        {
            int nCL = current;
            if (nCL < 0)
                nCL = 0;
            // Shows the lap in progress, capped at the maximum. With maximum 3: current -1 gives
            // "1/3", current 1 gives "2/3", and current 3 gives min(4, 3), so "3/3".
            lapsString = ApplicationData.defaultFont.encodeDynamicString(Math.min(nCL + 1, maximum) + "/" + maximum);
            numLaps = current;
            numLapsMax = maximum;
        }
    }

    public static void setCurrentTime(long time)
    {
        _currentTime = time;
    }

    public static void initializeSmallResources()
    {
        Log.DEBUG_LOG(16, "Initializing HUD small resources");
        String pitstopText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PITSTOP_TEXT");

        splitPitstopText = Utils.splitText(pitstopText, ApplicationData.defaultFont.encodeDynamicString("+"),
                ApplicationData.screenWidth * 3 / 4, 0);
        // One try block covers all the loads, so a thrown exception skips every texture after the
        // one that failed.
        try
        {
            nitroDiod = TextureManager.CreateAndroidTexture("/hud_diod.png");
            hud_background = TextureManager.CreateAndroidTexture("/hud_bg.png");
            timerIcon = TextureManager.CreateAndroidTexture("/time_ico.png");

            lapsIcon = TextureManager.CreateAndroidTexture("/circ_ico.png");
            posIcon = TextureManager.CreateAndroidTexture("/ico_pos.png");

            timerIconWhite = TextureManager.CreateAndroidTexture("/ico_timeWhite.png");
            lapsIconWhite = TextureManager.CreateAndroidTexture("/ico_trackWhite.png");

            posDigits = TextureManager.CreateAndroidTexture("/hud_posDigits.png");
            speedDigits = TextureManager.CreateAndroidTexture("/hud_speedDigits.png");

            pitstopBar = TextureManager.CreateAndroidTexture("/pitstop_bar.png");

            diodes = new CGAndroidTexture[2];
            diodes[0] = TextureManager.CreateAndroidTexture("/light_off.png");
            diodes[1] = TextureManager.CreateAndroidTexture("/light_on.png");

            mphTex = TextureManager.CreateAndroidTexture("/mph.png");

            boxBG = TextureManager.CreateAndroidTexture("/box_bg.png");
            nitroIcon = TextureManager.CreateAndroidTexture("/nitro_ico.png");
            nitroBar = TextureManager.CreateAndroidTexture("/nitro_bar.png");
            nitroBG = TextureManager.CreateAndroidTexture("/nitro_bg.png");

        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(4, "Failed loading HUD small resources!");
        }
    }

    public static void initializeLargeResources()
    {
        Log.DEBUG_LOG(16, "Initializing HUD large resources");

        // Width of a time-shaped template string. draw uses it to place the zeroed qualification
        // timer at screenWidth minus twice this width.
        timeStringMaxW = Utils.stringWidth(ApplicationData.defaultFont.encodeDynamicString("00:00:00 "), 0);
        lapsMaxW = Utils.stringWidth(ApplicationData.defaultFont.encodeDynamicString("0000"), 0);
    }

    public static void draw()
    {
    	// The background is drawn first so the rain, popup and boxes layer on top of it.
    	Graphic2D.DrawImage(hud_background, 0, 0, 20);
    	
    	// check if it's raining now
        if (Options.GfxOnOff && Engine.isItRaining(Engine.currentTrackID))
        {
        	// Converts the engine delta from milliseconds to seconds for the rain step.
        	Engine.rainSystem.Step(Engine.m_Engine.m_nDeltaTime/1000.0f);
            Engine.rainSystem.Render();
        }
    
        if (ApplicationData.newAchievementPopup != null)
        {
        	ApplicationData.newAchievementPopup.Step();
        }
        
        boolean drawPositionIcon = true;
        
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS && Career.isQualificationRound)
        {
        	drawPositionIcon = false;
        }
       

        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

        // Vertical text offset inside the top boxes: 1 for 320- or 400-wide screens, 2 for 480,
        // and 4 otherwise.
        int yParam = 4;

        if (ApplicationData.screenWidth == 320)
        {
            yParam = 1;
        }
        if (ApplicationData.screenWidth == 480)
        {
            yParam = 2;
        }
        if (ApplicationData.screenWidth == 400)
        {
            yParam = 1;
        }
        
    
        
        if (TutorialScreen.tutorialStatus == 0)
        {
        	 // The lap box starts at 40% of the width, 55% on 320 or 400 widths, and 45% on 480.
        	 // For example, a 480 width gives 216.
        	 int lX = ApplicationData.screenWidth * 40 / 100;
        	 
             if (ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 400)
             {
                 lX = ApplicationData.screenWidth * 55 / 100;
             }
             else if (ApplicationData.screenWidth == 480)
             {
                 lX = ApplicationData.screenWidth * 45 / 100;
             }
             int timerRowHeight = timerIconWhite.GetHeight() + ApplicationData.defaultFont.getFontHeight();
            
             Graphic2D.DrawRegion(boxBG, 0, 0, lapsIcon.GetWidth(), lapsIcon.GetHeight(), 0, lX, 0, 20); 
             
            
             // draw lap icon

             Graphic2D.DrawImage(lapsIcon,lX, 0, 20);
             int lapsOffset = 0;
             if (ApplicationData.screenHeight == 240)
             {
                 lapsOffset = 6;
             }

             // Moves past the icon plus three font spacings so the text box and lap string sit
             // beside the icon.
             lX += lapsIcon.GetWidth() + ApplicationData.defaultFont.getFontSpacing() * 3;
    
             Graphic2D.DrawRegion(boxBG, 0, 0, lapsIcon.GetWidth() * 2 + lapsOffset, lapsIcon.GetHeight(), 0, lX, 0, 20); 
        
             // draw lap text next to the lap icon
             Utils.drawString(lapsString, lX, yParam, 20, 0);
        }

        int pX = ApplicationData.screenWidth * 20 / 100;
        int pY = 0;
        
        Graphic2D.DrawRegion(boxBG, 0, 0, timerIcon.GetWidth(), timerIcon.GetHeight(), 0, pX, pY, 20); 
        // draw time icon
        Graphic2D.DrawImage(timerIcon, pX, pY, 20);

        pX += timerIcon.GetWidth() + ApplicationData.defaultFont.getFontSpacing() * 3;
   
        
        // Widens the time box by 60 on 240-high screens. Otherwise it widens by 38 on 480-wide
        // screens and by 0 elsewhere.
        int timeOffset = 0;
        if (ApplicationData.screenHeight == 240)
        {
        	timeOffset = 60;
        }
        else if (ApplicationData.screenWidth == 480) {
        	timeOffset = 38;
        }
        		
        Graphic2D.DrawRegion(boxBG, 0, 0, timerIcon.GetWidth() * 2 + timeOffset, timerIcon.GetHeight(), 0, pX, pY, 20); 

        // draw time text next to the time icon
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS 
        		&& Career.isQualificationRound 
        		&& Engine.getLocalPlayer().numFinishedLaps ==-1  )
        {
        	 Utils.drawTimeString(0,
                     ApplicationData.screenWidth - timeStringMaxW * 2, 0, 20, Engine
                     .isItNight(Engine.currentTrackID) ? 0 : 1);
        }
        else
        {
        	 // The last argument is 0 on night tracks and 1 otherwise, which selects the text
        	 // style.
        	 Utils.drawTimeString(_currentTime,
        			 pX,
        			 yParam, 20, Engine.isItNight(Engine.currentTrackID) ? 0 : 1);

        }
       

        // The best time appears only once numLaps, the raw lap index from setNumLaps, is above 0.
        if (numLaps > 0)
        {
            // draw best time text below the time
            Utils.drawString(bestTimeString, pX, timerIcon.GetHeight() / 2 + yParam
                    + 5, 20, Engine.isItNight(Engine.currentTrackID) ? 0 : 1);
        }

        // draw position icon
        if (drawPositionIcon && position >= 0)
        {
        	 Graphic2D.DrawRegion(boxBG, 0, 0, posIcon.GetWidth(), posIcon.GetHeight(), 0, 0, 0, 20); 
        	 
        	 Graphic2D.DrawImage(posIcon,  0, 0, 20);
        	 
             int posOffset = 0;
             if (ApplicationData.screenHeight == 240)
             {
                 posOffset = 8;
             }

             Graphic2D.DrawRegion(boxBG, 0, 0, posIcon.GetWidth() * 2 + posOffset, posIcon.GetHeight(), 0,
                     posIcon.GetWidth() + ApplicationData.digitsFont.getFontSpacing() * 3, 0, 20); 
        	 
            Utils.drawString(positionString, posIcon.GetWidth() + ApplicationData.digitsFont.getFontSpacing() * 3, yParam,
            		20, 0);
        }

        // draw mph icon
        HumanKart kart = (HumanKart) Engine.getLocalPlayer();
        // Body damage is divided by 100 to give a ratio.
        float damageRatio = kart.getBodyDamage() / 100.0f;
        float healthRatio = 1.0f - damageRatio;

        // While a pit stop repairs the kart, the pit stop text shows above the middle of the
        // screen and the bar below it fills up with the kart's condition.
        if (Engine.pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME && Engine.pitStopGame.m_bDamageAdd)
        {
            Utils.drawString(splitPitstopText, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, Graphic2D.HCENTER | Graphic2D.BOTTOM, 0);
            // The bar's drawn width is its full width times damageRatio. For example, damage 40 on
            // a 200-pixel bar shows 80 pixels.
            Graphic2D.DrawRegion(pitstopBar, 0, 0, (int) (pitstopBar.GetWidth() * damageRatio), pitstopBar.GetHeight(), 0,
                    (ApplicationData.screenWidth - pitstopBar.GetWidth()) / 2, ApplicationData.screenHeight / 2, 20);
        }

        // For example, speedBar 0.3 gives (int)2.4 + 1 = 3. A speedBar of exactly 1.0 gives 9.
        int gearNr = (int) (speedBar * NUM_GEARS) + 1; // current gear number

        if (speedValue == 0)
        {
            gearNr = 0;
        }

        int x = ApplicationData.screenWidth - mphTex.GetWidth() - ApplicationData.defaultFont.getFontSpacing() * 3;
        int y = ApplicationData.screenHeight;

        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(gearNr+""), 
                x, 
                y,
                36, 0);
        
        // draw speedometr value
        x = ApplicationData.screenWidth - mphTex.GetWidth()/2;
        // The general formula uses font metrics. 240-high and 320-high screens use fixed offsets
        // of 10 and 20 from the bottom.
        y = ApplicationData.screenHeight - ApplicationData.defaultFont.getFontHeight() + ApplicationData.defaultFont.getFontSpacing() * 5;
        
        if (ApplicationData.screenHeight == 240)
        {
            y = ApplicationData.screenHeight - 10;
        }
        
        if (ApplicationData.screenHeight == 320)
        {
            y = ApplicationData.screenHeight - 20;
        }
        
        // The displayed number is speedValue times 320, truncated. For example, 0.5 shows "160".
        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(Integer.toString((int)(speedValue * 320))), 
                x, 
                y,
                33, 0);

        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

        // draw speed blade
        float deltaGears = 1.0f / NUM_GEARS;
        float val = speedBar / deltaGears;
        float fraction = val - (float) Math.floor(val); // [0,1)

        // Needle angle in radians sweeps from 0.6 at speedBar 0 to about 6.1 at speedBar 1.
        double PIrpm = speedBar*Math.PI*1.75 + 0.6;
        
        x = ApplicationData.screenWidth - mphTex.GetWidth()/2;
        y = ApplicationData.screenHeight - mphTex.GetHeight()/2;
        
        int radius = mphTex.GetWidth()/2;
        
        // On screen coordinates with y pointing down, angle 0 points straight down. The needle
        // then turns toward left, up and right as the angle grows.
        int endX = (int)(radius*Math.sin(-PIrpm)) + x;
        int endY = (int)(radius*Math.cos(PIrpm)) + y;
        
        Graphic2D.SetColor(0xFF0000);
        Graphic2D.setLineWidth(5.0f);
        Graphic2D.DrawLine(x,
                         	y,
                         	endX,
                         	endY);
        
        // The dial image is drawn after the needle, so it covers the needle where they overlap.
        Graphic2D.DrawImage(mphTex, ApplicationData.screenWidth, ApplicationData.screenHeight, 40);
        
    	drawNitroBar();
    }

    /**
     * Formats milliseconds as minutes:seconds:hundredths. For example, 83456 gives min 1, sec 23,
     * mil 45, so "01:23:45". 99999999 is shown as "-".
     */
    public static String formatTimeAsc(long time)
    {
        if (time == 99999999)
        {
            return "-";
        }
        else
        {
            StringBuffer sb = new StringBuffer();
            long sec = time / 1000;
            long min = (sec / 60);
            sec %= 60;
            long mil = (time % 1000) / 10;
            if (min < 10)
            {
                sb.append(0);
            }
            sb.append(min);
            sb.append(":");
            if (sec < 10)
            {
                sb.append(0);
            }
            sb.append(sec);
            sb.append(":");
            if (mil < 10)
            {
                sb.append(0);
            }
            sb.append(mil);
            return sb.toString();
        }
    }

    /**
     * Places the nitro box at 62% of the width, or 75% on 320 or 400 widths. The bar is cut to
     * nitroLevel of its width, so 0.5 of a 120-pixel bar draws 60 pixels.
     */
    public static void drawNitroBar()
    {
    	int nX = ApplicationData.screenWidth * 62 / 100;
        int nY = 0;
        if (ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 400)
        {
            nX = ApplicationData.screenWidth * 75 / 100;
        }
  	    Graphic2D.DrawRegion(boxBG, 0, 0, nitroIcon.GetWidth(), nitroIcon.GetHeight(), 0, nX, nY, Graphic2D.LEFT); 

	    Graphic2D.DrawImage(nitroIcon, nX, nY, Graphic2D.LEFT);

	    nX  += nitroIcon.GetWidth() + ApplicationData.defaultFont.getFontSpacing() * 3;
        
    	int level = (int) (nitroLevel* nitroBar.GetWidth());
    	
   	    Graphic2D.DrawRegion(nitroBar, 0, 0, level, nitroBar.GetHeight(), 0, nX, nY, 20); 
    }

    /**
     * Uses a 0.98 threshold, looser than the exact 1.0 test that update uses for the flash timer.
     */
    public static boolean isNitroFull()
	{
		return (nitroLevel > 0.98f);
	}
}
