/*
 * Information box that tells the user an empty name is not allowed, with only an OK soft button.
 * OK marks the box for closing when it has a parent screen, and otherwise leaves the event
 * unhandled.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/*****************************************
 * NoEmptyStringAllowed<br>
 *****************************************/
public class NoEmptyStringAllowed extends MainTextBox {

	/**
	 * Width is the screen width minus the margin on both sides: a 480 px screen with a 20 px
	 * margin gives 440 px.
	 */
	public NoEmptyStringAllowed(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground,
				nextScreen);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO_EMPTY_NAME_ALLOWED"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	@Override
	public boolean leftSoftButton() {
		// Without a parent screen it returns false, so the key is not consumed.
		if (parentScreen != null) {
			readyForClose = true;
		} else
			return false;

		return true;
	}

	@Override
	public boolean rightSoftButton() {
		// There is no right soft button image, so the right key is ignored.
		return false;
	}

}
