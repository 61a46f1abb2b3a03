/*
 * A confirmation dialog built on MainTextBox. The constructor sets the box geometry, the localised
 * caption and text, and the soft-button images, and the two overrides act on the answer. The left
 * slot shows Cancel and the right shows OK.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/**
 * Asks before leaving the application. Cancel returns to the main menu; OK finishes the activity,
 * whose onDestroy saves and exits.
 */
public class AbortApplicationTB extends MainTextBox {

	public AbortApplicationTB() {
		// The width leaves the default margin on both sides of the screen.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2,
				Platform.DEFAULT_TEXTBOX_H, false);

		autoSize();

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_EXIT_HEADER"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_EXIT_TEXT"));
		setSoftButtonImage(ObjectsCache.menuSbCANCEL,
				ObjectsCache.menuSbCANCEL_a, ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a);
	}

	@Override
	public boolean leftSoftButton() {
		// Cancel does not close back to a parent; it always switches to the main menu screen.
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());

		return true;
	}

	@Override
	public boolean rightSoftButton() {
		// The flag is set before finish, so it is already true when the activity shuts down.
		ApplicationData.m_bDestroyApp = true;
		AppActivity.instance.finish();

		return true;
	}
}
