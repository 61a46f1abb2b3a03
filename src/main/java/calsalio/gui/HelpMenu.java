/*
 * Builds a three-item help list (controls, game modes, credits) with a Back soft button and sends
 * selections to other screens. Items 0 and 2 share one path: it builds a text box, picks its
 * caption and its '+'-separated text by index, and makes the box the current screen. Item 1 opens
 * the game-modes list. A soft-button release and the right button both end in currentItemSelected,
 * while Back picks its target from the game's general mode.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class HelpMenu extends ListFunnyAnimation
{

	public HelpMenu()
	{

		// Item indices follow append order: 0 is controls, 1 is game modes and 2 is credits.
		// currentItemSelected and the release mapping in actionSoftButton both depend on this
		// order.
		append(ApplicationData.lp.getTranslatedString(
				Options.languageID, "HELP_MENU_CONTROLS"));
		
		append(ApplicationData.lp.getTranslatedString(
				Options.languageID, "HELP_MENU_GAME_MODES"));	
		
		append(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CREDITS"));		

		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,
				null, null);
		
		
		
		setCaption( ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_HELP")
		);
	

		// The initial position is set only after every item and the caption exist, and the
		// highlight then starts on the first item.
		super.setInitPos();
		
		super.currentItem = 0;
	}

	public void currentItemChanged(int prevItemId, int currentItemId)
	{

	}

	public void currentItemSelected(int currentItemId)
	{
		// Index 1 gets its own screen. Every other index goes through the text-box path below,
		// where an index other than 0 or 2 leaves the caption unset and the text empty.
		if(currentItemId != 1)
		{
			
			BackGroundDrawer.getInstance().setNextLevel(2);
	
			// Both side margins are DEFAULT_TEXTBOX_X wide. With a screen width of 240 and a
			// margin of 10, the width is 240 - 20 = 220. This menu is passed as the box's last
			// argument.
			UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X,
					Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
							- Platform.DEFAULT_TEXTBOX_X * 2,
					Platform.DEFAULT_TEXTBOX_H, true, this);
	
			
			String helpText = "";
			
			switch(currentItemId)
			{		
				case 0:
					help.setCaption(ApplicationData.lp.getTranslatedString(
							Options.languageID, "HELP_MENU_CONTROLS"));				
				break;
				
				case 2:
					help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
									"ID_CREDITS"));					
				break;			
			}		
			
			switch(currentItemId)
			{		
				case 0:
					helpText = ApplicationData.lp.getTranslatedString(Options.languageID,
								ApplicationData.isTouchScreen ? "HELP_CONTROLS_TS" :	"HELP_CONTROLS");
					break;		
					
					case 2:	
		
					// Title, version label and version come first, then two '+' markers and the
					// credits body. '+' is also the separator handed to setText below.
					helpText = ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TITLE");
					helpText +=	ApplicationData.defaultFont.encodeDynamicString("+");
					helpText += ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_VERSION");
					helpText += ApplicationData.defaultFont.encodeDynamicString(Application.App_Version);
					helpText += ApplicationData.defaultFont.encodeDynamicString("+");
					helpText += ApplicationData.defaultFont.encodeDynamicString("+");
					helpText += ApplicationData.lp.getTranslatedString(Options.languageID,
												"ID_CREDITS_TEXT");
					break;			
			}					
			
			help.setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,
	
			null, null);	
			help.autoSize();
			help.setText(helpText, "+");
			UIScreen.SetCurrentScreen(help);
		}
		else
			if (currentItemId == 1)
			{
				BackGroundDrawer.getInstance().setNextLevel(2);
				UIScreen.SetCurrentScreen(new HelpMenuGameModes());			
			}
	}

	@Override
	public void onFocusBack()
	{
		// After the base class restores focus, the highlight goes back to item 0, so returning
		// from a sub-screen lands on controls.
		super.onFocusBack();

		super.currentItem = 0;
	}

	/**
	 * A press and the arrows (ids 100, 101) go to the base class. A release maps nID minus 1000 to
	 * an item index, so 1002 opens the credits.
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
	
	
	/**
	 * In the main-menu game mode, Back returns to the main menu. In any other mode it returns to the
	 * pause menu.
	 */
	public boolean leftSoftButton()
	{
		
		// The background level is set to 0 before either target is shown, while opening a help
		// entry uses level 2.
		BackGroundDrawer.getInstance().setNextLevel(0);
		
		if(ApplicationData.getGame().generalGameMode != Game.GAME_MODE_MAIN_MENU)
			UIScreen.SetCurrentScreen(new InGameMainMenu());
		else
			UIScreen.SetCurrentScreen(MenuType.getMainMenu());

		return true;
	}	
	
	public boolean rightSoftButton()
	{
		// The right button acts on the highlighted item, just as a release mapped to that item
		// does.
		currentItemSelected(currentItem);
		
		return true;
	}	
}
