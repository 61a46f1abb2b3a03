/*
 * Robolectric tests that build the language pack from the bundled asset. They check translations
 * in all six languages, kept trailing spaces and "+" line markers, and the fallback to the key
 * itself.
 */
package calsalio.core;

import static org.junit.Assert.assertEquals;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reads the real /gameTexts.EEE asset: look-up per language, switching packs, missing keys.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePackTest {
	@Before
	public void setUp() {
		// Gives the code under test the application context before each pack is created.
		AppActivity.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void looksUpTextsPerLanguage() {
		// The second argument becomes the current language, as currentLanguageID shows.
		LanguagePack lp = LanguagePack.create("/gameTexts.EEE", 0);
		assertEquals(0, LanguagePack.currentLanguageID);
		// Ids 0..5 are English, French, German, Italian, Spanish and Portuguese, as the ID_PLAY
		// texts show.
		assertEquals(6, lp.getNumLanguages());
		assertEquals("Play", lp.getTranslatedString(0, "ID_PLAY"));
		assertEquals("Jouer", lp.getTranslatedString(1, "ID_PLAY"));
		assertEquals("Spielen", lp.getTranslatedString(2, "ID_PLAY"));
		assertEquals("Gioca", lp.getTranslatedString(3, "ID_PLAY"));
		assertEquals("Jugar", lp.getTranslatedString(4, "ID_PLAY"));
		assertEquals("Jogar", lp.getTranslatedString(5, "ID_PLAY"));
		// "+" stays in the text as the line break; trailing spaces are kept for concatenation.
		assertEquals("Show this hint again?", lp.getTranslatedString(0, "ID_HINT_REPEAT"));
		assertEquals("Versão ", lp.getTranslatedString(5, "GAME_VERSION"));
		assertEquals("Earn 250 points+to unlock this kart.", lp.getTranslatedString(0, "ID_UNLOCK_KART_1"));
	}

	@Test
	public void missingKeyOrLanguageReturnsKey() {
		LanguagePack lp = LanguagePack.create("/gameTexts.EEE", 1);
		// An unknown key returns the key itself rather than null or an exception.
		assertEquals("ID_NO_SUCH_TEXT", lp.getTranslatedString(1, "ID_NO_SUCH_TEXT"));
		// So does language id 6, one past the last.
		assertEquals("ID_PLAY", lp.getTranslatedString(6, "ID_PLAY"));
	}
}
