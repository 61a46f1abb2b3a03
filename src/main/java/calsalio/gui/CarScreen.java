/*
 * A car-selection screen that does not let the player change cars. It hides and disables buttons
 * 100 and 101, and the left and right actions do nothing. The right soft button sets the
 * background's target level to 5 and opens the season table. The left soft button goes back to
 * SelectGameMode.
 */
package calsalio.gui;

import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;

/**
 * Class for car screen.
 */
public class CarScreen extends CarSelectionScreen
{

    private int currentMenuElement = 0;
    
        protected UIScreen ref;
        
	public CarScreen(UIScreen retScreen)
        {
        	super(retScreen);
        	
        	UIButton b = findByID(101);
        	if (b != null) {
        		b.setVisible(false);
        		b.setActive(false);        		
        	}
        	b = findByID(100);
        	if (b != null) {
        		b.setVisible(false);
        		b.setActive(false);
        	}
        	// The menu position starts at the kart the career already uses.
        	this.currentMenuElement = Career.currentKart;
        	ref = retScreen;
    
		}

   
    @Override
    public boolean rightSoftButton() {
    	// Level 5 matches BackGroundDrawer's maxSupportedLevels, the largest offset it supports.
    	BackGroundDrawer.getInstance().setNextLevel(5);
    	UIScreen.SetCurrentScreen(new SummarySeasonTableExSZ(true));
		return true;
	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new SelectGameMode());					
		return true;		
	}   
	
	@Override
	public boolean onLeftAction() {
		// Returning true marks the arrow press as handled, so the base class does not change the
		// car.
		return true;
	}
	
	@Override
	public boolean onRightAction() {
		return true;
	}

}
