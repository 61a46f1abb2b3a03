/*
 * Plays single races through the real screens with a sensor-equipped phone, steering the human
 * kart only through its input devices. boot registers a shadow accelerometer before the app
 * starts, then boots via RaceDriver. toRace and startFromSelectTrack pick the track with arrow
 * taps and the lap count with a button, then wait for the start lights. driveRace steers with
 * RaceDriver.steer every frame, presses KERS and answers pit stops until the end state, then
 * checks the HUD and the camera. checkResults compares the results table with the finishing order.
 */
package calsalio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.engine.AndroidAccelerometer;
import calsalio.engine.CameraManager;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.HumanKart;
import calsalio.engine.Kart;
import calsalio.graphic3d.CGCamera;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
public class SingleRaceTest extends RaceDriver {
	/**
	 * A third device code after TOUCH (0) and DPAD (1), so loops from TOUCH to TILT cover all
	 * three; only this class's hold handles it.
	 */
	private static final int TILT = 2;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	/** Boots to the main menu with a phone that has an accelerometer. */
	private void boot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The accelerometer is added before the app starts, so the game finds it when it looks for
		// sensors.
		sensors = Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		boot(800, 480, true);
	}

	/** PLAY, SINGLE RACE, Rookie, the first kart, the track (by arrow steps) and the laps button. */
	private void toRace(int arrowSteps, int lapsButton) throws Exception {
		toSelectTrack();
		startFromSelectTrack(arrowSteps, lapsButton);
	}

	private void startFromSelectTrack(int arrowSteps, int lapsButton) throws Exception {
		assertEquals("SelectTrack", play.screen());
		for (int i = 0; i < arrowSteps; i++)
			tap(101);
		tap(lapsButton);
		loadRace(102);
		until(() -> Engine.stopAndGo, 400);	// start lights
	}

	/** Holds left (-1), right (1) or nothing (0) on the device, tilting the phone for TILT. */
	@Override
	void hold(int device, int dir) {
		if (device == TILT)
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 5 * dir, 8 }).setTimestamp(1).build());
		else
			super.hold(device, dir);
	}

	/** Drives until the race is over; the human must have done every lap itself. */
	private void driveRace(int device) {
		HumanKart human = human();
		boolean nitro = false;
		// 9000 frames is a cap; the loop ends as soon as the end-of-race state is reached, and the
		// screen must stay the race on every frame.
		for (int frame = 0; frame < 9000 && !raceOver(); frame++) {
			hold(device, steer());
			if (human.getNitroLevel() >= 1) {	// the KERS key shows when the gauge is full
				pressKersKey();
				nitro = true;
			}
			if (Engine.pitStopGame.pitStopState == 1) {	// a damaged kart's pit stop: the soft key stops its marker
				// Press and release fall in the same frame.
				play.key("SOFT_LEFT", true);
				play.key("SOFT_LEFT", false);
			}
			play.frames(1);
			assertEquals("(race)", play.screen());
		}
		hold(device, 0);
		// Every lap counts: laps are counted by the human kart itself, and the final loop only
		// steered it.
		assertEquals(Engine.maxNumLaps, human.numFinishedLaps);
		// KERS must have been used and drained at least once during the race.
		assertTrue(nitro && human.getNitroLevel() < 1);
		// HUD statics are read with a null object; the human at index 0 of the players must read
		// "1/9".
		assertEquals((Engine.players.indexOf(human) + 1) + "/9", field(HUD.class, null, "positionString"));
		assertEquals(Engine.maxNumLaps + "/" + Engine.maxNumLaps, field(HUD.class, null, "lapsString"));
		assertEquals(human.totalTime, ((Long) field(HUD.class, null, "_currentTime")).longValue());
		assertEquals(human.getBestLapTime(), HUD._lastBestTime);
		// the camera after the line looks at the kart as it rolls on
		assertEquals(CameraManager.CAMERA_ID_AFTER_RACE, CameraManager.getActiveCamera());
		assertEquals(human.getPos()[0], CGCamera.m_fTargetX, 0.01f);
		assertEquals(human.getPos()[2], CGCamera.m_fTargetZ, 0.01f);
	}

	/** The results table lists every kart of the race in finishing order. */
	private void checkResults() {
		// The table has one row per kart, in the same order as Engine.players, with place, nick
		// and formatted total time.
		assertTrue(play.framesUntil("SummaryRaceTable", 200));
		Vector rows = rows();
		assertEquals(9, rows.size());
		assertEquals(9, Engine.players.size());
		long last = 0;
		for (int i = 0; i < 9; i++) {
			Kart k = (Kart) Engine.players.elementAt(i);
			String[] row = (String[]) rows.elementAt(i);
			assertEquals((i + 1) + ". ", row[0]);
			assertEquals(k.getNick(), row[1]);
			assertEquals(HUD.formatTimeAsc(k.totalTime), row[2]);
			// Non-decreasing total times show that the players' order is the finishing order.
			assertTrue(k.numFinishedLaps == Engine.maxNumLaps && k.totalTime >= last);
			last = k.totalTime;
		}
		// The stored best time for the track is no worse than the human's best lap from this race.
		assertTrue(Career.trackBestTimes[SelectTrack.selectedTrack] <= Engine.getLocalPlayer().getBestLapTime());
	}

	/** Lets go of what a test holds: the classes stay loaded for the next test. */
	@Override
	@After
	public void letGo() {
		// Releases the brake that eachInputDeviceSteers holds.
		play.key("DPAD_DOWN", false);
		hold(DPAD, 0);
		// Input device and accelerometer are static, so they are reset to touch for the next test.
		Options.inputDevice = Options.TOUCH_DEVICE;
		AndroidAccelerometer.getInstance().deactivate();
	}

	@Test
	public void aSingleRaceFromTheMenusToTheResultsThenAgainThenTheMenu() throws Exception {
		boot();
		Career.unlockTrack(1);	// as a finished championship does
		// One arrow step selects track 1; button 501 gives 3 laps, as checked below.
		toRace(1, 501);
		assertEquals(1, Engine.currentTrackID);
		assertEquals(3, Engine.maxNumLaps);
		assertEquals(-1, Engine.getLocalPlayer().numFinishedLaps);	// on the grid behind the line
		// the pause key, then Resume
		play.tap(10, ApplicationData.screenHeight - 5);
		assertEquals("InGameMainMenu", play.screen());
		go(1000, "(race)");
		driveRace(TOUCH);
		checkResults();
		// the race's end completed "Racer": its popup shows on the results
		play.frames(30);
		assertTrue(ApplicationData.newAchievementPopup.isEnabled());
		assertEquals(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_5"),
				field(NewAchievementPopup.class, ApplicationData.newAchievementPopup, "text"));
		// The cancel id labelled OK leads from the results to the repeat question.
		go(UIScreen.ID_BUTTON_CANCEL, "RepeatRaceScreen");	// OK
		tap(UIScreen.ID_BUTTON_CANCEL);	// OK: play again, on the same track
		// No arrow steps, so track 1 stays selected; button 502 gives 6 laps.
		startFromSelectTrack(0, 502);
		assertEquals(1, Engine.currentTrackID);
		assertEquals(6, Engine.maxNumLaps);
		play.tap(10, ApplicationData.screenHeight - 5);	// the pause menu's Quit: back to the menu
		go(1003, "AbortGameTB");
		go(-2, "MainMenu");
	}

	@Test
	public void eachInputDeviceSteers() throws Exception {
		boot();
		toRace(0, 501);
		// brake: the kart turns on the spot, clear of the others
		play.key("DPAD_DOWN", true);
		// Touch and d-pad are tried first; for the tilt device the input option is switched
		// through the pause menu before driving.
		for (int device = TOUCH; device <= TILT; device++) {
			if (device == TILT) {	// Options in the pause menu: input device
				play.tap(10, ApplicationData.screenHeight - 5);
				go(1002, "Options");
				// One tap on the input device row switches from touch to the accelerometer.
				tap(1000 + Options.OPTION_IN_DEV);
				assertEquals(Options.ACC_DEVICE, Options.inputDevice);
				tap(UIScreen.ID_BUTTON_OK);
				go(1000, "(race)");
			}
			for (int dir = -1; dir <= 1; dir += 2) {
				// Each direction is held for 10 frames; the rotation must then have moved more
				// than 1 degree the way dir points, and the message names the device and direction
				// that failed.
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
		// tilt is kept: the next start listens to the phone's tilt at once
		play.restart();
		assertTrue(AndroidAccelerometer.getInstance().isActive());
	}
}
