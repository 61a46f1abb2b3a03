/*
 * Shows a two-item list, single race and career, and each selection opens a text box with that
 * mode's help text. Indices follow append order: 0 is single race and 1 is career. Selections come
 * from the right button or from soft-button releases mapped to an index. Back rebuilds the top
 * help menu, and the left and right actions open the options screen and an about box.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class HelpMenuGameModes extends ListFunnyAnimation
{
	public HelpMenuGameModes()
	{

		append(ApplicationData.lp.getTranslatedString(
				Options.languageID, "HELP_MENU_SINGLE_RACE"));
		
		append(ApplicationData.lp.getTranslatedString(
				Options.languageID, "HELP_MENU_CAREER"));	
		
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,
				null, null);
		
		// The caption is set only in the main-menu game mode. In other modes the list has none.
		if (ApplicationData.getGame().generalGameMode == Game.GAME_MODE_MAIN_MENU)
		{

			setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
					"ID_HELP"));
	
		}
	}
	@Override
	public void onFocusBack()
	{
		super.onFocusBack();

		// Returning focus puts the highlight back on single race.
		super.currentItem = 0;
	}
		
	public boolean onLeftAction()
	{
		// The left action goes to a new options screen instead of up one level. Going back to the
		// help menu is handled by leftSoftButton.
		UIScreen.SetCurrentScreen(new Options());
		return true;
	}

	public boolean onRightAction()
	{
		UIScreen.SetCurrentScreen(new AboutTB(false, 2, true, this));
		return true;
	}

	
	public void currentItemChanged(int prevItemId, int currentItemId)
	{
	
	}

	public void currentItemSelected(int currentItemId)
	{
		// Level 3 here is one deeper than the 2 the help menu sets before opening this list.
		BackGroundDrawer.getInstance().setNextLevel(3);
		// Same geometry as the help menu's boxes: equal side margins of DEFAULT_TEXTBOX_X, with
		// this list passed as the last argument.
		UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
						- Platform.DEFAULT_TEXTBOX_X * 2,
				Platform.DEFAULT_TEXTBOX_H, true, this);

		
		String helpText = "";
		
		// An index other than 0 or 1 leaves the caption unset and the text empty, and the box is
		// still shown.
		switch(currentItemId)
		{		
			case 0:
				help.setCaption(ApplicationData.lp.getTranslatedString(
						Options.languageID, "HELP_MENU_SINGLE_RACE"));				
			break;
			
			case 1:
				help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
					"HELP_MENU_CAREER"));
			break;			
		}		
		
		switch(currentItemId)
		{		
			case 0:
				helpText = ApplicationData.lp.getTranslatedString(Options.languageID,
							"HELP_SINGLE_RACE");
				break;		
				
			case 1:					
				helpText = ApplicationData.lp.getTranslatedString(Options.languageID,
		 									"HELP_CAREER");
				break;			
		}					
		
		help.setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,

		null, null);	
		help.autoSize();
		help.setText(helpText, "+");
		UIScreen.SetCurrentScreen(help);
		
	}

	/**
	 * Release events map nID minus 1000 to an item index, so 1001 opens the career help; the
	 * arrows (ids 100, 101) go to the base class.
	 */
	public boolean actionSoftButton(int nID, boolean bPressed)
	{
		if (bPressed || nID < START_ITEM_ID)
		{
			return super.actionSoftButton(nID, bPressed);
		}
		else
		{
		currentItemSelected(nID - START_ITEM_ID);
		return true;				
		
	    }
	}	
	
	
	public boolean leftSoftButton()
	{
		// Back builds a fresh help menu instead of reusing an earlier one, so its highlight starts
		// at item 0.
		UIScreen.SetCurrentScreen(new HelpMenu());
		return true;
	}	
	
	public boolean rightSoftButton()
	{
		// Acts on the highlighted item.
		currentItemSelected(currentItem);
		
		return true;
	}	
}
