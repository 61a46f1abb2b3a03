/*
 * Drives the app's menus and dialogs the way a user would, through the Play harness on an 800x480
 * screen, and checks which screen each step shows. boot answers the two start dialogs and waits
 * for the main menu. go, key and swipe feed taps, key presses and touches, each followed by frames
 * so the screens can react. The field and caption helpers read private fields by reflection to
 * check labels, textures and selections. Static state such as Options, ApplicationData and the
 * screens' statics outlives a single test, so tests set what they depend on before using it.
 */
package calsalio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Play;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menus and dialogs as the program opens them, from the main menu (800x480). List items are
 * 1000 + row; -1 / -2 are the left / right soft buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	private Play play;

	private void boot() throws Exception {
		// framesUntil returns false if 400 frames pass without the main menu, which fails the test
		// here rather than in a later tap.
		play = new Play().start(800, 480);
		play.tapButton(666); // English
		play.tapButton(667); // sound on
		assertTrue(play.framesUntil("MainMenu", 400));
	}

	/** Lets the screen's items slide in, taps the button and checks the screen shown then. */
	private void go(int id, String screen) throws Exception {
		play.frames(20);
		play.tapButton(id);
		// play.screen() gives the current screen's name; a race in progress is reported as
		// "(race)".
		assertEquals(screen, play.screen());
	}

	/**
	 * Press and release each get their own frame, so the game sees a held key on one frame and a
	 * released key on the next.
	 */
	private void key(String name) {
		play.key(name, true);
		play.frames(1);
		play.key(name, false);
		play.frames(1);
	}

	/** A touch from one point to another through the activity, as the device delivers it. */
	private void swipe(int x1, int y1, int x2, int y2) {
		// Pass 0 sends ACTION_DOWN at (x1, y1) and pass 1 sends ACTION_UP at (x2, y2), with no
		// MOVE events between. For example, swipe(500, 200, 200, 200) presses at x 500 and lifts
		// at x 200, a 300 px move to the left.
		for (int i = 0; i < 2; i++) {
			long t = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					i == 0 ? x1 : x2, i == 0 ? y1 : y2, 0);
			play.activity().dispatchTouchEvent(e);
			// The event is returned to the pool once dispatched and is not touched after this.
			e.recycle();
			play.frames(1);
		}
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		// getDeclaredField looks only at c itself, not its superclasses, so c must be the class
		// that declares the field, or NoSuchFieldException is thrown.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String caption(int id) throws Exception {
		// If no button has this id, the null target makes the reflective read throw a
		// NullPointerException.
		return (String) field(UIScreen.GetCurrentScreen().findByID(id), UIButton.class, "caption");
	}

	@Test
	public void optionsToggleSoundInputLanguageShowAdsAndResetAndAreKept() throws Exception {
		boot();
		// Set explicitly because this static may keep a value from an earlier test, and the ads
		// row is checked both here and after the restart.
		Options.adsDisabled = false;
		go(1001, "Options");
		// The sound state is read first, so the toggle is checked against whatever the boot left.
		boolean sound = ApplicationData.soundEngine.isSoundEnabled();
		go(1000, "Options");
		assertEquals(!sound, ApplicationData.soundEngine.isSoundEnabled());
		// Row 1 is the input device; one tap moves it to the accelerometer.
		go(1001, "Options");
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		// Row 2 is the language; one tap moves English to language 1, and the row captions are
		// then drawn in that language.
		go(1002, "Options");
		assertEquals(1, LanguagePack.currentLanguageID);
		assertEquals(ApplicationData.lp.getTranslatedString(1, "ID_LANGUAGE_FRENCH"), caption(1002));
		assertEquals(ApplicationData.lp.getTranslatedString(1, "OPTIONS_RESETAPP_DATA"), caption(1003));
		// Row 3 asks for confirmation before resetting; the left soft button cancels it, so no
		// data is reset.
		go(1003, "ResetAppDataTB");
		go(-1, "Options");
		for (int i = 0; i < 4; i++)
			go(101, "Options"); // the down arrow moves the highlight down to the ads row
		go(1004, "AboutAds");
		go(-1, "Options");
		go(-1, "MainMenu");

		// A restart reloads the saved options, so these checks show that the language, input
		// device and ads choice were stored.
		play.restart();
		assertEquals(1, Options.languageID);
		assertEquals(Options.ACC_DEVICE, Options.inputDevice);
		assertFalse(Options.adsDisabled);
	}

	@Test
	public void helpShowsControlsGameModesCreditsAndAbout() throws Exception {
		boot();
		go(1003, "HelpMenu");
		go(1000, "MainTextBox");
		go(-1, "HelpMenu");
		go(1001, "HelpMenuGameModes");
		go(1000, "MainTextBox");
		go(-1, "HelpMenuGameModes");
		go(1001, "MainTextBox");
		go(-1, "HelpMenuGameModes");
		// From the game modes help, the d-pad right key opens the about box without a button tap.
		key("DPAD_RIGHT");
		assertEquals("AboutTB", play.screen());
		go(-1, "HelpMenuGameModes");
		go(-1, "HelpMenu");
		go(1002, "MainTextBox");
		go(-1, "HelpMenu");
		go(-1, "MainMenu");
	}

	@Test
	public void trophiesShowStatisticsAndAchievements() throws Exception {
		boot();
		go(1002, "TrophyMenuScreen");
		play.frames(20);
		key("DPAD_CENTER");	// fire opens the highlighted row
		assertEquals("StatisticsList", play.screen());
		go(-1, "TrophyMenuScreen");
		go(1001, "GatheredAchievements");
		// One tap on the down arrow (101) moves the static selection index to 1.
		go(101, "GatheredAchievements");
		assertEquals(1, GatheredAchievements.selectedAchiev);
		go(-1, "TrophyMenuScreen");
		go(-1, "MainMenu");
	}

	@Test
	public void exitAsksThenCancelStaysAndOkEndsTheApp() throws Exception {
		boot();
		// Back at the main menu opens the exit question instead of leaving at once.
		play.back();
		play.frames(1);
		assertEquals("AbortApplicationTB", play.screen());
		UIButton ok = UIScreen.GetCurrentScreen().findByID(-2);
		// A release (false) 2 px inside the OK button's top-left corner, with no press before it.
		play.touch((Integer) field(ok, UIButton.class, "left") + 2, (Integer) field(ok, UIButton.class, "top") + 2, false);
		play.frames(1);	// a release with no press on the soft button does nothing
		assertEquals("AbortApplicationTB", play.screen());
		go(-1, "MainMenu");
		play.back();
		// The right soft button confirms; the app is then finishing, though the dialog is still
		// the current screen.
		go(-2, "AbortApplicationTB");
		assertTrue(ApplicationData.m_bDestroyApp);
		assertTrue(play.activity().isFinishing());
		ApplicationData.m_bDestroyApp = false; // onDestroy would end the test JVM
	}

	private void toRace() throws Exception {
		TutorialScreen.tutorialStatus = 0; // as after the first start's tutorial
		go(1000, "SelectSingleChampMode");
		play.frames(20);
		key("SOFT_RIGHT"); // confirms the highlighted row, single race
		assertEquals("SelectDifficultyLevel", play.screen());
		go(1000, "CarSelectionScreen");
		// 102 is the forward arrow: on the kart screen it opens the tracks, and on the track
		// screen it starts loading.
		go(102, "SelectTrack");
		go(102, "LoadingLevelScreen");
		assertTrue(play.framesUntil("(race)", 600));
	}

	@Test
	public void pauseMenuResumesRestartsShowsOptionsAndQuits() throws Exception {
		boot();
		toRace();
		// The right soft key in a race opens the pause menu and pauses the game.
		key("SOFT_RIGHT");
		assertEquals("InGameMainMenu", play.screen());
		assertTrue(ApplicationData.getGame().isGamePaused());
		go(1000, "(race)");
		assertFalse(ApplicationData.getGame().isGamePaused());
		// Back during the race also opens the pause menu.
		play.back();
		play.frames(1);
		assertEquals("InGameMainMenu", play.screen());
		Options.adsDisabled = false;
		go(1002, "Options");
		go(1003, "AboutAds"); // the race has no reset row: row 3 is the ads row
		go(-1, "Options");
		go(-1, "InGameMainMenu");
		// Row 1 restarts the race and returns to it.
		go(1001, "(race)");
		play.back();
		// Row 3 asks before quitting; the left soft button cancels, and the right one quits to the
		// main menu.
		go(1003, "AbortGameTB");
		go(-1, "InGameMainMenu");
		go(1003, "AbortGameTB");
		go(-2, "MainMenu");
		// After quitting, the game's mode reads 3.
		assertEquals(3, ApplicationData.getGame().generalGameMode);
	}

	@Test
	public void nicknameIsAskedBeforeTheChampionshipKartAndMayNotBeEmpty() throws Exception {
		boot();
		assertEquals("PLAYER", EditChampionshipsUserName.playerNick);
		go(1000, "SelectSingleChampMode");
		// Row 1 of the mode screen is the championship, which leads to the name editor after the
		// difficulty.
		go(1001, "SelectGameMode");
		go(1000, "SelectDifficultyLevel");
		go(1000, "EditChampionshipsUserName");
		// Leaving the name editor with the left soft button goes back to the mode selection, not
		// the difficulty.
		go(-1, "SelectGameMode");
		go(1000, "SelectDifficultyLevel");
		go(1000, "EditChampionshipsUserName");
		go(1027, "EditChampionshipsUserName"); // the delete key first clears the whole name
		// Confirming an empty name opens a warning instead of going on.
		go(-2, "NoEmptyStringAllowed");
		go(-1, "EditChampionshipsUserName");
		// Nothing typed in the editor has been stored yet: the static nickname is still the
		// default.
		assertEquals("PLAYER", EditChampionshipsUserName.playerNick);
		go(1010, "EditChampionshipsUserName"); // K
		go(1008, "EditChampionshipsUserName"); // I
		go(-2, "CarSelectionScreen");
		assertEquals("KI", EditChampionshipsUserName.playerNick);
	}

	/** Whether the named picture holds a GL texture now. */
	private static boolean uploaded(String name) throws Exception {
		return field(TextureManager.CreateAndroidTexture(name), CGAndroidTexture.class, "m_TextureID") != null;
	}

	@Test
	public void teamAndDriverScreensDeleteTheirPicturesWhenLeft() throws Exception {
		boot();
		// Sets the screen directly, skipping the menus, with the team screen built as the
		// tutorial's end builds it.
		UIScreen.SetCurrentScreen(new SelectTeam(0)); // as the tutorial's end opens it
		go(-1, "SelectDriver"); // OK
		// Entering the driver screen uploads its kart picture, and going back deletes it.
		assertTrue(uploaded("/k_vir_amb.png"));
		go(-2, "SelectTeam"); // Back
		assertFalse(uploaded("/k_vir_amb.png"));
		go(-1, "SelectDriver");
		go(-1, "SelectLapNo");
		// Neither the team logo nor the driver picture stays uploaded once the lap screen is
		// shown.
		assertFalse(uploaded("/logo_rbr.png"));
		assertFalse(uploaded("/k_rbr_vet.png"));
		go(-2, "SelectDriver");
		go(-2, "SelectTeam");
		go(-2, "MainMenu");
		assertFalse(uploaded("/k_rbr_vet.png"));
	}

	@Test
	public void swipesMoveKartAndTrackLists() throws Exception {
		boot();
		go(1000, "SelectSingleChampMode");
		go(1000, "SelectDifficultyLevel");
		go(1000, "CarSelectionScreen");
		// A leftward drag moves to the next kart (index 1), and a rightward one moves back to 0.
		swipe(500, 200, 200, 200);
		assertEquals(1, Career.currentKart);
		swipe(200, 200, 500, 200);
		assertEquals(0, Career.currentKart);
		go(102, "SelectTrack");
		swipe(300, 130, 100, 130); // over the tap area: moves, does not start the race
		assertEquals("SelectTrack", play.screen());
		assertEquals(1, SelectTrack.selectedTrack);
		// The screen is expected to hold the very object the texture manager returns for the
		// selected country's picture.
		assertSame(TextureManager.CreateAndroidTexture(Career.countryImageNames[1]),
				field(UIScreen.GetCurrentScreen(), SelectTrack.class, "trackImage"));
		// 100 is the back arrow on the track list: it steps from track 1 to 0 and swaps the
		// picture with it.
		go(100, "SelectTrack");
		assertEquals(0, SelectTrack.selectedTrack);
		assertSame(TextureManager.CreateAndroidTexture(Career.countryImageNames[0]),
				field(UIScreen.GetCurrentScreen(), SelectTrack.class, "trackImage"));
	}
}
