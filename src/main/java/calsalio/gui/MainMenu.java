/*
 * Main menu list with four localized entries whose positions 0 to 3 lead to the play, options,
 * trophy and help screens. A selection arrives either from the list through currentItemSelected or
 * from a released item button in actionSoftButton. Each selection first moves the background
 * animation to level 1, then replaces the current screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/**
 * Klasa reprezentuje menu glowne
 */
public class MainMenu extends MainListAnimatedEx
{
	boolean isBTAvailable = false;
	
	/**
	 * These ids are list positions and must follow the order of the append calls in the
	 * constructor.
	 */
	private int PLAY_ID = 0;
	private int OPTIONS_ID = PLAY_ID+1;
	private int TROPHY_ID = OPTIONS_ID+1;
	private int HELP_ID = TROPHY_ID+1;
	
	public final int TUTORIAL_TRACK_INDEX = 12;

	/**
	 * Tworzy menu glowne
	 */
	public MainMenu() {
		
		drawBottom = false;
		drawTitle = true;
		 
		 append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY"),0);
		 
		 append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"),1);
		 
		 append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TROPHY"),3);
		 
		 append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"),15);
		
		 setInitPos();
	
		 setSoftButtonImage(null, null, null, null);

	}
	
	public void currentItemChanged(int previousId, int currentItemId )
	{
	}
	
	/**
	 * 
	 * @param currentItemId int - id aktualnej aktywnosci
	 */
	public void currentItemSelected(int currentItemId)
	{		
		BackGroundDrawer.getInstance().setNextLevel(1);
		if(currentItemId == PLAY_ID )
		{
			UIScreen.SetCurrentScreen( new SelectSingleChampMode() );
		}
		else if( currentItemId == OPTIONS_ID )
		{
			UIScreen.SetCurrentScreen( new Options() );
		}
		else if( currentItemId == TROPHY_ID )
		{
			UIScreen.SetCurrentScreen( new TrophyMenuScreen() );
		}
		else if( currentItemId == HELP_ID )
		{
			UIScreen.SetCurrentScreen( new HelpMenu() );
		}
	}
	
	public boolean actionSoftButton( int nID, boolean pressed ) {
		boolean res = false;
		
		if ( pressed )
			res = super.actionSoftButton(nID, pressed);
		else 
		{
			// przyciski elementow listy maja ID od 1000
			if ( nID >= START_ITEM_ID )
			{
				// Button ids are offset by START_ITEM_ID, so START_ITEM_ID + 2 becomes item 2, the
				// trophy screen.
				int itemID = nID - START_ITEM_ID;
				currentItemSelected(itemID);
				res = true;
			}
			else
			{
				res = super.actionSoftButton(nID, pressed);
			}
		}
		return res;
	}
	
	/**
	 * routing dla lewego softkey
	 */
	public boolean leftSoftButton()
	{	
		// Opens AbortApplicationTB and returns false, while the right soft key does nothing and
		// returns true.
		UIScreen.SetCurrentScreen( new AbortApplicationTB() );
		return false;
	}
	
	public boolean rightSoftButton()
	{	
		return true;
	}
	
	public void drawWindowBackground() {
		super.drawWindowBackground();
	}
	
	public void drawWindowForeground() {
		
	}
}
