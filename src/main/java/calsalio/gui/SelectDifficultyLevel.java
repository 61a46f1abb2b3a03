/*
 * Difficulty list that offers only the levels unlocked in Career.difficultyLevelAvailable. A
 * selection records the level in selectedDiffLevel and Career.availableLevel and sets the
 * background's next level. It then opens either the championship name entry or car selection,
 * depending on SelectGameMode.selectedGameMode. Back returns to the screen that matches the same
 * mode.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class SelectDifficultyLevel extends MainListAnimatedEx 
{
	private int ROOKIE_ID = 0;
	private int SEMIPRO_ID = 1;
	private int WORLDCLASS_ID = 2;
	
	/**
	 * Static, so the chosen level stays readable by later screens after this one is replaced.
	 */
	public static int selectedDiffLevel = 0;
	
	public SelectDifficultyLevel() 
	{
		super();

		drawBottom = false;
		drawTitle = true;
		
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_DIFFICULTY_0"), 7);
		
		// Levels are only ever added in order, so an item's index equals its level. With
		// LEVEL_SEMI_PRO unlocked, the list holds indices 0 and 1, and world class cannot be
		// picked.
		if(Career.difficultyLevelAvailable == Career.LEVEL_SEMI_PRO  ||  Career.difficultyLevelAvailable == Career.LEVEL_WORLD_CLASS){
			append(ApplicationData.lp.getTranslatedString(Options.languageID,
					"ID_DIFFICULTY_1"), 8);
		}
		
		if(Career.difficultyLevelAvailable == Career.LEVEL_WORLD_CLASS){
			append(ApplicationData.lp.getTranslatedString(Options.languageID,
					"ID_DIFFICULTY_2"), 13);
		}
				
		setInitPos();


		setSoftButtonImage(ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a, null, null);
	}
		
	@Override
	public void currentItemChanged(int previousId, int currentItemId)
	{
		// No need to implement this for this class
	}

	@Override
	public void currentItemSelected(int currentItemId) 
	{				
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS){
			BackGroundDrawer.getInstance().setNextLevel(4);
		}
		else{
			BackGroundDrawer.getInstance().setNextLevel(3);
		}
		
			// An index outside 0 to 2 leaves both level fields as they were, but the screen still
			// changes below.
			if(currentItemId == ROOKIE_ID)
			{
				selectedDiffLevel = 0;
				Career.availableLevel = 0;
			}
			else if(currentItemId == SEMIPRO_ID)
			{
				selectedDiffLevel = 1;
				Career.availableLevel = 1;
			}
			else if(currentItemId == WORLDCLASS_ID)
			{
				selectedDiffLevel = 2;
				Career.availableLevel = 2;
			}
		UIScreen.SetCurrentScreen(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS ? new EditChampionshipsUserName() : new CarSelectionScreen(this));
	}
	
	@Override
	public boolean actionSoftButton(int nID, boolean pressed) {
		boolean bReturn = false;
		// items are only selected on release
		if (pressed) 
		{
			bReturn = super.actionSoftButton(nID,pressed);
		}
		else
		{
			// A release on an item ID picks that item, so START_ITEM_ID + 1 selects semi-pro,
			// while releases below START_ITEM_ID go to the base class.
			if (nID >= START_ITEM_ID) {
				currentItemSelected(nID - START_ITEM_ID);
				bReturn = true;
			} else
				bReturn = super.actionSoftButton(nID, pressed);
		}
		

		return bReturn;
	}

	@Override
	public boolean rightSoftButton() 
	{
		currentItemSelected(currentItem);
		return true;
	}

	@Override
	public boolean leftSoftButton() {
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			BackGroundDrawer.getInstance().setNextLevel(1);
			UIScreen.SetCurrentScreen(new SelectGameMode());
		}else{
			BackGroundDrawer.getInstance().setNextLevel(1);
			UIScreen.SetCurrentScreen(new SelectSingleChampMode());
		}			
		return true;
	}

	@Override
	public void drawWindowBackground() 
	{			
		super.drawWindowBackground();
	}

	/**
	 * Overridden with an empty body, so the base class draws no foreground for this screen.
	 */
	@Override
	public void drawWindowForeground() 
	{
	}
}
