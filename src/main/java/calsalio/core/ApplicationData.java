/*
 * Boots the game and runs every frame. Start builds the fonts, texts, menu resources, game, sounds
 * and achievements, then opens the first screen. Only after that does Step, called once per frame,
 * do any work. Each Step measures the frame time, drains the input queue that the UI thread fills
 * through MsgManager, and then either steps the current UIScreen or runs and draws the race.
 * pauseApp and resumeApp run on the UI thread and touch only volatile flags, the canvas flag and
 * the sound engine, so the menu and clock work waits for the next Step on the GL thread.
 */
package calsalio.core;

import android.os.SystemClock;

import calsalio.core_gui.UIScreen;
import calsalio.gui.Achievements;
import calsalio.gui.AskForSoundScreen;
import calsalio.gui.BackGroundDrawer;
import calsalio.gui.Career;
import calsalio.gui.FlagSelectLanguageScreen;
import calsalio.gui.Game;
import calsalio.gui.LoadingScreen;
import calsalio.gui.MenuType;
import calsalio.gui.NewAchievementPopup;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.MainCanvas;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

/**
 * Application-wide state and the main loop: boot (Start), the per-frame Step called from the GL
 * thread, screen flow helpers, pause/resume, the app clock and the merged key state.
 */
public class ApplicationData {
	/**
	 * Longest frame step in ms; longer gaps (a stall, a pause) are cut to this.
	 */
	private static final int MAX_STEP_DELTA_TIME = 100;

	/**
	 * Read by layout code such as UIScreen.updateSize, the soft button placement and the slide
	 * step of UICheckButton.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Length of the current frame step in ms.
	 */
	public static int stepDeltaTime = 0;

	public static LanguagePack lp = null;
	public static Font defaultFont = null;
	public static Font digitsFont = null;
	/**
	 * 0 default, 1 small red, 2 small grey, 3 digits.
	 */
	private static Font[] fonts = new Font[4];

	public static Game game = null;
	/**
	 * Made at class load: the options are read into it before Start.
	 */
	public static SoundEngine soundEngine = new SoundEngine();
	public static Achievements achievements = null;
	public static NewAchievementPopup newAchievementPopup = null;

	public static final int SoftButton1_Code = Platform.LEFT_SB;
	public static final int SoftButton2_Code = Platform.RIGHT_SB;

	public static boolean isTouchScreen = false;
	public static boolean isMultiTouch = false;
	public static boolean m_bDestroyApp = false;
	public static boolean Enable_Smokes = Platform.SMOKES_SUPPORTED;
	public static boolean gameIsContinued = false;

	/**
	 * Trial build.
	 */
	public static final boolean demoEnabled = true;
	public static boolean demoTimeLimited = false;
	public static boolean demoLevelLimited = false;
	/**
	 * -1 until read; time in ms.
	 */
	public static int demoTimeLeft = -1;
	public static int demoLevelsLeft = -1;

	/**
	 * Volatile because Step polls it every frame; it becomes true only at the end of Start, so
	 * Step never runs with game, achievements or the fonts still null.
	 */
	private static volatile boolean started = false;
	/**
	 * Set on the UI thread by pause/resume: restart the frame clock, open the pause menu.
	 */
	private static volatile boolean resetClock = true;
	private static volatile boolean pauseMenuRequested = false;
	/**
	 * Only Step and the resetClock branch inside it write this, so it is touched on the GL thread
	 * alone.
	 */
	private static long lastStepTime = 0;

	public static Game getGame() {
		return game;
	}

	public static Font getFontByID(int id) {
		// Valid ids are 0 to 3; any other id throws ArrayIndexOutOfBoundsException, and before
		// Start every entry is null.
		return fonts[id];
	}

	/**
	 * Monotonic app clock in ms (SystemClock.uptimeMillis).
	 */
	public static long getAppTime() {
		return SystemClock.uptimeMillis();
	}

	/**
	 * Called once on the GL thread after the first landscape surface and Platform.Set*: fonts,
	 * texts, menu textures, game, sounds, then the first screen (the language choice on the very
	 * first start, else the sound question).
	 */
	public static void Start() {
		Log.DEBUG_LOG(16, "ApplicationData.Start");
		// The two small fonts use three quarters of the platform height: with a height of 24 they
		// are 18 pixels high.
		fonts[0] = defaultFont = new Font(Platform.defaultFont, Platform.defaultFontHeight, 0xFFFFFFFF);
		fonts[1] = new Font(Platform.smallRedFont, Platform.defaultFontHeight * 3 / 4, 0xFFE02818);
		fonts[2] = new Font(Platform.smallGreyFont, Platform.defaultFontHeight * 3 / 4, 0xFFB4B4B4);
		fonts[3] = digitsFont = new Font(Platform.digitsFont, Platform.defaultFontHeight, 0xFFFFFFFF);

		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
		ObjectsCache.initializeMenuResources();
		game = new Game();
		soundEngine.initialize();
		achievements = new Achievements();
		newAchievementPopup = new NewAchievementPopup();

		// Forces the first Step to take the current time as its start, so its step is 0 ms rather
		// than the time spent booting.
		resetClock = true;
		started = true;
		if (Options.firstStartup)
			UIScreen.SetCurrentScreen(new FlagSelectLanguageScreen());
		else
			askForSoundMasterSwitch();
	}

