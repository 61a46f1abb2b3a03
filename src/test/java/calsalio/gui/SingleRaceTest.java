package calsalio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIList;
import calsalio.core_gui.UIScreen;
import calsalio.engine.AndroidAccelerometer;
import calsalio.engine.EndCompetitionGameState;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.HumanKart;
import calsalio.engine.Kart;
import calsalio.engine.NavigationPoint;
import calsalio.engine.Road;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A single race from the main menu to the results through the real screens, the human kart driven
 * only by its inputs; and each input device steering the kart.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleRaceTest {
	private static final int TOUCH = 0, DPAD = 1, TILT = 2;
	private Play play;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	private int held;

	/** Boots to the main menu with a phone that has an accelerometer. */
	private void boot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		sensors = Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		play = new Play().start(800, 480);
		tap(666);	// English
		tap(666);	// no sound
		assertTrue(play.framesUntil("MainMenu", 400));
		TutorialScreen.tutorialStatus = 0;	// as after the first start's tutorial
	}

	/** Taps a button of the current screen once its slide-in is over. */
	private void tap(int id) throws Exception {
		play.frames(30);
		play.tapButton(id);
		play.frames(2);
	}

	/** PLAY, SINGLE RACE, Rookie, the first kart, the track (by arrow steps) and the laps button. */
	private void toRace(int arrowSteps, int lapsButton) throws Exception {
		tap(1000);
		assertEquals("SelectSingleChampMode", play.screen());
		tap(1000);
		assertEquals("SelectDifficultyLevel", play.screen());
		tap(1000);
		assertEquals("CarSelectionScreen", play.screen());
		tap(102);
		startFromSelectTrack(arrowSteps, lapsButton);
	}

	private void startFromSelectTrack(int arrowSteps, int lapsButton) throws Exception {
		assertEquals("SelectTrack", play.screen());
		for (int i = 0; i < arrowSteps; i++)
			tap(101);
		tap(lapsButton);
		tap(102);
		assertEquals("LoadingLevelScreen", play.screen());
		assertTrue(play.framesUntil("(race)", 200));
		for (int i = 0; i < 400 && !Engine.stopAndGo; i++)	// start lights
			play.frames(1);
		assertTrue(Engine.stopAndGo);
	}

	/** A driver looking down the road: -1 steer left, 1 right, 0 straight on. */
	private static int steer() {
		Kart k = Engine.getLocalPlayer();
		Road road = Engine.gl.road;
		NavigationPoint np = road.getNavigationPoint((road.getNearestNaviPoint(k.getPos()[0], k.getPos()[2]) + 4) % road.getNumNPs());
		float wanted = (float) Math.toDegrees(Math.atan2(k.getPos()[2] - np.position[2], k.getPos()[0] - np.position[0]));
		float turn = ((wanted - k.getRotation()) % 360 + 540) % 360 - 180;
		return turn < -3 ? -1 : turn > 3 ? 1 : 0;
	}

	/** Holds left (-1), right (1) or nothing (0) on the device. */
	private void hold(int device, int dir) {
		if (device == TOUCH) {
			// the game lets go of the keys itself on a wall hit
			int y = Platform.VIRT_KEY_LR_Y + ObjectsCache.virtKeyLeft[0].GetHeight() / 2;
			int x = Platform.VIRT_KEY_LR_X + ObjectsCache.virtKeyLeft[0].GetWidth() / 2;
			if ((dir < 0) != Game.leftTouchKeyPressed)
				play.touch(x, y, dir < 0);
			if ((dir > 0) != Game.rightTouchKeyPressed)
				play.touch(ApplicationData.screenWidth - x, y, dir > 0);
		} else if (device == DPAD) {
			if (held != dir && held != 0)
				play.key(held < 0 ? "DPAD_LEFT" : "DPAD_RIGHT", false);
			if (held != dir && dir != 0)
				play.key(dir < 0 ? "DPAD_LEFT" : "DPAD_RIGHT", true);
		} else
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 5 * dir, 8 }).setTimestamp(1).build());
		held = dir;
	}

	/** Drives until the race is over; the human must have done every lap itself. */
	private void driveRace(int device) {
		HumanKart human = (HumanKart) Engine.getLocalPlayer();
		boolean nitro = false;
		for (int frame = 0; frame < 9000 && !(Engine.m_Engine.currentGameState instanceof EndCompetitionGameState); frame++) {
			hold(device, steer());
			if (human.getNitroLevel() >= 1) {	// the KERS key shows when the gauge is full
				play.touch(Platform.VIRT_KEY_KERS_X + 5, Platform.VIRT_KEY_KERS_Y + 5, true);
				play.frames(1);
				play.touch(Platform.VIRT_KEY_KERS_X + 5, Platform.VIRT_KEY_KERS_Y + 5, false);
				nitro = true;
			}
			if (Engine.pitStopGame.pitStopState == 1) {	// a damaged kart's pit stop: the soft key stops its marker
				play.key("SOFT_LEFT", true);
				play.key("SOFT_LEFT", false);
			}
			play.frames(1);
			assertEquals("(race)", play.screen());
		}
		hold(device, 0);
		assertEquals(Engine.maxNumLaps, human.numFinishedLaps);
		assertTrue(nitro && human.getNitroLevel() < 1);
		assertEquals((Engine.players.indexOf(human) + 1) + "/9", field(HUD.class, null, "positionString"));
		assertEquals(Engine.maxNumLaps + "/" + Engine.maxNumLaps, field(HUD.class, null, "lapsString"));
		assertEquals(human.totalTime, ((Long) field(HUD.class, null, "_currentTime")).longValue());
		assertEquals(human.getBestLapTime(), HUD._lastBestTime);
	}

	private static Object field(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The results table lists every kart of the race in finishing order. */
	private void checkResults() {
		assertTrue(play.framesUntil("SummaryRaceTable", 200));
		Vector rows = (Vector) field(UIList.class, UIScreen.GetCurrentScreen(), "rows");
		assertEquals(9, rows.size());
		assertEquals(9, Engine.players.size());
		long last = 0;
		for (int i = 0; i < 9; i++) {
			Kart k = (Kart) Engine.players.elementAt(i);
			String[] row = (String[]) rows.elementAt(i);
			assertEquals((i + 1) + ". ", row[0]);
			assertEquals(k.getNick(), row[1]);
			assertEquals(HUD.formatTimeAsc(k.totalTime), row[2]);
			assertTrue(k.numFinishedLaps == Engine.maxNumLaps && k.totalTime >= last);
			last = k.totalTime;
		}
		assertTrue(Career.trackBestTimes[SelectTrack.selectedTrack] <= Engine.getLocalPlayer().getBestLapTime());
	}

	/** Lets go of what a test holds: the classes stay loaded for the next test. */
	@After
	public void letGo() {
		play.key("DPAD_DOWN", false);
		hold(DPAD, 0);
		Options.inputDevice = Options.TOUCH_DEVICE;
		AndroidAccelerometer.getInstance().deactivate();
	}

	@Test
	public void aSingleRaceFromTheMenusToTheResultsThenAgainThenTheMenu() throws Exception {
		boot();
		Career.unlockTrack(1);	// as a finished championship does
		toRace(1, 501);
		assertEquals(1, Engine.currentTrackID);
		assertEquals(3, Engine.maxNumLaps);
		assertEquals(-1, Engine.getLocalPlayer().numFinishedLaps);	// on the grid behind the line
		// the pause key, then Resume
		play.tap(10, ApplicationData.screenHeight - 5);
		assertEquals("InGameMainMenu", play.screen());
		tap(1000);
		assertEquals("(race)", play.screen());
		driveRace(TOUCH);
		checkResults();
		tap(UIScreen.ID_BUTTON_CANCEL);	// OK
		assertEquals("RepeatRaceScreen", play.screen());
		tap(UIScreen.ID_BUTTON_CANCEL);	// OK: play again, on the same track
		startFromSelectTrack(0, 502);
		assertEquals(1, Engine.currentTrackID);
		assertEquals(6, Engine.maxNumLaps);
		driveRace(DPAD);
		checkResults();
		tap(UIScreen.ID_BUTTON_CANCEL);
		tap(UIScreen.ID_BUTTON_OK);	// Cancel: back to the menu
		assertEquals("MainMenu", play.screen());
	}

	@Test
	public void eachInputDeviceSteers() throws Exception {
		boot();
		toRace(0, 501);
		// brake: the kart turns on the spot, clear of the others
		play.key("DPAD_DOWN", true);
		for (int device = TOUCH; device <= TILT; device++) {
			if (device == TILT) {	// Options in the pause menu: input device
				play.tap(10, ApplicationData.screenHeight - 5);
				tap(1002);
				assertEquals("Options", play.screen());
				tap(1000 + Options.OPTION_IN_DEV);
				assertEquals(Options.ACC_DEVICE, Options.inputDevice);
				tap(UIScreen.ID_BUTTON_OK);
				tap(1000);
				assertEquals("(race)", play.screen());
			}
			for (int dir = -1; dir <= 1; dir += 2) {
				float r0 = Engine.getLocalPlayer().getRotation();
				for (int i = 0; i < 10; i++) {
					hold(device, dir);
					play.frames(1);
				}
				hold(device, 0);
				play.frames(1);
				assertTrue(device + " " + dir, dir * (Engine.getLocalPlayer().getRotation() - r0) > 1);
			}
		}
		// the brake held the kart on the grid
		assertTrue(Engine.getLocalPlayer().getPos()[0] > -5);
		assertEquals(-1, Engine.getLocalPlayer().numFinishedLaps);
	}
}
