/*
 * Checks that resuming after a pause restarts only the effects the pause stopped. The test starts
 * with sound on, plays the start beep to its end, starts the nitro effect and then pauses and
 * resumes. It reads the engine's private players array by reflection to check each effect's state.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import calsalio.core.ApplicationData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void resumeStartsOnlyTheEffectsThePauseStopped() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // every clip lasts 0.5 s
		Play play = new Play().start(800, 480);
		play.tapButton(666);
		play.tapButton(667); // sound on
		assertTrue(play.framesUntil("MainMenu", 400));
		SoundEngine sound = ApplicationData.soundEngine;
		sound.onGameEvent(SoundEngine.SOUND_RACE_STARTED, null);
		// 30 frames at 33 ms each make 990 ms, longer than the 500 ms clip, so the beep has
		// finished before the pause.
		play.frames(30); // the start beep plays out
		sound.onGameEvent(SoundEngine.SOUND_NITRO_LAUNCHED, null);
		ApplicationData.pauseApp();
		sound.resumeAllSounds();
		Field f = SoundEngine.class.getDeclaredField("players");
		f.setAccessible(true);
		MediaPlayer[] players = (MediaPlayer[]) f.get(sound);
		// Only the nitro effect, playing when the pause came, is playing again.
		assertTrue(players[SoundEngine.SOUND_NITRO_LAUNCHED].isPlaying());
		assertFalse(players[SoundEngine.SOUND_RACE_STARTED].isPlaying()); // it had ended
		assertFalse(players[SoundEngine.SOUND_KART_HIT_KART].isPlaying()); // never played
	}
}
