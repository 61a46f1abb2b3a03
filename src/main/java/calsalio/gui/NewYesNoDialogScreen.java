/*
 * Yes/no dialog that offers the full version, with an info text above two check buttons: "No" (id
 * 200) and "Yes" (id 201). selectedButton holds 0 for No and 1 for Yes, and adding BUTTON_1_ID to
 * it gives the id of the matching button. Up and down flip the choice and keep exactly one button
 * checked. Fire, the left soft button, or a released touch on either button acts on the current
 * choice. No goes back to the main menu, the same as the back button, and Yes opens
 * AskForFullVersion.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UICheckButton;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/*****************************************
 * NewYesNoDialogScreen<br>
 *****************************************/
public class NewYesNoDialogScreen extends MainScreen {
	/**
	 * Fills the band from just below the top menu bar down to the middle of the screen.
	 */
	private UIFloatingTextBox infoBox;

	/**
	 * The two ids must be consecutive, because selectedButton + BUTTON_1_ID is used to look up the
	 * chosen button.
	 */
	private final int BUTTON_1_ID = 200;
	private final int BUTTON_2_ID = 201;

	public int selectedButton = 0;

	public NewYesNoDialogScreen() {
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a);

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_HEADER"));

		int x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth() / 2;
		// The No button starts one list item height below the middle of the screen.
		int y = ApplicationData.screenHeight / 2 + ObjectsCache.menuListItem.GetHeight();

		UICheckButton b = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect,
				ObjectsCache.menuListItem, BUTTON_1_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO"));
		addButton(b);

		// h * 4 / 2 is evaluated left to right, so it equals 2h; with h = 30 the Yes button sits
		// 60 px below the middle.
		y = ApplicationData.screenHeight / 2 + ObjectsCache.highlightNoOdd.GetHeight() * 4 / 2;
		UICheckButton b1 = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect,
				ObjectsCache.menuListItem, BUTTON_2_ID);
		b1.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_YES"));
		addButton(b1);
		selectedButton = 0;

		// The initial check has to agree with selectedButton = 0.
		findByID(BUTTON_1_ID).setCheck(true);

		infoBox = new UIFloatingTextBox(false, 0, ObjectsCache.topMenuBar.GetHeight(), ApplicationData.screenWidth,
				ApplicationData.screenHeight / 2 - ObjectsCache.topMenuBar.GetHeight());
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_TEXT"));
	}

	@Override
	public void autoSize() {
		// The client area covers the whole screen, with no margin for a caption or soft buttons.
		clientAreaX = 0;
		clientAreaWidth = width;
		clientAreaY = 0;
		clientAreaHeight = height;
	}

	/****************************************
	 * draw<br>
	 ****************************************/
	@Override
	public void draw() {
		infoBox.draw();
	}

	/****************************************
	 * rightSoftButton<br>
	 ****************************************/
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;
	}

	/****************************************
	 * leftSoftButton<br>
	 ****************************************/
	@Override
	public boolean leftSoftButton() {
		if (selectedButton == 0) {
			// Choosing No behaves exactly like the back button.
			rightSoftButton();
		} else {
			UIScreen.SetCurrentScreen(new AskForFullVersion());
		}

		return true;
	}

	/****************************************
	 * onDownAction<br>
	 ****************************************/
	@Override
	public boolean onDownAction() {
		// 1 - x flips 0 and 1, and with only two buttons, up and down do the same thing; every
		// check is cleared first so only the new choice stays checked.
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(selectedButton + BUTTON_1_ID).setCheck(true);
		return true;
	}

	/****************************************
	 * onUpAction<br>
	 ****************************************/
	@Override
	public boolean onUpAction() {
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(selectedButton + BUTTON_1_ID).setCheck(true);
		return true;
	}

	/****************************************
	 * onFireAction<br>
	 ****************************************/
	@Override
	public boolean onFireAction() {
		return leftSoftButton();
	}

	/****************************************
	 * actionSoftButton<br>
	 ****************************************/
	@Override
	public boolean actionSoftButton(int nID, boolean pressed) {
		// Checks are cleared on press so that the check state read afterwards comes only from the
		// base class handling this event.
		if (pressed)
			uncheckAllButtons();

		if (super.actionSoftButton(nID, pressed)) {
			if (findByID(BUTTON_1_ID).getCheck())
				selectedButton = 0;
			else if (findByID(BUTTON_2_ID).getCheck())
				selectedButton = 1;
		} else {
			// When the base class does not consume a release on either dialog button, that release
			// confirms the current choice through leftSoftButton.
			if (!pressed) {
				unselectAllButtons();
				if (nID >= BUTTON_1_ID && nID <= BUTTON_2_ID)
					return leftSoftButton();
			}
			return false;
		}

		return true;
	}
}
