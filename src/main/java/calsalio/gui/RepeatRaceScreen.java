/*
 * Yes/no dialog that offers to repeat a race. Every constructor forwards to the base dialog and
 * then turns on top, title and bottom drawing. The right button reopens track selection on the
 * static SelectTrack.selectedTrack, while the left button and the fire action both leave for the
 * main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

public class RepeatRaceScreen extends YesNoDialogBox {

	public RepeatRaceScreen(String _caption, String _main, int _buttonsFont,
			String help_url, int leftSBID, long timeToShow) {
		super(_caption, _main, _buttonsFont, help_url, leftSBID, timeToShow);
		
		drawTop = true;
		drawTitle = true;
		drawBottom = true;
	}

	public RepeatRaceScreen(String _caption, String _main, int _buttonsFont,
			String help_url) {
		super(_caption, _main, _buttonsFont, help_url);
		
		drawTop = true;
		drawTitle = true;
		drawBottom = true;
	}

	public RepeatRaceScreen(String _caption, String _main, int _buttonsFont) {
		super(_caption, _main, _buttonsFont);
		
		drawTop = true;
		drawTitle = true;
		drawBottom = true;
	}

	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new SelectTrack(SelectTrack.selectedTrack));
		return true;
	}
	
	@Override
	public boolean leftSoftButton() {
		// The current screen is cleared and the game mode set to main menu before goToMainMenu
		// runs.
		UIScreen.SetCurrentScreen(null);
		ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU;
		ApplicationData.goToMainMenu();
		return true;
	}

	@Override
	public boolean selectFireAction() {
		return leftSelectSoftButton();
	}

	@Override
	public boolean onFireAction() {
		return leftSoftButton();
	}

	
}
