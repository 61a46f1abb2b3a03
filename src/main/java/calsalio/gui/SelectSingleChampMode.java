/*
 * Offers a two-entry list that chooses between a single race and a championship, and writes
 * SelectGameMode.selectedGameMode before the next screen opens. Single race sets background level
 * 2 and opens SelectDifficultyLevel, championship opens SelectGameMode, and Back restores level 0
 * and the main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class SelectSingleChampMode extends MainListAnimatedEx
{
	public static int selectedDiffLevel = 0;

	/**
	 * These match the append order below: the first entry is index 0 and the second is index 1.
	 */
	private int SINGLE_RACE_ID = 0;
	private int CHAMPIONSHIP_ID = 1;

	public SelectSingleChampMode()
	{
		this.drawBottom = false;
		this.drawTitle = true;

		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SINGLE_RACE"),
				9);
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHAMPIONSHIP"),
				14);
		setInitPos();

		// The Back images go in the first pair, matching leftSoftButton, which leaves this screen.
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	}

	public void currentItemChanged(int curID, int newID)
	{
	}

	public void currentItemSelected(int itemID)
	{
		if (itemID == SINGLE_RACE_ID)
		{
			BackGroundDrawer.getInstance().setNextLevel(2);
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION;
			UIScreen.SetCurrentScreen(new SelectDifficultyLevel());
		}
		else if (itemID == CHAMPIONSHIP_ID)
		{
			SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
			UIScreen.SetCurrentScreen(new SelectGameMode());
		}

	}

	public boolean actionSoftButton(int nID, boolean proc)
	{
		if (proc)
		{
			return super.actionSoftButton(nID, proc);
		}
		else
		{
			// list item IDs start at 1000
			if (nID >= START_ITEM_ID)
			{
				// Example: ID 1001 gives index 1, the championship entry.
				int itemID = nID - START_ITEM_ID;
				currentItemSelected(itemID);
				return true;
			}
			else
			{
				return super.actionSoftButton(nID, proc);
			}

		}
	}

	/**
	 * Acts on whichever entry is current, the same as tapping it.
	 */
	public boolean rightSoftButton()
	{
		currentItemSelected(currentItem);
		return true;
	}

	public boolean leftSoftButton()
	{
		BackGroundDrawer.getInstance().setNextLevel(0);
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

	@Override
	public void drawWindowForeground()
	{

	}

	@Override
	public void drawWindowBackground()
	{
		super.drawWindowBackground();
	}

}
