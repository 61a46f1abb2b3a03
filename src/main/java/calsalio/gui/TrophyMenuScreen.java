/*
 * Shows a two-entry animated list of statistics and awards and opens the screen for the chosen
 * entry, while the back button returns to MainMenu. Selection comes from a released item button,
 * whose ID is mapped back to an index, or from the right soft button using the highlighted item;
 * both paths go through currentItemSelected.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class TrophyMenuScreen extends MainListAnimatedEx {
	
	public static int selectedDiffLevel = 0;

	/**
	 * Item indices follow append order, so statistics is 0 and awards is 1; UPGRADES_ID matches
	 * index 2, which this constructor does not append.
	 */
	private int UPGRADES_ID = 2, RIDERS_ID = 1, STATISTICS_ID = 0,AWARDS_ID=1;
	
	public TrophyMenuScreen() {
		super();
		drawBottom = false;
		drawTitle = true;
		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_STATS"), 11);
		
		append( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_AWARDS") , 3);
		
		setInitPos();
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);

	}

	
	
	public void currentItemChanged(int iPrevItem, int iCurItem) {
		
	}
	
	public void currentItemSelected(int whichItem) {
		// Background level 2 is set before the index is checked, so it is set even when no entry
		// matches.
		BackGroundDrawer.getInstance().setNextLevel(2);
		if ( whichItem == UPGRADES_ID )
		{
			UIScreen.SetCurrentScreen( new TouchGarageScreen()); 
		}	
		
		if ( whichItem == STATISTICS_ID  )
		{ 
			UIScreen.SetCurrentScreen( new StatisticsList());
		}	
		else if ( whichItem == AWARDS_ID )
		{
			
			UIScreen.SetCurrentScreen( new GatheredAchievements());
		}
		
	}
	
	public boolean actionSoftButton(int nID, boolean bIsPressed) {
		// Presses are left to the base class; only releases select an item.
		if ( bIsPressed)
			return super.actionSoftButton(nID, bIsPressed);
		
		// item buttons report their index offset by 1000
		if ( nID>=START_ITEM_ID )
		{
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		}
		 return super.actionSoftButton(nID, bIsPressed);
	}
	
	
	public boolean rightSoftButton() {
		currentItemSelected(currentItem);
		return true;
	}
	
	
	public boolean leftSoftButton() {
		// Uses background level 0, unlike the level 2 set when an entry is opened.
		BackGroundDrawer.getInstance().setNextLevel(0);
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	
	
	public void drawWindowBackground() {
		super.drawWindowBackground();
	}
	
	
	public void drawWindowForeground() {
		
	}
	
}
