/*
 * Builds the About text box as a caption plus a body of translated strings and the app version,
 * joined with "+" markers that setText then splits into lines. It shows a Back soft button over
 * the screen it is given.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/**
 * About box: game title, version and credits. Back returns to the parent screen.
 */
public class AboutTB extends MainTextBox {

	public AboutTB(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground,
				nextScreen);
		// Sizes the box before caption and text are set.
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ABOUT"));

		// "+" separates the lines, as in HelpMenu's credits box; the doubled one leaves an empty line.
		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TITLE");
		text += ApplicationData.defaultFont.encodeDynamicString("+");
		text += ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_VERSION");
		// The version is plain app data, not a translated key, so it goes through the font's
		// dynamic encoding just like the separators.
		text += ApplicationData.defaultFont.encodeDynamicString(Application.App_Version);
		text += ApplicationData.defaultFont.encodeDynamicString("+");
		text += ApplicationData.defaultFont.encodeDynamicString("+");
		text += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS_TEXT");
		// The resulting lines are: title, then the version label with the version, then an empty
		// line, then the credits.
		setText(text, "+");
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	}

	/**
	 * Always returns false for the right soft button, which gets no image above.
	 */
	@Override
	public boolean rightSoftButton() {
		return false;
	}
}
