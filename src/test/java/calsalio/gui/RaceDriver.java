/*
 * Base class the race tests extend, holding the Play harness and the helpers they share. boot and
 * toSelectTrack bring the app to a given screen; tap and go let a screen settle before and after
 * each tap. steer picks a direction by aiming at a navigation point four points ahead of the kart
 * and comparing that bearing with the kart's rotation. hold turns a direction into touch-key or
 * d-pad input, and only sends the changes. The @After method releases held input, because the
 * game's statics carry over to the next test.
 */
package calsalio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIList;
import calsalio.core_gui.UIScreen;
import calsalio.engine.EndCompetitionGameState;
import calsalio.engine.Engine;
import calsalio.engine.HumanKart;
import calsalio.engine.Kart;
import calsalio.engine.NavigationPoint;
import calsalio.engine.Road;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Play;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;

/**
 * What the race tests share (they extend it): the boot to the main menu, taps on the screens' buttons,
 * and a driver that steers the human kart down the road with its keys the way a player would.
 */
abstract class RaceDriver {
	/**
	 * Input device codes used by hold; subclasses may add more, as SingleRaceTest adds TILT = 2.
	 */
	static final int TOUCH = 0, DPAD = 1;
	Play play;
	/**
	 * The d-pad direction now pressed (-1, 0 or 1), kept so hold sends only key-up and key-down
	 * changes.
	 */
	private int held;

	/** Boots to the main menu: English, no sound; with tutorialDone as after the first start's tutorial. */
	void boot(int width, int height, boolean tutorialDone) throws Exception {
		play = new Play().start(width, height);
		tap(666);	// English
		// The second start dialog also has a button 666; here it turns the sound off.
		tap(666);	// no sound
		assertTrue(play.framesUntil("MainMenu", 400));
		// Set after the boot, so the menus that follow act as if the tutorial were done.
		if (tutorialDone)
			TutorialScreen.tutorialStatus = 0;
	}

	/** Taps a button of the current screen once its slide-in is over. */
	void tap(int id) throws Exception {
		// 30 frames before the tap let the items arrive; 2 after it let the new screen take over
		// before go checks it.
		play.frames(30);
		play.tapButton(id);
		play.frames(2);
	}

	/** Taps a button as tap does; checks the screen then. */
	void go(int id, String screen) throws Exception {
		tap(id);
		assertEquals(screen, play.screen());
	}

	/** PLAY, SINGLE RACE, Rookie, the first kart: the track selection. */
	void toSelectTrack() throws Exception {
		go(1000, "SelectSingleChampMode");
		go(1000, "SelectDifficultyLevel");
		go(1000, "CarSelectionScreen");
		go(102, "SelectTrack");
	}

	/** Taps the button that loads a race, and waits for the race. */
	void loadRace(int id) throws Exception {
		go(id, "LoadingLevelScreen");
		assertTrue(play.framesUntil("(race)", 200));
	}

	/** Runs frames until the condition holds, at most max. */
	void until(BooleanSupplier c, int max) {
		// The condition is tested before each frame; if it still fails after max frames, the final
		// assert fails the test.
		for (int i = 0; i < max && !c.getAsBoolean(); i++)
			play.frames(1);
		assertTrue(c.getAsBoolean());
	}

	/** Presses a key for a frame, then a frame without it. */
	void press(String key) {
		play.key(key, true);
		play.frames(1);
		play.key(key, false);
		play.frames(1);
	}

	/** Touches the KERS key for a frame. */
	void pressKersKey() {
		// Touches 5 px inside the KERS key's top-left corner; the release is sent with no frame
		// after it.
		play.touch(Platform.VIRT_KEY_KERS_X + 5, Platform.VIRT_KEY_KERS_Y + 5, true);
		play.frames(1);
		play.touch(Platform.VIRT_KEY_KERS_X + 5, Platform.VIRT_KEY_KERS_Y + 5, false);
	}

	/** A driver looking down the middle of the road: -1 steer left, 1 right, 0 straight on. */
	static int steer() {
		NavigationPoint np = pointAhead();
		return steerToward(np.position[0], np.position[2]);
	}

