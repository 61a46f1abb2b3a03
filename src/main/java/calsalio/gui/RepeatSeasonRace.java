/*
 * Yes/no dialog for a season race, with the button roles of RepeatRaceScreen reversed. The left
 * button and the fire action open a new CareerScreenSZ. The right button clears the current
 * screen, sets the game mode to main menu and calls goToMainMenu. Every constructor forwards to
 * the base dialog and then enables top, title and bottom drawing.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

public class RepeatSeasonRace extends YesNoDialogBox {

	public RepeatSeasonRace(String _caption, String _main, int _buttonsFont,
			String help_url, int leftSBID, long timeToShow) {
		super(_caption, _main, _buttonsFont, help_url, leftSBID, timeToShow);

		drawTop = true;
		drawTitle = true;
		drawBottom = true;

	}

	public RepeatSeasonRace(String _caption, String _main, int _buttonsFont,
			String help_url) {
		super(_caption, _main, _buttonsFont, help_url);
		drawTop = true;
		drawTitle = true;
		drawBottom = true;
	}

	public RepeatSeasonRace(String _caption, String _main, int _buttonsFont) {
		super(_caption, _main, _buttonsFont);

		drawTop = true;
		drawTitle = true;
		drawBottom = true;
	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new CareerScreenSZ());
		return true;
	}

	@Override
	public boolean rightSoftButton() {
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
