/*
 * Hands callers a new MainMenu screen on every call, never a shared instance.
 */
package calsalio.gui;

import calsalio.core_gui.UIScreen;

/**
 * Builds the main menu screen for the places that return to it.
 */
public class MenuType {
	public static UIScreen getMainMenu() {
		return new MainMenu();
	}
}
