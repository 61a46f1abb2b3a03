/*
 * Text box laid over popUpTexture, which is centred horizontally on a full-screen yellow fill and
 * the menu texture. A touch-only close button straddles the popup's top-right corner, and pressing
 * it goes to the main menu. When a message is given, it is re-applied with autoSize every time the
 * background is drawn. onUpdate only advances lifeTime.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIButtonTouch;
import calsalio.core_gui.UITextBox;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class PopUpWindow extends UITextBox{

	private UIButton closeButton;
	private final int CLOSE_BUT_ID = 100;
	
	private String message = null;
	
	/**
	 * x and y give the texture's top-left corner: centred horizontally, with its bottom edge on
	 * the screen's vertical middle; a 800x480 screen and a 400x200 texture give x = 200, y = 40.
	 */
	private int x = ApplicationData.screenWidth/2 - ObjectsCache.popUpTexture.GetWidth()/2;
	private int y = ApplicationData.screenHeight/2 - ObjectsCache.popUpTexture.GetHeight();
	
	
	public PopUpWindow() {
		// The text area is inset 12 px from the texture's left and top edges and is 12 px
		// narrower.
		super(ApplicationData.screenWidth/2 - ObjectsCache.popUpTexture.GetWidth()/2 + 12, ApplicationData.screenHeight/2 - ObjectsCache.popUpTexture.GetHeight() + 12,
				ObjectsCache.popUpTexture.GetWidth() - 12, ObjectsCache.popUpTexture.GetHeight(), false);
		
		initializeButtons();
	}
	
	public PopUpWindow(String msg) {
		super(ApplicationData.screenWidth/2 - ObjectsCache.popUpTexture.GetWidth()/2 + 12, ApplicationData.screenHeight/2 - ObjectsCache.popUpTexture.GetHeight() + 12,
				ObjectsCache.popUpTexture.GetWidth() - 12, ObjectsCache.popUpTexture.GetHeight(), false);
				
		// These assign the same values as the field initialisers.
		x = ApplicationData.screenWidth/2 - ObjectsCache.popUpTexture.GetWidth()/2;
		y = ApplicationData.screenHeight/2 - ObjectsCache.popUpTexture.GetHeight();
		
		message = msg;
		
		initializeButtons();
	}
	
	@Override
	public void drawWindowBackground(){
		
	    // The yellow fill is painted first, then the menu texture and the popup are drawn over it,
	    // so only areas the images leave uncovered stay yellow.
	    Graphic2D.SetColor(0xFFFF00);
	    Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			
		Graphic2D.DrawImage(ObjectsCache.menuTexture, 0, 0, 20);
		
		Graphic2D.DrawImage(ObjectsCache.popUpTexture, x, y, 20);
		
		// Each draw call re-runs autoSize and setText with the stored message; with no message the
		// text box content is left alone.
		if(message != null){
			autoSize();
			setText(message);
		}
	}
	
	 /****************************************
	   * onUpdate<br>
	   ****************************************/
	@Override
	public void onUpdate(float deltaTime) {
		lifeTime += deltaTime;
	}
	
    @Override
    public boolean actionSoftButton(int nID, boolean pressed) {
        boolean action = false;
        
        // Only a press on the close id acts, and releases and other ids return false.
        if (pressed && nID == CLOSE_BUT_ID) {
            ApplicationData.goToMainMenu();
            action = true;
        }
        
	    return action;
	}
	 
    private final void initializeButtons()
    {
    	closeButton = new UIButtonTouch(0, 0, 100, 100, CLOSE_BUT_ID);
    	
    	// The 75 px square runs from 35 px inside the texture's right and top edges to 40 px
    	// outside them; with x = 200, width 400 and y = 40 it spans 565,5 to 640,115.
    	int l = x + ObjectsCache.popUpTexture.GetWidth()-35;
    	int t = y - 35;
    	int w = 75;
    	int h = 75;
    	int r = l + w;
    	int b = t + h;
    	
        closeButton = new UIButtonTouch(l, t, r, b, CLOSE_BUT_ID);  
        // Linking the button to this window before adding it is how its presses come back to
        // actionSoftButton here.
        closeButton.setScreen(this);
        this.addButton(closeButton);
    }
}
