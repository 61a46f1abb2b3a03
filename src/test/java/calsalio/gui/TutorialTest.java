/*
 * Plays a new player's tutorial from the first race to the team, driver and lap choice, then
 * checks kart damage, the pit stop and the wrecked car in an ordinary race. Every input goes
 * through the RaceDriver host (play and its helpers). Between frames the tests read the game's
 * static state (Engine, TutorialScreen, PitStopGame) directly. drive steers frame by frame until a
 * condition holds, and step closes each paused tutorial popup. drawn briefly wraps the renderer's
 * GL to see where a texture lands, and pitStop uses it to check the HUD bar while it walks the
 * stop from start to finish.
 */
package calsalio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.HumanKart;
import calsalio.engine.Kart;
import calsalio.engine.NavigationPoint;
import calsalio.engine.PitStopGame;
import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorial a new player gets, then the team, driver and lap screens; the human kart's damage,
 * the pit stop that repairs it and the wrecked car. Everything is driven by inputs (800x480).
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends RaceDriver {
	/** Frames while the kart is steered toward lr across the road (0 left edge, 0.5 middle, <0 beyond the left). */
	private void drive(float lr, BooleanSupplier stop, int max) {
		// The condition is checked before each frame, so a condition that is already true runs no
		// frames. Steering is only held while the race itself shows, so tutorial popups get no
		// steering input.
		for (int i = 0; i < max && !stop.getAsBoolean(); i++) {
			if ("(race)".equals(play.screen()))
				hold(steer(lr));
			play.frames(1);
		}
		// Releasing the steering here lets the next phase start from straight ahead.
		hold(0);
		// Fails when max frames pass without the condition, so a stalled phase is reported where
		// it stalls.
		assertTrue(stop.getAsBoolean());
	}

	/** PLAY, SINGLE RACE, Rookie, the first kart, the first track, until the race shows. */
	private void toRace() throws Exception {
		toSelectTrack();
		loadRace(102);
	}

	/** Waits for the tutorial popup of this step (the game paused) and closes it with OK. */
	private void step(int index) throws Exception {
		// Each popup must appear within 400 frames, carry the expected step index and pause the
		// game.
		assertTrue(play.framesUntil("TutorialScreen", 400));
		assertEquals(index, TutorialScreen.currentTutorialIndex);
		assertTrue(ApplicationData.getGame().isGamePaused());
		play.frames(30);
		play.tapButton(UIScreen.ID_BUTTON_OK);
	}

	/** Draws a frame; returns the screen rectangles (x1, y1, x2, y2) drawn with the texture in it. */
	private List<float[]> drawn(CGAndroidTexture t) {
		GL11 gl = OpenGLRenderer.GL;
		List<float[]> quads = new ArrayList<>();
		// Texturing starts as on; only an explicit glDisable(GL_TEXTURE_2D) turns it off.
		boolean[] on = { false, true };	// t bound, and 2D texturing on
		FloatBuffer[] vertices = { null };
		OpenGLRenderer.GL = (GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL11.class }, (p, m, a) -> {
			if (m.getName().equals("glBindTexture")) {
				// The texture's GL name is read by reflection from its m_TextureID array, and the
				// binding counts only when it matches glBindTexture's name argument.
				int[] id = (int[]) field(CGAndroidTexture.class, t, "m_TextureID");
				on[0] = id != null && id[0] == (Integer) a[1];
			} else if (m.getName().matches("gl(En|Dis)able") && (Integer) a[0] == GL10.GL_TEXTURE_2D)
				on[1] = m.getName().equals("glEnable");
			else if (m.getName().equals("glVertexPointer") && a[3] instanceof FloatBuffer)
				vertices[0] = (FloatBuffer) a[3];
			else if (m.getName().equals("glDrawArrays") && on[0] && on[1])
				quads.add(new float[] { vertices[0].get(0), vertices[0].get(1), vertices[0].get(6), vertices[0].get(7) });
			// Every call is still passed on to the wrapped GL, so the frame draws exactly as it
			// would unwatched.
			return m.invoke(gl, a);
		});
		try {
			play.frames(1);
		} finally {
			// The finally restores the original GL even when the frame throws; otherwise every
			// later frame would keep recording into this list.
			OpenGLRenderer.GL = gl;
		}
		return quads;
	}

	/** The pit stop from its start: refill, marker, the soft key, countdown, away. */
	private void pitStop() {
		PitStopGame pit = Engine.pitStopGame;
		assertEquals(PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME, pit.pitStopState);
		assertEquals(0, human().speed, 0);
		// The kart has stopped within the last 14 navigation points of the road.
		assertTrue(human().currentNaviPoint >= Engine.gl.road.getNumNPs() - 14);
		// A press while the damage still refills leaves the stop in its minigame state.
		press("SOFT_LEFT"); // the marker does not show while the damage refills
		assertEquals(PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME, pit.pitStopState);
		float condition = human().getBodyDamage(); // the HUD's bar fills up with it
		List<float[]> bar = drawn(HUD.pitstopBar);
		assertEquals(1, bar.size());
		// The bar's width scales with the condition just read, within 1 pixel. For example, a
		// 200-pixel texture at condition 60 should be drawn 120 wide (x2 - x1).
		assertEquals(HUD.pitstopBar.GetWidth() * condition / 100, bar.get(0)[2] - bar.get(0)[0], 1);
		// Waits for the refill to finish before the key press that counts.
		until(() -> !pit.m_bDamageAdd, 200);
		assertTrue(human().isMaxDamage());
		play.frames(20);
		press("SOFT_LEFT");
		assertEquals(PitStopGame.PITSTOP_STATE_COUNT_DOWN, pit.pitStopState);
		assertTrue(pit.pitStopTimeResult > 0);
		until(() -> pit.pitStopState == PitStopGame.PITSTOP_STATE_NONE, 200);
		// getBodyDamage is the kart's condition: 100 is intact, and it falls with each hit.
		assertEquals(HumanKart.MAX_BODY_USAGE, human().getBodyDamage(), 0);
		// Once the stop is over, the bar is no longer drawn.
		assertTrue(drawn(HUD.pitstopBar).isEmpty());
	}

	@Test
	public void aNewPlayersFirstRaceIsTheTutorialThenTeamDriverAndLapsLeadToTheRace() throws Exception {
		// false boots a player who has not done the tutorial, so tutorialStatus starts at 1.
		boot(800, 480, false);
		assertEquals(1, TutorialScreen.tutorialStatus);
		toRace();
		assertEquals(2, Engine.players.size()); // the player and the tutorial's opponent
		step(TutorialScreen.TUTORIAL_WELCOME_INDEX);
		step(TutorialScreen.TUTORIAL_STEP1_CONTROLS_INDEX);
		// the pause menu's Restart starts the tutorial again, with its opponent
		play.tap(10, ApplicationData.screenHeight - 5);
		play.frames(30);
		play.tapButton(1001);
		assertEquals(2, Engine.players.size());
		assertTrue(Engine.players.contains(Engine.getTutorialOpponent()));
		step(TutorialScreen.TUTORIAL_WELCOME_INDEX);
		step(TutorialScreen.TUTORIAL_STEP1_CONTROLS_INDEX);

		// controls: left, right and the brake
		until(() -> Engine.stopAndGo, 400);
		// Steers left for five frames, then right for five.
		for (int dir = -1; dir <= 1; dir += 2) {
			hold(dir);
			play.frames(5);
		}
		hold(0);
		play.key("DPAD_DOWN", true);
		play.frames(5);
		play.key("DPAD_DOWN", false);
		// Steering both ways and braking is what moves the tutorial on to the KERS step.
		assertEquals(TutorialScreen.TUTORIAL_STEP2_KERS_INDEX, TutorialScreen.currentTutorialIndex);

		// KERS: placed on the line behind the opponent with a full gauge; KERS and pass it
		drive(0.5f, () -> "TutorialScreen".equals(play.screen()), 400);
		step(TutorialScreen.TUTORIAL_STEP2_KERS_INDEX);
		NavigationPoint np0 = Engine.gl.road.getNavigationPoint(0);
		// The step places the kart at navigation point 0 (x within 1, same track id) with a full
		// gauge of 1.
		assertEquals(np0.position[0], human().getPos()[0], 1);
		assertEquals(np0.trackID, human().currentTrackID);
		assertEquals(1, human().getNitroLevel(), 0);
		pressKersKey();
		drive(0.5f, () -> TutorialScreen.currentTutorialIndex == TutorialScreen.TUTORIAL_STEP3_DAMAGE_INDEX, 300);
		assertTrue(human().getNitroLevel() < 1);

		// damage: hit the wall
		drive(0.5f, () -> "TutorialScreen".equals(play.screen()), 400);
		step(TutorialScreen.TUTORIAL_STEP3_DAMAGE_INDEX);
		// A target of -0.5 lies beyond the left edge, so the kart drives into the wall.
		drive(-0.5f, () -> TutorialScreen.currentTutorialIndex == TutorialScreen.TUTORIAL_STEP4_PITSTOP_INDEX, 300);
		assertTrue(human().getBodyDamage() < 100);

		// pit stop: placed before the pit box, damaged; the stop runs and repairs the kart
		drive(0.5f, () -> "TutorialScreen".equals(play.screen()), 400);
		step(TutorialScreen.TUTORIAL_STEP4_PITSTOP_INDEX);
		// The pit stop must start within 10 frames of closing the popup.
		until(() -> Engine.isInPitstop(), 10);
		pitStop();
		assertEquals(TutorialScreen.TUTORIAL_END_INDEX, TutorialScreen.currentTutorialIndex);

		// the end leads to the team, driver and lap choice
		drive(0.5f, () -> "TutorialScreen".equals(play.screen()), 500);
		step(TutorialScreen.TUTORIAL_END_INDEX);
		assertEquals("SelectTeam", play.screen());
		assertEquals(0, TutorialScreen.tutorialStatus);
		// On each choice screen, 101 changes the choice and OK moves on. Two taps on the lap
		// screen lead to the 5 laps checked below.
		go(101, "SelectTeam");
		go(UIScreen.ID_BUTTON_OK, "SelectDriver");
		go(101, "SelectDriver");
		go(UIScreen.ID_BUTTON_OK, "SelectLapNo");
		go(101, "SelectLapNo");
		go(101, "SelectLapNo");
		go(UIScreen.ID_BUTTON_OK, "SelectTrack");
		loadRace(102);
		assertEquals(5, Engine.maxNumLaps);
		// With one 101 tap on each of the team and driver screens, the expected driver id is 3.
		assertEquals(1 * 2 + 1, human().getDriverID());
		// An ordinary race has nine karts, against the tutorial's two.
		assertEquals(9, Engine.players.size());

		// a second start has no tutorial
		play.restart();
		// 666 answers the sound question. tutorialStatus is still 0 after the restart, so the
		// finished tutorial was stored.
		play.tapButton(666);
		assertTrue(play.framesUntil("MainMenu", 400));
		assertEquals(0, TutorialScreen.tutorialStatus);
	}

	@Test
	public void wallHitsDamageTheKartThePitStopRepairsItAndAWreckOffersRestartOrTheResults() throws Exception {
		// true boots a player who has already done the tutorial, so no popups interrupt.
		boot(800, 480, true); // a player who has done the tutorial
		toRace();
		until(() -> Engine.stopAndGo, 400);
		// a head-on hit on a kart takes 10
		Kart bot = (Kart) Engine.players.elementAt(Engine.players.indexOf(human()) == 0 ? 1 : 0);
		float r = (float) Math.toRadians(human().getRotation());
		// Puts the bot one unit behind the human along its heading; with speed -1 the human
		// reverses into it on the next frame, taking the condition from 100 to 90.
		bot.setPosition(human().getPos()[0] - (float) Math.cos(r), 0, human().getPos()[2] - (float) Math.sin(r));
		human().speed = -1;
		play.frames(1);
		assertEquals(90, human().getBodyDamage(), 0);
		// damaged in the pit box before the line on the grid (lap -1): no stop
		play.frames(10);
		assertEquals(-1, human().numFinishedLaps);
		assertFalse(Engine.isInPitstop());

		// a wall hit takes 10
		drive(-0.5f, () -> human().getBodyDamage() < 90, 400);
		assertEquals(80, human().getBodyDamage(), 0);

		// round the lap to the pit box: the stop repairs the kart, once a lap
		drive(0.5f, () -> Engine.isInPitstop(), 2000);
		// The stop comes on lap 0, the first lap after crossing the line.
		assertEquals(0, human().numFinishedLaps);
		pitStop();
		assertEquals(1, Engine.pitStopCounter);
		// Fresh damage after the lap's one stop does not trigger another.
		human().ForceDamage(50); // once a lap
		play.frames(5);
		assertFalse(Engine.isInPitstop());
		human().resetDamages();

		// enough hits wreck the car: it stops and the screen offers restart or the end
		drive(-0.5f, () -> "CarDestroyedScreen".equals(play.screen()), 1500);
		assertEquals(0, human().getBodyDamage(), 0);
		assertEquals(0, human().speed, 0);
		// Button 1000 restarts the race with the condition back at 100 and the lap back at -1.
		go(1000, "(race)"); // restart
		assertEquals(100, human().getBodyDamage(), 0);
		assertEquals(-1, human().numFinishedLaps);
		until(() -> Engine.stopAndGo, 400);
		drive(-0.5f, () -> "CarDestroyedScreen".equals(play.screen()), 1500);
		go(1001, "AfterRaceScreen"); // end of race
		go(UIScreen.ID_BUTTON_OK, "SummaryRaceTable");
		// Ending the race from a wreck puts the human last in the results.
		assertEquals(human(), Engine.players.lastElement());
	}
}
