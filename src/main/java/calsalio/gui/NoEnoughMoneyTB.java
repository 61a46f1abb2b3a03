/*
 * Message box whose caption and text are translation keys supplied by the caller, with Cancel on
 * the left and OK on the right. Both buttons switch back to returnScreen. Cancel with no return
 * screen also asks the game to abort to the main menu, and OK always resumes the game.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/*****************************************
 * NoEnoughMoneyTB<br>
 *****************************************/
public class NoEnoughMoneyTB extends MainTextBox {
	/**
	 * May be null, and leftSoftButton treats null as the signal to abort to the main menu.
	 */
	private UIScreen returnScreen;

	public NoEnoughMoneyTB(String title, String text, UIScreen _returnScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, false);
		returnScreen = _returnScreen;
		autoSize();
		// title and text are keys that get translated here, not text that is shown as given.
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, title));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, text));
		setSoftButtonImage(ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a, ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a);
	}

	@Override
	public boolean leftSoftButton() {
		// The screen is switched before the null check, so it is set to null before the abort
		// request is made.
		UIScreen.SetCurrentScreen(returnScreen);
		if (returnScreen == null) {
			ApplicationData.getGame().askAbortToMainMenu();
		}
		return true;
	}

	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(returnScreen);
		// Resumes the game even when returnScreen is null.
		ApplicationData.getGame().resumeGame();
		return true;
	}
}
