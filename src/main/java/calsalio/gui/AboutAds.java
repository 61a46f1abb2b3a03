/*
 * An information box built on MainTextBox. It passes through the scroll, font, background and
 * next-screen arguments and fills in a localised caption and text.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/**
 * Info box behind the Options ads row: explains the ads. Back returns to the parent screen.
 */
public class AboutAds extends MainTextBox {

	public AboutAds(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground,
				nextScreen);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DISABLE_ADS_HEADER"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ABOUT_ADS_TEXT"));
		// Only the left slot gets images (Back); the right slot stays empty.
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	}

	@Override
	public boolean rightSoftButton() {
		// The empty right slot takes no action here; Back is left to MainTextBox.
		return false;
	}
}
