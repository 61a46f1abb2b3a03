/*
 * Exercises the options and reset screens through the Play host. boot answers the language and
 * sound questions to reach the main menu, and go waits 20 frames, taps a button and checks which
 * screen follows. The language test cycles button 1002 through every pack and reads button
 * captions by reflection. The reset test fills Career, upgrades, achievements and options with
 * non-default values and saves them. It then resets from the options screen and restarts, showing
 * that the defaults are what is stored and read back.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.gui.Career;
import calsalio.gui.TouchGarageScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the options and reset screens: the stored options, the language cycle, the reset. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	private Play play;

	private void boot() throws Exception {
		play = new Play().start(800, 480);
		// 666 picks on the language screen, and 667 turns sound on.
		play.tapButton(666);
		play.tapButton(667);
		assertTrue(play.framesUntil("MainMenu", 400));
	}

	private void go(int id, String screen) throws Exception {
		// The 20 frames before the tap give the screen time to become tappable. The screen is
		// checked right after the tap's two frames.
		play.frames(20);
		play.tapButton(id);
		assertEquals(screen, play.screen());
	}

	@Test
	public void languageRowCyclesThroughEveryPackAndTheTextsFollow() throws Exception {
		boot();
		go(1001, "Options");
		Field caption = UIButton.class.getDeclaredField("caption");
		caption.setAccessible(true);
		String[] names = { "ID_LANGUAGE_ENGLISH", "ID_LANGUAGE_FRENCH", "ID_LANGUAGE_GERMAN", "ID_LANGUAGE_ITALIAN",
				"ID_LANGUAGE_SPANISH", "ID_LANGUAGE_PORTUGUESE" };
		assertEquals(names.length, ApplicationData.lp.getNumLanguages());
		String english = ApplicationData.lp.getTranslatedString(0, "OPTIONS_SOUND_ON");
		// lang runs 1 to 5 and then 0: with six packs, the sixth tap (i = 6) wraps back to
		// English.
		for (int i = 1; i <= names.length; i++) {
			int lang = i % names.length;
			go(1002, "Options");
			assertEquals(lang, Options.languageID);
			assertEquals(lang, LanguagePack.currentLanguageID);
			UIScreen s = UIScreen.GetCurrentScreen();
			// Button 1002 shows the current language's own name, translated into that language.
			assertEquals(ApplicationData.lp.getTranslatedString(lang, names[lang]), caption.get(s.findByID(1002)));
			assertEquals(ApplicationData.lp.getTranslatedString(lang, "OPTIONS_SOUND_ON"), caption.get(s.findByID(1000)));
			// Every non-English pack must translate the sound-on caption differently from English.
			if (lang != 0)
				assertNotEquals(english, caption.get(s.findByID(1000)));
		}
	}

	@Test
	public void resetMakesEverythingNewAndDeletesTheStores() throws Exception {
		boot();
		Career.points = 500;
		Career.totalMoney = 3000;
		Career.careerFinishCounter = 1;
		Career.difficultyLevelAvailable = 2;
		Career.racesWins = 3;
		Career.racesFinished = 4;
		Career.raceID = 5;
		Career.trackBestTimes[0] = 60000;
		Career.isTrackAvailable[3] = true;
		TouchGarageScreen.upgradesBought = 2;
		ApplicationData.achievements.completeAchievement(5);
		Options.inputDevice = Options.ACC_DEVICE;
		Options.writeConfigurationToStore();
		Career.writeToStore();
		TouchGarageScreen.resetUpgradeState();
		// All four stores must exist before the reset, so their absence afterwards shows that the
		// reset deleted them.
		String[] stores = { "Configuration", "Career", "upg", "Achievements" };
		for (String store : stores)
			assertTrue(store, BGStore.checkStoreExists(store));

		go(1001, "Options");
		// Moves off language 0, so a language id of 0 afterwards comes from the reset.
		go(1002, "Options"); // French
		go(1003, "ResetAppDataTB");
		// Button -2 on the reset screen performs the reset and returns to the options.
		go(-2, "Options");
		for (String store : stores)
			assertFalse(store, BGStore.checkStoreExists(store));
		assertEquals(0, Options.languageID);
		assertEquals(0, LanguagePack.currentLanguageID);
		assertEquals(Options.TOUCH_DEVICE, Options.inputDevice);

		play.restart(); // the new state is what is saved and read back
		// The language screen reappearing shows that the stored configuration is gone.
		assertEquals("FlagSelectLanguageScreen", play.screen());
		play.tapButton(666);
		play.tapButton(667);
		assertTrue(play.framesUntil("MainMenu", 400));
		assertEquals(0, Career.points);
		assertEquals(0, Career.totalMoney);
		assertEquals(0, Career.careerFinishCounter);
		assertEquals(0, Career.difficultyLevelAvailable);
		assertEquals(0, Career.racesWins);
		assertEquals(0, Career.racesFinished);
		// Race id -1 and a best time of Long.MAX_VALUE are the fresh defaults: no race chosen, no
		// time set.
		assertEquals(-1, Career.raceID);
		assertEquals(Long.MAX_VALUE, Career.trackBestTimes[0]);
		assertFalse(Career.isTrackAvailable[3]);
		assertEquals(0, TouchGarageScreen.upgradesBought);
		assertFalse(ApplicationData.achievements.isAchievementCompleted(5));
		assertEquals(Options.TOUCH_DEVICE, Options.inputDevice);
	}
}
