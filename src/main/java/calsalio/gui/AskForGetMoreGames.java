/*
 * Tells the player that a feature is not available in the trial version. Both soft buttons go to
 * the main menu, so the player's choice has the same effect.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class AskForGetMoreGames extends MainTextBox {
	public AskForGetMoreGames() {		
		// The width is the screen width less two X margins; for example, a 480-pixel screen with a
		// 20-pixel margin gives a 440-pixel box.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, false); 
		this.autoSize();
		this.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_VERSION"));
		// The text is looked up again each time a screen is built, using the current language ID.
		this.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL"));
		this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
	}
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;
	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;
	}
}
