/*
 * Trial-version notice with only a Back soft button on the right. Back marks the box for closing
 * when a parent screen exists. The left key is never consumed.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/*****************************************
 * NotInDemoVersion<br>
 *****************************************/
public class NotInDemoVersion extends MainTextBox {
	public NotInDemoVersion(UIScreen nextScreen) {
		// Besides the usual position and size, this passes not scrollable, font 0, a background
		// and nextScreen on to the base class.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth
				- (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, false, 0, true, nextScreen);

		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_VERSION"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL"));
		// The left soft button images are null, which matches leftSoftButton returning false.
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	/****************************************
	 * rightSoftButton<br>
	 ****************************************/
	@Override
	public boolean rightSoftButton() {
		// With no parent screen, Back returns false, so the key is not consumed and nothing
		// closes.
		if (parentScreen != null) {
			readyForClose = true;
		} else
			return false;

		return true;
	}

	/****************************************
	 * leftSoftButton<br>
	 ****************************************/
	@Override
	public boolean leftSoftButton() {
		return false;
	}

}
