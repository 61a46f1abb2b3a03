/*
 * Runs the track-selection screen. It shows a framed preview of the current track with arrows on
 * either side, a row of position dots, the track's length and best lap, and three lap-count
 * buttons. The static selectedTrack and selectedLaps carry the choice onward. Arrow buttons and
 * swipe gestures (read by checkGesture from onUpdate) both go through onLeftAction/onRightAction,
 * which wrap the index and reload the preview. draw works out the whole layout again each frame
 * from the screen size and texture sizes, and restore reloads the textures that Clean or
 * rightSoftButton drop.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIButtonTouch;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.UserData;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class SelectTrack extends MainScreen
{
	/**
	 * Static, so the chosen track stays readable after this screen is replaced. The arrow handlers
	 * wrap it within 0 to countryImageNames.length-1. It indexes tracksLength, the Career arrays
	 * and the localized string keys.
	 */
	public static int selectedTrack = 0;
	/**
	 * The lap buttons set this to 3, 6 or 9, and checkSelectedLaps highlights the matching button;
	 * any other value leaves the highlights as they were.
	 */
	public static int selectedLaps = 3;

	private UIButton lap1button;
	private UIButton lap3button;
	private UIButton lap5button;
		
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	private final int TAP_BUTTON_ID = 102;
    private Vector textLines = new Vector();
    protected CGAndroidTexture trackImage = null; 
    private CGAndroidTexture trackBackground = null;    
    /**
     * Track lengths indexed by selectedTrack, printed by drawStats with an "m" suffix.
     */
    private long tracksLength[] = new long[]{1200, 1400, 1350, 1010, 1800, 1220, 1200, 1250, 1110, 1530, 1320, 1490, 1550, 1010, 1800};
    
    /**
     * IDs matched in actionSoftButton; they select 3, 6 and 9 laps in that order.
     */
    private final int LAP1_BUT_ID=501;
    private final int LAP3_BUT_ID=502;
    private final int LAP5_BUT_ID=503;   
    
    private CGAndroidTexture locked;      
	
    /**
     * Loads the textures first, because the positions of the arrows and the tap region are
     * computed from their sizes. Then it places the arrow buttons, an invisible tap region over
     * the preview, and the lap buttons.
     */
    public SelectTrack(int trackID)
	{
		super();
		System.gc();
		locked = TextureManager.CreateAndroidTexture("/blocked.png");
	         
        trackBackground = TextureManager.CreateAndroidTexture("/track_bg.png");

		Engine.RandomWeather();
		
		drawTitle = true;
		selectedTrack = trackID;
		
		
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
		
        setDrawTitle(false);
	    	
        trackImage = TextureManager.CreateAndroidTexture(Career.countryImageNames[selectedTrack]);        

        // The title key is one-based, so track index 0 reads ID_TRACKSEL_NAME1; the text is split
        // into lines at "+".
        textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(selectedTrack+1)), "+", ApplicationData.screenWidth - 4);


        // Puts the arrows 1.5 arrow heights below the vertical centre. Example: screen height 480
        // and arrow height 40 give 240 - 20 + 80 = 300.
        int by =ApplicationData.screenHeight/2 - ObjectsCache.arrowLeft.GetHeight()/2 + 2*ObjectsCache.arrowLeft.GetHeight(); 
        
        // The preview is centred at a quarter of the screen width; the left arrow sits at its left
        // edge and the right arrow flush inside its right edge. Example: width 800, preview 200
        // and arrow 40 give bx1 = 100 and bx2 = 260.
        int bx1 = ApplicationData.screenWidth/4 - trackImage.GetWidth()/2;
        int bx2 = ApplicationData.screenWidth/4 + trackImage.GetWidth()/2 - ObjectsCache.arrowLeft.GetWidth();								
		
        UIAnimatedButtonH bright = new UIAnimatedButtonH(bx2, by, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        bright.setScreen(this);
        bright.setAnimDir(1.0f);//Right arrow
        addButton(bright);
        
        UIAnimatedButtonH bleft = new UIAnimatedButtonH(bx1, by, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        bleft.setScreen(this);
        bleft.setAnimDir(-1.0f);//Left arrow
        addButton(bleft);
        
        int tap_x1 = ApplicationData.screenWidth/4 - trackImage.GetWidth()/2;
        int tap_x2 = ApplicationData.screenWidth/4 + trackImage.GetWidth()/2;
        // Reproduces the frame's top offset that draw computes, then adds half the frame's height.
        // The result is the y at which draw centres the preview, so the tap region lines up with
        // the image.
        int yOffset = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight();
        yOffset += ObjectsCache.greyBar[0].GetHeight()/2;        
        yOffset -= trackImage.GetHeight() / 2;
        yOffset += trackBackground.GetHeight() / 2;

        int tap_y1 = yOffset - trackImage.GetHeight()/2;
        int tap_y2 = yOffset + trackImage.GetHeight()/2;
        // The tap rectangle is one preview in size around that centre. actionSoftButton treats a
        // release on it like rightSoftButton.
        UIButtonTouch bT = new UIButtonTouch(tap_x1, tap_y1, tap_x2, tap_y2, TAP_BUTTON_ID);
        bT.setScreen(this);
        addButton(bT);
        
        initializeTouchButtons();
		// Once the career has been finished at least once, every track is marked available. This
		// removes the padlock in non-demo drawing and lets rightSoftButton start any track.
		if (Career.careerFinishCounter > 0)
		{
			for (int i = 0; i < Career.isTrackAvailable.length; i ++)
			{
				Career.isTrackAvailable[i] = true;
			}
		}
	}
	
	/**
	 * Drops only the preview reference; restore or changeTrackImage must reload it before draw can
	 * show it again.
	 */
	protected void Clean()
	{
		trackImage = null;					
	}
	
	/**
	 * Recreates all three textures for the current selectedTrack, so every reference dropped by
	 * Clean or rightSoftButton is valid again.
	 */
	public void restore()
	{
		
		locked = TextureManager.CreateAndroidTexture("/blocked.png");
		
		trackBackground = TextureManager.CreateAndroidTexture("/track_bg.png");

		trackImage = TextureManager.CreateAndroidTexture(Career.countryImageNames[selectedTrack]);
	}
	
	public void autoSize() 
	{
	}
	/**
	 * After the base update, handles at most one pending swipe per frame.
	 */
	public void onUpdate(float timeStep)
	{
		super.onUpdate(timeStep);
		checkGesture();
	}
	/**
	 * Uses the zero-based key TID_TRACK_n, unlike the one-based title key. It wraps the
	 * description to about half the screen width and draws it at the vertical centre.
	 */
	private void drawTrackInfo()
	{
        Vector tl = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TRACK_"+Integer.toString(selectedTrack)), "+", ApplicationData.screenWidth/2 - ObjectsCache.menuSbBACK.GetWidth()/2);
        int yp = ApplicationData.screenHeight/2;
	
        for (int i=0;i<tl.size();i++)
        {
            Utils.drawString(tl, ApplicationData.screenWidth/2, yp, 20, 1);
        }
	}
	/**
	 * Draws four rows, each h lower than the last, starting one step below py: length label,
	 * length value, best-lap label, best-lap value. Labels sit at 50% of the screen width and
	 * values at 70%.
	 */
	private void drawStats(int py)
	{
		// vertical step between stat lines
        int h = ApplicationData.defaultFont.getFontHeight() + ApplicationData.defaultFont.getFontSpacing() * 2;
        int py1 = py + h;
        
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACK_LENGTH"), ApplicationData.screenWidth * 50 / 100, py1, 20, 0);
        int py2 = py1 + h;
        
        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(tracksLength[selectedTrack] + "m"), ApplicationData.screenWidth * 70 / 100, py2, 20, 0);
        int py3 = py2 + h; 
        
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RS_BEST_LAP_TIME"), ApplicationData.screenWidth * 50 / 100, py3, 20, 0);
        
        // Long.MAX_VALUE marks a track with no recorded lap, so a placeholder is drawn instead of
        // a formatted time.
        if (Career.trackBestTimes[selectedTrack] ==  Long.MAX_VALUE)
        {
        	Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("--:--:--"), ApplicationData.screenWidth * 70 / 100, py3 + h, 20, 0);
        }
        else
        {
            Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("" + HUD.formatTimeAsc(Career.trackBestTimes[selectedTrack])), ApplicationData.screenWidth * 70 / 100, py3 + h, 20, 0);
        }
        
	}
	
	/**
	 * Each frame this sets the caption, tiles the grey bars at the top and bottom, and draws the
	 * stats, the framed preview, the dots and any padlock, then syncs the lap highlights. An
	 * exception, such as one from a released texture, stops the rest of the frame's drawing
	 * without propagating.
	 */
	public void draw()
	{
        try
        {
	        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(selectedTrack+1)));
	        
	        int yOffset = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight();
	        
	        int x = 0;
	        //Draw gray bars outside of background area
	        while (x < ApplicationData.screenWidth)
	        {
	            Graphic2D.DrawImage(ObjectsCache.greyBar[0], x, yOffset, 20);
	            Graphic2D.DrawImage(ObjectsCache.greyBar[1], x, yOffset, 36);
	            x += ObjectsCache.greyBar[0].GetWidth();
	        }	        
	        int xOffset = ApplicationData.screenWidth/4 - trackImage.GetWidth()/2;
	        
	        // Top of the preview frame: below the menu bar, plus half a grey bar, minus half the
	        // preview's height.
	        yOffset = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight();
	        yOffset += ObjectsCache.greyBar[0].GetHeight()/2;
	        yOffset -= trackImage.GetHeight()/2;
	        
	        drawStats(yOffset);

	        
	        Graphic2D.DrawImage(trackBackground,xOffset,yOffset,20);
	        Graphic2D.DrawImage(trackImage,xOffset + trackBackground.GetWidth()/2,yOffset + trackBackground.GetHeight()/2,3);
	       
	        // Draws nine dots and makes the one at selectedTrack white; from index 9 upward every
	        // dot is red.
	        drawDots(9, selectedTrack, xOffset, yOffset + trackBackground.GetHeight());
	        
	        // In demo mode only track 0 is drawn without a padlock. Otherwise the padlock follows
	        // Career.isTrackAvailable, the same check rightSoftButton uses.
	        if (ApplicationData.demoEnabled)
	        {
		        if (selectedTrack != 0)
		        {
		        	Graphic2D.DrawImage(locked,xOffset + trackBackground.GetWidth()/2,yOffset + trackBackground.GetHeight()/2,3);
		        }
	        }
	        else
	        {
		        if (!Career.isTrackAvailable(selectedTrack))
		        {
		        	Graphic2D.DrawImage(locked,xOffset + trackBackground.GetWidth()/2,yOffset + trackBackground.GetHeight()/2,3);
		        }	        	
	        }

	        int currentHeight = yOffset + (trackImage.GetHeight() + (ApplicationData.getFontByID(0).getFontHeight()/4));
	      
	        // Bottom bar row: the base background's bottom edge, less a third of the menu bar and
	        // one grey bar height.
	        yOffset = ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 - ObjectsCache.topMenuBar.GetHeight()/3;
	        yOffset -= ObjectsCache.greyBar[0].GetHeight();
			//Draw gray bars outside of background area
		    x = 0;
		    while (x < ApplicationData.screenWidth)
		    {
		        Graphic2D.DrawImage(ObjectsCache.greyBar[0], x, yOffset, 20);
		        Graphic2D.DrawImage(ObjectsCache.greyBar[1], x, yOffset, 36);
		        x += ObjectsCache.greyBar[0].GetWidth();
		    }
		  
		    // Runs every frame so the highlights follow selectedLaps even when it is set from
		    // outside this screen.
		    checkSelectedLaps();	    
		    
		    int circuitY = yOffset + ObjectsCache.greyBar[0].GetHeight()/2;
		    
		    if (ApplicationData.screenHeight < 300)
		    {
		    	circuitY = ApplicationData.screenHeight / 3;
		    }

		    int lapX = ApplicationData.screenWidth / 2;
		    
		} 
        catch(Exception e)
        {
        }
	}
		
	/**
	 * Back: sets the background level to 3, drops the preview and opens car selection with this
	 * screen passed to it.
	 */
	public boolean leftSoftButton()
	{
    	BackGroundDrawer.getInstance().setNextLevel(3);
        Clean(); 
		UIScreen.SetCurrentScreen(new CarSelectionScreen(this));
		return true;
	}
	
	/**
	 * Starts loading only when the track is available, releasing all textures and requesting a
	 * collection first. It returns true even for a locked track, so the press still counts as
	 * handled.
	 */
	public boolean rightSoftButton()
	{
		if (Career.isTrackAvailable(selectedTrack))
		{
			
	        trackImage = null;
	        trackBackground = null;
	        locked = null;
			System.gc();
			
			UIScreen.SetCurrentScreen(new LoadingLevelScreen());
		}
		return true;
	
	}
	/**
	 * Highlights the left arrow; returns false only when no button has that ID.
	 */
	public boolean selectLeftAction()
	{
		boolean handled = true;
        UIButton b = findByID(LEFT_ARROW_ID);
        if (b!=null)
        {
            b.setSelect(true);            
        }
    	else
        {
    		handled = false;
    	}
        return handled;
	}
	public boolean selectRightAction()
	{
		boolean handled = true;
		
        UIButton b = findByID(RIGHT_ARROW_ID);
        if (b!=null)
        {
            b.setSelect(true);            
        }
        else
        {
        	handled = false;
        }
		return handled;
	}
	/**
	 * Moves to the next track and wraps: with n image names, n-1 becomes 0. It then rerolls the
	 * weather, reflows the title lines and reloads the preview.
	 */
	public boolean onRightAction()
	{
    	Engine.RandomWeather();

    	int numRaces = Career.countryImageNames.length;
		
		selectedTrack+=1;
		if (selectedTrack >= numRaces) 
		{
			selectedTrack=0;
		}
	    textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(selectedTrack+1)), "+", ApplicationData.screenWidth -4); 
	    changeTrackImage();

	    if (Career.isTrackAvailable(selectedTrack))
	    {
	    	setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	    }
		
		return true;		
	}	
	/**
	 * Mirror of onRightAction: index 0 wraps to numRaces-1.
	 */
	public boolean onLeftAction()
	{
    	Engine.RandomWeather();

    	int numRaces = Career.countryImageNames.length;
		
		selectedTrack-=1;
		if (selectedTrack<0) 
		{
			selectedTrack = numRaces - 1;
		}
	    textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(selectedTrack+1)), "+", ApplicationData.screenWidth -4); 
	    changeTrackImage();
	    
	    if (Career.isTrackAvailable(selectedTrack))
	    {
	    	setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	    }
		
		return true;		
	}
	/**
	 * Fire acts as Back rather than starting the race.
	 */
	public boolean onFireAction()
	{
		return leftSoftButton();
	}
    /**
     * super reports whether nID is a soft or touch button. Lap buttons react to that event whether
     * it is a press or a release. The arrows and tap region act only on release. Presses and
     * unknown IDs return false.
     */
    public boolean actionSoftButton(int nID,  boolean bOnPress)
    {
    	boolean isSB = super.actionSoftButton(nID, bOnPress);
    	boolean handled = true;    	

    	if (isSB)
    	{
	    	if (nID==LAP1_BUT_ID) 
			{
	    		selectedLaps = 3;
	    		UserData.numLaps = 3;
			}
	    	else if (nID==LAP3_BUT_ID) 
			{
	    		selectedLaps = 6;
	    		UserData.numLaps = 6;
			}
	    	else if (nID==LAP5_BUT_ID) 
			{
	    		selectedLaps = 9;
	    		UserData.numLaps = 9;
			}	    		
    	}
    	else
    	{
    		// not a touch button
    		if (!bOnPress)
    		{
    			// Clears the highlight left by selectLeftAction/selectRightAction before acting.
    			unselectAllButtons();
	            if (nID==LEFT_ARROW_ID) {
	            	onLeftAction();
	            } else
	            if (nID==RIGHT_ARROW_ID) {
	            	onRightAction();
	            } else
            	if (nID==TAP_BUTTON_ID) 
            	{
            		rightSoftButton();
            	}
            	else
	            {
	        		handled = false;
	            }
    			
    		}
    		else
    		{
    			handled = false;
    		}
    	}
        return handled;
    }    

    /**
     * Gesture 0 moves to the next track and 1 to the previous one. Resetting to -1 consumes the
     * gesture, so one swipe is not applied on every frame.
     */
    public void checkGesture()
    {
    	switch(Application.gestureType)
    	{
    	case 0:
	        onRightAction();
	        break; 
    	case 1:
    		onLeftAction();
    		break;
    	default:
    		break;
    	}
    	Application.gestureType = -1;
    }	
    
    protected void initializeTouchButtons()
    {
    	// The first lap button starts at a third of the screen width minus a button's height, and
    	// each next one is a button width plus a tenth of it further right. Example: width 800 and
    	// a 100x50 button give x = 216, 326 and 436.
    	int xTouchBPos = ApplicationData.screenWidth/3 - ObjectsCache.touchButton[0].GetHeight();
    	int bMargin = ObjectsCache.touchButton[0].GetWidth() / 10;
    	
    	int yTouchBPos = ApplicationData.screenHeight - ObjectsCache.touchButton[1].GetHeight();
    	lap1button = new UIButton(xTouchBPos,yTouchBPos,ObjectsCache.touchButton[1], ObjectsCache.touchButton[0], ObjectsCache.touchButton[0],LAP1_BUT_ID);
    	lap1button.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LAP1"));
    	lap1button.setScreen(this);
    	addButton(lap1button);
    	
        lap3button = new UIButton(xTouchBPos + bMargin + ObjectsCache.touchButton[0].GetWidth(),yTouchBPos,ObjectsCache.touchButton[1],ObjectsCache.touchButton[0], ObjectsCache.touchButton[0], LAP3_BUT_ID);
        lap3button.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LAP3"));
        lap3button.setScreen(this);
        addButton(lap3button);

        lap5button = new UIButton(xTouchBPos + 2*bMargin + 2*ObjectsCache.touchButton[0].GetWidth(),yTouchBPos,ObjectsCache.touchButton[1], ObjectsCache.touchButton[0], ObjectsCache.touchButton[0],LAP5_BUT_ID);
        lap5button.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LAP5"));
        lap5button.setScreen(this);		

        addButton(lap5button);
    }
    
    /**
     * Keeps exactly one lap button highlighted for the three known lap counts.
     */
    private void checkSelectedLaps()
    {
        if (selectedLaps == 3) 
    	{
        	lap1button.setSelect(true);
        	lap3button.setSelect(false);
        	lap5button.setSelect(false);
    	}
    	else if (selectedLaps == 6) 
    	{
        	lap1button.setSelect(false);
        	lap3button.setSelect(true);
        	lap5button.setSelect(false);   		
    	}
    	else if (selectedLaps == 9)
    	{
        	lap1button.setSelect(false);
        	lap3button.setSelect(false);
        	lap5button.setSelect(true);
    	}  
    }
    
    /**
     * Centres photoCount dots under the frame, spaced nWhiteOffset apart. The spacing is chosen by
     * exact screen width and defaults to 18. Example: 9 dots at 18 start 81 px left of the frame's
     * centre.
     */
    private void drawDots(int photoCount, int photoToDisplay, int picX, int picY)
    {
    	int nWhiteOffset = 18;
    	
    	if(ApplicationData.screenWidth == 960)
    		nWhiteOffset = 22;
    	
    	if(ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 400)
    		nWhiteOffset = 12;
    	
    	if(ApplicationData.screenWidth == 1024)
    		nWhiteOffset = 28;
    	
    	if(ApplicationData.screenWidth == 1280)
    		nWhiteOffset = 32;
    	
    	if(photoCount > 0)
    	{    	
	    	int posX = ApplicationData.screenWidth / 4 - trackImage.GetWidth()/2 + trackBackground.GetWidth()/2 - ((photoCount * nWhiteOffset) / 2);    	
	    	
	    	for(int count = 0; count < photoCount; count++)
	    	{
	    		int offset = (count) * nWhiteOffset;
	    		if(count == photoToDisplay)
	    			Graphic2D.DrawImage(ObjectsCache.menuWhiteDot, posX + offset, picY, 17);
	    		else
	    			Graphic2D.DrawImage(ObjectsCache.menuRedDot, posX + offset, picY, 17);
	    	}
    	}    	   	
    }
    /**
     * Drops the old reference and requests a collection before loading, so two previews are not
     * both referenced while the new one loads.
     */
    private final void changeTrackImage()
    {
        trackImage = null;
		System.gc();
		trackImage = TextureManager.CreateAndroidTexture(Career.countryImageNames[selectedTrack]);       
    }
}
