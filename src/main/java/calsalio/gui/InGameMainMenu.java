/*
 * Pause menu shown during a game. On creation it stops sound, hides the achievement popup and
 * lists resume, restart, options and back to the main menu. Selections come from the left button
 * (the highlighted item), the right button (always resume) and soft-button releases mapped to an
 * index. Resuming restarts the game, returns to parentScreen and plays the sound again.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;

import com.mitevik.hptmxgptmzgptnzgornzfornl.CSSoundEngine;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class InGameMainMenu extends MainListAnimatedEx {

    public void currentItemChanged(int oldId, int currentItemId) {
    }

    public void currentItemSelected(int currentItemId) {

        BackGroundDrawer.getInstance().setNextLevel(1);
        switch (currentItemId) {
            case 0:
                comebackToGame();
                break;
            case 1:
                // The level restarts only when no parent screen is set. In either case the game is
                // then resumed.
                if (parentScreen == null) {
                    Engine.m_Engine.RestartLevel();
                }

                comebackToGame();
                break;
            case 2:
                UIScreen.SetCurrentScreen(new Options());
                break;
            case 3:
                BackGroundDrawer.getInstance().setNextLevel(1);
                // Leaving the game goes through a confirmation screen whose parent is this menu.
                AbortGameTB dlg = new AbortGameTB();

                dlg.setParent(this);
                UIScreen.SetCurrentScreen(dlg);
                break;
        }
    }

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
	
    public InGameMainMenu() {




        BackGroundDrawer.getInstance().setNextLevel(1);  
         
        // Sound stays stopped while the menu is open, and comebackToGame plays it again.
        CSSoundEngine.getInstance().stop();
         
        // The append order fixes the cases in currentItemSelected: resume is 0, restart 1, options
        // 2 and main menu 3.
        append(
                ApplicationData.lp.getTranslatedString(Options.languageID,
                        "ID_MENU_RESUME"), 0);

        append(
                ApplicationData.lp.getTranslatedString(Options.languageID,
                        "ID_MENU_RESTART"), 6);

        append(
                ApplicationData.lp.getTranslatedString(Options.languageID,
                        "ID_OPTIONS"), 1);

        append(
                ApplicationData.lp.getTranslatedString(Options.languageID,
                        "ID_MAIN_MENU"), 4);

        setSoftButtonImage(null, null, null, null);
        
        setCaption( ApplicationData.lp.getTranslatedString(
                Options.languageID, "ID_PAUSE_MENU")
);        

		ApplicationData.newAchievementPopup.hide();

        setInitPos();
    }
    
    public void onFocusBack()
    {
        // Soft-button images are cleared again on return, before the base class handles focus.
        setSoftButtonImage(null, null, null, null);  
        super.onFocusBack();
    }
    
    public void comebackToGame()
    {
        // The game is resumed before the screen switches and before sound plays.
        ApplicationData.getGame().resumeGame();
        UIScreen.SetCurrentScreen(parentScreen);        
        CSSoundEngine.getInstance().play();
    }
    
    public boolean leftSoftButton() {

        currentItemSelected(currentItem);
        
        return true;
    }

    public boolean rightSoftButton() {
        // The right button always resumes, whatever item is highlighted.
        currentItemSelected(0);
        return true;
    }
            
}
