package com.mitevik.hptmxgptmzgptnzgornzfornl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
	@Test
	public void firstStartAsksLanguageAndSoundThenSecondStartSkipsLanguage() throws Exception {
		Play play = new Play().start(800, 480);
		assertEquals("FlagSelectLanguageScreen", play.screen());
		play.tapButton(668); // German
		assertEquals("AskForSoundScreen", play.screen());
		play.tapButton(666); // no sound
		assertTrue(play.framesUntil("MainMenu", 400));
		assertEquals(Arrays.asList("FlagSelectLanguageScreen", "AskForSoundScreen", "SplashScreens", "LoadingScreen", "MainMenu"), play.screens);
		assertEquals(2, Options.languageID);

		play.restart();
		assertEquals("AskForSoundScreen", play.screen());
		assertEquals(2, Options.languageID);
		assertTrue(!calsalio.core.ApplicationData.soundEngine.isSoundEnabled());
		play.tapButton(667);
		assertTrue(play.framesUntil("MainMenu", 400));
	}
}
