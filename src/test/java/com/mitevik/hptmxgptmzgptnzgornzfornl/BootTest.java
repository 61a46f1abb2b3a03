/*
 * Checks start-up against the Play host. The first start asks for a language and then sound; the
 * language choice is stored, so a restarted process asks only about sound. Pausing the activity
 * releases the orientation sensor listener, and resuming registers it again.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.hardware.SensorManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;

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
		// Every screen shown, in order, from the language choice to the main menu.
		assertEquals(Arrays.asList("FlagSelectLanguageScreen", "AskForSoundScreen", "SplashScreens", "LoadingScreen", "MainMenu"), play.screens);
		// Tapping 668 stores language id 2, and the id survives the restart below.
		assertEquals(2, Options.languageID);

		play.restart();
		assertEquals("AskForSoundScreen", play.screen());
		assertEquals(2, Options.languageID);
		// The "no" answer (666) from the first start is still in force after the restart.
		assertTrue(!calsalio.core.ApplicationData.soundEngine.isSoundEnabled());
		play.tapButton(667);
		assertTrue(play.framesUntil("MainMenu", 400));
	}

	@Test
	public void pausingTheAppReleasesTheOrientationSensorAndResumingTakesItBack() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ORIENTATION));
		Application.closeSensor(); // as in a new process: no listener from an earlier start
		Play play = new Play().start(800, 480);
		// Starting the activity registers exactly one sensor listener.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		host.callActivityOnPause(play.activity());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		host.callActivityOnResume(play.activity());
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}
}
