/*
 * Confirmation text box whose OK action depends on the reason passed to its constructor. Back
 * returns to SelectGameMode, and OK either starts a fresh championship run or opens the Options
 * screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

//This text-box allows the user to reset the application data

public class ResetAplicationDataTB extends MainTextBox {
	/**
	 * Chosen by the caller; only REASON_NEW_CHAMPIONSHIPS changes what the right button does, and
	 * any other value, including REASON_USER_RESET, leads to the Options screen.
	 */
	private int reason;

	public static final int REASON_USER_RESET = 0;
	public static final int REASON_NEW_CHAMPIONSHIPS = 1;

	public ResetAplicationDataTB(int _reason) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2,
				Platform.DEFAULT_TEXTBOX_H, false);

		this.reason = _reason;

		autoSize();

		setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				"RESET_GAME_DATA"));
		setSoftButtonImage(ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a, ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK);

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"GAME_TYPE_CHAMPIONSHIPS"));
	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new SelectGameMode());

		return true;
	}

	@Override
	public boolean rightSoftButton() {
		if (this.reason == REASON_NEW_CHAMPIONSHIPS) {
			// Career points are zeroed and Career.reset is called before difficulty selection, so
			// the new run starts from zero points.
			Career.points = 0;
			Career.reset();
			
			UIScreen.SetCurrentScreen(new SelectDifficultyLevel());
		} else
			UIScreen.SetCurrentScreen(new Options());

		return true;
	}
}
