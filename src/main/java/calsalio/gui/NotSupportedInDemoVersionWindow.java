/*
 * Demo-version notice with fixed English text and a single Back button that returns to the main
 * menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/*****************************************
 * NotSupportedInDemoVersionWindow<br>
 *****************************************/
public class NotSupportedInDemoVersionWindow extends MainTextBox {
	public NotSupportedInDemoVersionWindow() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		// These strings are literals encoded through the default font, not translation keys, so
		// they stay in English in every language.
		setCaption(ApplicationData.defaultFont.encodeDynamicString("Demo Version"));
		setText(ApplicationData.defaultFont.encodeDynamicString("Not supported in this demo version"));
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	@Override
	public boolean leftSoftButton() {
		// The left key is consumed but does nothing, even though no left button image is shown.
		return true;
	}

	@Override
	public boolean rightSoftButton() {
		// Back builds or fetches the main menu from MenuType, and does not go to a parent screen.
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;
	}

}
