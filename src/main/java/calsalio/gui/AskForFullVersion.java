/*
 * Offers the full version in a text box sized from the platform defaults. The caption and text
 * come from the translation table for the current language. The right button opens
 * NewYesNoDialogScreen and the left button goes back to the main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class AskForFullVersion extends MainTextBox {
	public AskForFullVersion() {		
		// The box is as wide as the screen minus the default X margin on both sides, and uses the
		// default Y and height.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, false); 
		// autoSize runs before the caption and text are set, so sizing does not depend on them.
		this.autoSize();
		this.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BUY_FULL_HEADER"));
		this.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BUY_FULL_TEXT"));
		
		this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
	}
	
	@Override
	public boolean rightSoftButton() {
		// The dialog is built here each time rather than stored.
		UIScreen.SetCurrentScreen(new calsalio.gui.NewYesNoDialogScreen());
		return true;
	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;
	}	
}
