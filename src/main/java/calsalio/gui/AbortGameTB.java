/*
 * A confirmation dialog shown from the pause menu, built like the other MainTextBox dialogs with a
 * localised caption, text and Cancel/OK images. The left button only asks the box to close. The
 * right one tears down the race and switches to the main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.engine.Engine;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

/**
 * Asks before quitting the race. Cancel returns to the parent pause menu; OK abandons the race
 * and goes to the main menu. Career progress is left as it is.
 */
public class AbortGameTB extends MainTextBox {

	public AbortGameTB() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2,
				Platform.DEFAULT_TEXTBOX_H, false);

		autoSize();

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_MAIN_MENU"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ABORT_RACE_TEXT"));
		setSoftButtonImage(ObjectsCache.menuSbCANCEL,
				ObjectsCache.menuSbCANCEL_a, ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a);
	}

	@Override
	public boolean leftSoftButton() {
		// Only marks the box for closing; control returns to the screen that opened it.
		readyForClose = true;

		return true;
	}

	@Override
	public boolean rightSoftButton() {
		// goToMainMenu also resumes the game and leaves the race mode.
		Engine.m_Engine.CleanTrack();
		// The menu-show sound is fired after the track is cleaned and before the switch to the
		// main menu.
		ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_MAIN_MENU_SHOW, null);
		ApplicationData.goToMainMenu();

		return true;
	}
}