	/** A driver looking across the road at lr (0 left edge, 0.5 middle, <0 beyond the left). */
	static int steer(float lr) {
		NavigationPoint np = pointAhead();
		// A linear step from the left edge to the right edge: lr 0.5 gives the midpoint, and lr
		// -0.2 lies a fifth of the road's width beyond the left edge.
		return steerToward(np.left[0] + (np.right[0] - np.left[0]) * lr, np.left[2] + (np.right[2] - np.left[2]) * lr);
	}

	private static NavigationPoint pointAhead() {
		Kart k = Engine.getLocalPlayer();
		Road road = Engine.gl.road;
		// Adding 4 and taking the modulus wraps past the lap's end: with 100 points and the
		// nearest at 98, the target is point 2.
		return road.getNavigationPoint((road.getNearestNaviPoint(k.getPos()[0], k.getPos()[2]) + 4) % road.getNumNPs());
	}

	private static int steerToward(float x, float z) {
		Kart k = Engine.getLocalPlayer();
		// The bearing is taken from the target point to the kart, in degrees, so it can be
		// compared directly with getRotation.
		float wanted = (float) Math.toDegrees(Math.atan2(k.getPos()[2] - z, k.getPos()[0] - x));
		// The modulus is taken, then 540 is added and the modulus taken again, because Java's %
		// keeps the sign; this maps the difference into [-180, 180). Example: wanted 10, rotation
		// 350 gives -340, then 200, then 20, so the kart turns right.
		float turn = ((wanted - k.getRotation()) % 360 + 540) % 360 - 180;
		// A 3 degree dead zone keeps the driver from switching direction on every frame when it is
		// nearly aligned.
		return turn < -3 ? -1 : turn > 3 ? 1 : 0;
	}

	/** Holds left (-1), right (1) or nothing (0) on the d-pad. */
	void hold(int dir) {
		hold(DPAD, dir);
	}

	/** Holds left (-1), right (1) or nothing (0) on the touch keys or the d-pad. */
	void hold(int device, int dir) {
		if (device == TOUCH) {
			// the game lets go of the keys itself on a wall hit
			int y = Platform.VIRT_KEY_LR_Y + ObjectsCache.virtKeyLeft[0].GetHeight() / 2;
			int x = Platform.VIRT_KEY_LR_X + ObjectsCache.virtKeyLeft[0].GetWidth() / 2;
			// Compares with the game's own pressed flags rather than held, so a key the game
			// released after a wall hit is pressed again.
			if ((dir < 0) != Game.leftTouchKeyPressed)
				play.touch(x, y, dir < 0);
			if ((dir > 0) != Game.rightTouchKeyPressed)
				play.touch(ApplicationData.screenWidth - x, y, dir > 0);
		} else {
			// Going from -1 to 1 releases left before pressing right; holding the same direction
			// again sends nothing.
			if (held != dir && held != 0)
				play.key(held < 0 ? "DPAD_LEFT" : "DPAD_RIGHT", false);
			if (held != dir && dir != 0)
				play.key(dir < 0 ? "DPAD_LEFT" : "DPAD_RIGHT", true);
		}
		// Updated for touch too, so a later d-pad hold starts from the direction set last.
		held = dir;
	}

	static boolean raceOver() {
		return Engine.m_Engine.currentGameState instanceof EndCompetitionGameState;
	}

	static HumanKart human() {
		return (HumanKart) Engine.getLocalPlayer();
	}

	/**
	 * Reflective failures are wrapped in RuntimeException, so callers need no throws clause; a
	 * null o reads a static field.
	 */
	static Object field(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The rows of the current screen's list. */
	static Vector rows() {
		// The current screen must be a UIList, or the reflective read fails.
		return (Vector) field(UIList.class, UIScreen.GetCurrentScreen(), "rows");
	}

	/** Lets go of what a test holds: the classes stay loaded for the next test. */
	@After
	public void letGo() {
		// Goes through the overridable hold(int), which releases any held d-pad key.
		hold(0);
		SelectGameMode.selectedGameMode = 0;
	}
}