	/**
	 * One frame: clock, queued input, then the current screen (update and draw) or, with no
	 * screen, the race logic and drawing. Does nothing before Start.
	 */
	public static void Step() {
		if (!started)
			return;
		long now = SystemClock.uptimeMillis();
		if (resetClock) {
			resetClock = false;
			lastStepTime = now;
		}
		// Example: a 250 ms gap is cut to 100 ms, a normal 16 ms frame passes unchanged, and a
		// negative difference becomes 0.
		long dt = now - lastStepTime;
		lastStepTime = now;
		stepDeltaTime = (int) (dt < 0 ? 0 : (dt > MAX_STEP_DELTA_TIME ? MAX_STEP_DELTA_TIME : dt));

		// The request is consumed even when it cannot be honoured: if a screen is already up or
		// the race has ended, no abort menu opens.
		if (pauseMenuRequested) {
			pauseMenuRequested = false;
			if (UIScreen.GetCurrentScreen() == null && game.generalGameMode == Game.GAME_MODE_IN_GAME)
				game.askAbortToMainMenu();
		}

		// Game sees every event (it tests for a screen itself); the screen current when the event
		// is taken gets it too.
		Object cmd;
		// Every event queued since the last frame is handled before the update, so input is never
		// more than one frame late.
		while ((cmd = MsgManager.poll()) != null) {
			// The screen is read again for each event, because handling one event may switch or
			// close the screen that should get the next one.
			UIScreen screen = UIScreen.GetCurrentScreen();
			if (cmd instanceof KeyCommand) {
				game.processKeyCommand((KeyCommand) cmd);
				if (screen != null)
					screen.keyEvent((KeyCommand) cmd);
			} else {
				game.processTouchCommand((TouchCommand) cmd);
				if (screen != null)
					screen.keyTouchEvent((TouchCommand) cmd);
			}
		}

		// While any screen is current, game.updateLogic and drawGamePlay are not called, so the
		// race does not advance behind a menu.
		if (UIScreen.GetCurrentScreen() != null) {
			// Screens and game logic take seconds, so the 100 ms maximum step arrives as 0.1f.
			UIScreen.StepCurrentScreen(stepDeltaTime / 1000.0f);
			// In a race the HUD shows it; one completed at a race's end shows on the screens after.
			achievements.showPendingPopup();
			newAchievementPopup.Step();
		} else {
			game.updateLogic(stepDeltaTime / 1000.0f);
			game.drawGamePlay();
		}
	}

	/**
	 * Called from LoadingScreen's second draw: creates the Engine and readies the Career (a fresh
	 * one, then the stored one if any).
	 */
	public static void InitGame() {
		Log.DEBUG_LOG(16, "ApplicationData.InitGame");
		game.startGame();
		// Reset comes first so that when nothing is stored, the career is left fresh rather than
		// holding data from an earlier run.
		Career.reset();
		Career.readFromStore();
	}

	public static void goToMainMenu() {
		// The mode is switched before the race is resumed and the menu screen is set, so any logic
		// run by those calls already sees the main menu mode.
		game.generalGameMode = Game.GAME_MODE_MAIN_MENU;
		game.resumeGame();
		BackGroundDrawer.getInstance().setNextLevel(0);
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
	}

	/**
	 * Asks whether to play sound; from here on later starts skip the language choice.
	 */
	public static void askForSoundMasterSwitch() {
		game.generalGameMode = Game.GAME_MODE_SND_QUERY;
		Options.firstStartup = false;
		UIScreen.SetCurrentScreen(new AskForSoundScreen());
	}

	public static void showLoadingSplash() {
		game.generalGameMode = Game.GAME_MODE_SPLASHES;
		UIScreen.SetCurrentScreen(new LoadingScreen());
	}

	/**
	 * UI thread, possibly before Start. Pauses the sounds; an unpaused race is paused and gets the
	 * in-game menu on the next Step.
	 */
	public static void pauseApp() {
		// There is no canvas before the Application and its gameCanvas exist, which is why the
		// flag is only set when one is found.
		MainCanvas canvas = canvas();
		if (canvas != null)
			canvas.isForeground = false;
		soundEngine.pauseAllSounds();
		// game is still null if the app is paused before Start. A race that is already paused is
		// left alone, so it does not get a second menu request.
		if (game != null && game.generalGameMode == Game.GAME_MODE_IN_GAME && !game.isGamePaused()) {
			game.pauseGame();
			// Only a flag is set here; the abort menu itself is opened by Step on the GL thread,
			// where screens are handled.
			pauseMenuRequested = true;
		}
		// Without this, the first frame after resuming would measure the whole time away; the
		// clamp would cut that to 100 ms, but the race would still jump.
		resetClock = true;
	}

	/**
	 * UI thread, possibly before Start. Resumes the music; sound effects restart with their
	 * events.
	 */
	public static void resumeApp() {
		MainCanvas canvas = canvas();
		if (canvas != null)
			canvas.isForeground = true;
		// Music resumes only when sound is switched on, so a player who turned sound off gets no
		// music back on resume.
		if (soundEngine.isSoundEnabled())
			soundEngine.resumeMID();
		resetClock = true;
	}

	private static MainCanvas canvas() {
		Application app = Application.getApplication();
		return (app != null) ? app.gameCanvas : null;
	}

	/**
	 * Key state: d-pad flags of the game canvas or the on-screen touch keys.
	 */
	public static boolean isLeftPressed() {
		// The on-screen touch key and the hardware d-pad count the same, and either one holds the
		// direction.
		return Game.leftTouchKeyPressed || (canvas() != null && canvas().isLeftPressed);
	}

	public static boolean isRightPressed() {
		return Game.rightTouchKeyPressed || (canvas() != null && canvas().isRightPressed);
	}

	public static boolean isUpPressed() {
		return Game.upTouchKeyPressed || (canvas() != null && canvas().isUpPressed);
	}

	public static boolean isDownPressed() {
		return Game.downTouchKeyPressed || (canvas() != null && canvas().isDownPressed);
	}
}
