/*
 * Drives the championship through its real screens with helpers from RaceDriver. go steps to a
 * button id and names the screen that must follow, and drive runs race frames steering the human
 * kart until the race ends. playRound chains qualifying, grid, race and standings, checking
 * positions, points, money and achievements on the way. The tests build on it: a first round and a
 * restart, the garage at two screen sizes, the shop and the ranking, and the last round with the
 * end of the season. Career state is static, so each test sets the fields it relies on after boot.
 */
package calsalio.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIList;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.engine.CareerKart;
import calsalio.engine.Engine;
import calsalio.engine.Kart;
import calsalio.engine.PitStopGame;

import com.mitevik.hptmxgptmzgptnzgornzfornl.BGStore;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The championship career through the real screens and engine, the human kart driven only by its
 * inputs: a round from qualifying to the standings, continuing after a restart, the garage, the
 * shop, the ranking and the end of the season.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerTest extends RaceDriver {
	/**
	 * Ids used with go: the career screen's four buttons, and, as negatives, OK and the right soft
	 * button.
	 */
	private static final int GARAGE = 100, PLAY = 101, SHOP = 102, RANKING = 103, OK = -1, RIGHT = -2;

	/** PLAY, CHAMPIONSHIP: the start menu, with CONTINUE listed only when a career is stored. */
	private void toStart(boolean stored) throws Exception {
		go(1000, "SelectSingleChampMode");
		go(1001, "SelectGameMode");
		// The start list has one item without a stored career and two with CONTINUE.
		assertEquals(stored ? 2 : 1, ((Vector) field(calsalio.core_gui.UIListButtonAnimated.class, UIScreen.GetCurrentScreen(), "items")).size());
	}

	/** NEW CAREER, the difficulty item, the nickname, the kart: the career screen. */
	private void newCareer(int level, int kart) throws Exception {
		toStart(false);
		go(1000, "SelectDifficultyLevel");
		// Difficulty items start at id 1000, so level n is 1000 + n.
		go(1000 + level, "EditChampionshipsUserName");
		go(RIGHT, "CarSelectionScreen");
		for (int i = 0; i < kart; i++)
			go(101, "CarSelectionScreen");
		go(102, "CareerScreen");
		assertEquals(0, Career.raceID);
		assertEquals(level, Career.availableLevel);
		assertEquals(kart, Career.currentKart);
	}

	/** From the start of the race: the lights, then laps driven to the end, then the next screen. */
	private void drive(String next) {
		// At most 9000 frames; the loop ends as soon as raceOver holds.
		for (int frame = 0; frame < 9000 && !raceOver(); frame++) {
			PitStopGame pit = Engine.pitStopGame;
			if (Engine.isInPitstop()) {	// the kart stopped to be mended: the soft key once it is
				hold(0);
				// The soft key is pressed only in the minigame state, once no damage is being
				// added. press runs its own frame, so the loop skips frames(1).
				if (pit.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME && !pit.m_bDamageAdd) {
					press("SOFT_LEFT");	// press runs this turn's frame
					continue;
				}
			} else if (Engine.stopAndGo)
				hold(steer());
			play.frames(1);
		}
		// Released so no input carries into the next screen.
		hold(0);
		assertEquals(Engine.maxNumLaps, Engine.getLocalPlayer().numFinishedLaps);
		assertTrue(play.framesUntil(next, 200));
	}

	/** Qualifying, its result and grid, the race from that grid and its results; returns the player's place. */
	private int playRound() throws Exception {
		// Values from before the round, compared with those after it.
		int round = Career.raceID, points = Career.points, money = Career.totalMoney, finished = Career.racesFinished;
		loadRace(PLAY);
		drive("QualificationRaceResultScreen");
		assertTrue(Career.isQualificationRound);
		// Every race has nine karts.
		assertEquals(9, Engine.players.size());
		int human = Engine.players.indexOf(Engine.getLocalPlayer());
		// The result screen's position is the human's index among the sorted players.
		assertEquals(human, field(QualificationRaceResultScreen.class, UIScreen.GetCurrentScreen(), "resultPosition"));
		go(OK, "QualificationRaceTable");
		Vector rows = rows();
		long last = 0;
		for (int i = 0; i < 9; i++) {	// the grid in order of lap time
			Kart k = (Kart) Engine.players.elementAt(i);
			assertEquals(k.getNick(), ((String[]) rows.elementAt(i))[1]);
			assertEquals(k.getDriverID(), Career.qualificationPos[i]);
			// Lap times never decrease down the table.
			assertTrue(k.totalTime >= last);
			last = k.totalTime;
		}
		loadRace(OK);
		assertFalse(Career.isQualificationRound);
		float[] slot = new float[3];
		for (int i = 0; i < 9; i++) {	// each kart on the grid slot its qualifying gave
			Kart k = (Kart) Engine.players.elementAt(i);
			// Each kart's slot comes from its driver's qualifying place, so each kart must stand
			// where its own place puts it.
			Engine.gl.getStartingPosition(slot, Career.findQualificationPosForDriver(k.getDriverID()));
			assertEquals(slot[0], k.getPos()[0], 0.01f);
			assertEquals(slot[1], k.getPos()[2], 0.01f);
		}
		assertEquals(3, Engine.maxNumLaps);	// whatever the last single race ran
		drive("SummaryRaceTable");
		int place = Engine.players.indexOf(Engine.getLocalPlayer());
		rows = rows();
		for (int i = 0; i < 9; i++) {	// points and money by position
			Kart k = (Kart) Engine.players.elementAt(i);
			// Column 3 shows the points as text, and racesScore holds the same amount for this
			// round and driver.
			assertEquals(Career.positionPoints[i] + "", ((String[]) rows.elementAt(i))[3]);
			assertEquals(Career.positionPoints[i], Career.racesScore[round][k.getDriverID()]);
		}
		// Career.points and totalMoney both rise by positionToMoney for the place. For example, a
		// win adds positionToMoney[0] to each.
		assertEquals(points + Career.positionToMoney[place], Career.points);
		assertEquals(money + Career.positionToMoney[place], Career.totalMoney);
		assertTrue(ApplicationData.achievements.isAchievementCompleted(2));	// season points above 0
		assertEquals(place == 0, ApplicationData.achievements.isAchievementCompleted(4));	// a win
		go(RIGHT, "SummarySeasonTableExSZ");
		assertEquals(finished + 1, Career.racesFinished);	// the qualifying lap is not counted
		checkStandings();
		return place;
	}

	/** The season table: every driver by season points, the player's row under its nick. */
	private void checkStandings() throws Exception {
		Vector rows = rows();
		// The driver index is team * 2 + driver within the team, so team 1, driver 0 is index 2.
		int me = Career.teamID * 2 + Career.driverID, last = 999;
		for (int i = 0; i < 9; i++) {
			// m_IndexesArray holds the driver index shown on row i.
			int driver = ((int[]) field(SummarySeasonTable.class, UIScreen.GetCurrentScreen(), "m_IndexesArray"))[i];
			String[] row = (String[]) rows.elementAt(i);
			assertEquals(Career.getSummaryPointsForPlayer(driver) + "", row[2]);
			// Season points never increase down the table.
			assertTrue(Career.getSummaryPointsForPlayer(driver) <= last);
			last = Career.getSummaryPointsForPlayer(driver);
			if (driver == me) {
				assertEquals(EditChampionshipsUserName.playerNick, row[1]);
				// The player's row is the highlighted one.
				assertEquals(i, field(UIList.class, UIScreen.GetCurrentScreen(), "highLightIndex"));
			}
		}
	}

	/** The text of the current text box, on one line. */
	private static String text() {
		// textLines joined with spaces, which matches tr, where each "+" becomes a space.
		return String.join(" ", (Vector<String>) field(UITextBox.class, UIScreen.GetCurrentScreen(), "textLines"));
	}

	private static String tr(String key) {
		return ApplicationData.lp.getTranslatedString(Options.languageID, key).replace("+", " ");
	}

	/** The first kart's power, handling and nitro, with its next upgrade of a type times n added. */
	private static float[] stats(int type, int n) {
		CareerKart k = Career.getKart(0);
		// addValues holds power, handling and nitro. Called with n 1 before a purchase and with n
		// 0 after it, the two results must match.
		float[] add = Career.getNextUpgrade(0, type).addValues;
		return new float[] { k.power + n * add[0], k.handling + n * add[1], k.nitro + n * add[2] };
	}

	private static byte[] saved() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole career as bytes, used to compare state across a restart or a reload.
		Career.serialize(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	@Test
	public void aNewCareersFirstRoundToTheStandingsThenContinueAfterARestart() throws Exception {
		boot(800, 480, true);
		Career.difficultyLevelAvailable = 2;	// as two finished seasons leave it
		Career.totalMoney = 250;	// and their prize money: kart 1 is open
		SelectTrack.selectedLaps = 9;	// as a 9-lap single race leaves it
		newCareer(2, 1);
		playRound();
		press("DPAD_CENTER");	// a row picked, then Back: the standings stay until OK
		play.back();
		play.frames(2);
		assertEquals("SummarySeasonTableExSZ", play.screen());
		go(RIGHT, "CareerScreen");	// the next track
		assertEquals(1, Career.raceID);
		assertTrue(Career.isTrackAvailable(1) && !Career.isTrackAvailable(2));
		// The season-points achievement was completed at the race's end, when no screen was
		// current, so it was queued; it now shows on the career screen.
		assertTrue(ApplicationData.newAchievementPopup.isEnabled());
		assertEquals(tr("ID_ACH_SHORT_2"), field(NewAchievementPopup.class, ApplicationData.newAchievementPopup, "text"));
		byte[] before = saved();

		play.restart();	// saves on destroy, reads at start
		tap(666);	// no sound
		assertTrue(play.framesUntil("MainMenu", 400));
		// The restarted game read back exactly the bytes saved before.
		assertArrayEquals(before, saved());
		assertTrue(ApplicationData.achievements.isAchievementCompleted(2));
		toStart(true);
		go(1001, "ResetAplicationDataTB");	// NEW CAREER warns that the stored one goes
		go(OK, "SelectGameMode");
		// After OK, CONTINUE still restores race 1, level 2 and kart 1, byte for byte.
		go(1000, "CareerScreen");	// CONTINUE
		assertEquals(1, Career.raceID);
		assertEquals(2, Career.availableLevel);
		assertEquals(1, Career.currentKart);
		assertArrayEquals(before, saved());
	}

	@Test
	public void theGarageSellsAnUpgradeForPointsAndRefusesWithTooFew() throws Exception {
		boot(800, 480, true);
		newCareer(0, 0);
		go(GARAGE, "TouchGarageScreen");
		// With 0 points, the confirmation for slot 666 only reports too little money.
		go(666, "AskForBuyUpgrade");
		assertEquals(tr("ID_UPGRADE_NO_ENOUGH_MONEY"), text());
		// No OK button is offered while the upgrade is unaffordable.
		assertNull(UIScreen.GetCurrentScreen().findByID(RIGHT));	// no OK
		go(OK, "TouchGarageScreen");
		Career.points = 260;	// as races pay
		float[] stats = stats(0, 1);	// the electronics slot sells the power upgrade
		go(666, "AskForBuyUpgrade");
		assertEquals(tr("ID_WANT_UP"), text());
		go(RIGHT, "TouchGarageScreen");
		// 260 - 250 leaves 10, so the upgrade costs 250.
		assertEquals(10, Career.points);
		assertArrayEquals(stats, stats(0, 0), 1e-6f);	// what the kart's stats show
		// The bought slot is now unlocked.
		assertFalse(((boolean[]) field(TouchGarageScreen.class, UIScreen.GetCurrentScreen(), "isUpgradesLocked"))[0]);
		// Slot 667 is refused with 10 points left.
		go(667, "AskForBuyUpgrade");
		assertEquals(tr("ID_UPGRADE_NO_ENOUGH_MONEY"), text());
		go(OK, "TouchGarageScreen");
		go(OK, "CareerScreen");
		go(GARAGE, "TouchGarageScreen");	// read back from its store
		assertFalse(((boolean[]) field(TouchGarageScreen.class, UIScreen.GetCurrentScreen(), "isUpgradesLocked"))[0]);
		// upgradesBought counts the one purchase.
		assertEquals(1, TouchGarageScreen.upgradesBought);
	}

	@Test
	public void theNarrowGarageSellsTheShownSlot() throws Exception {
		// At 480x320 the garage is GarageScreenLow, showing one slot at a time: 101 moves to the
		// next slot and 102 buys the one shown.
		boot(480, 320, true);
		newCareer(0, 0);
		go(GARAGE, "GarageScreenLow");
		go(102, "AskForBuyUpgrade");
		assertEquals(tr("ID_UPGRADE_NO_ENOUGH_MONEY"), text());
		go(OK, "GarageScreenLow");
		Career.points = 250;
		go(101, "GarageScreenLow");	// the next slot: aerodynamics, a handling upgrade
		float[] stats = stats(1, 1);
		go(102, "AskForBuyUpgrade");
		go(RIGHT, "GarageScreenLow");
		// 250 exactly buys it, leaving 0.
		assertEquals(0, Career.points);
		assertArrayEquals(stats, stats(1, 0), 1e-6f);
		boolean[] locked = (boolean[]) field(GarageScreenLow.class, UIScreen.GetCurrentScreen(), "isUpgradesLocked");
		// Only slot 1, the one bought, is unlocked.
		assertTrue(locked[0] && !locked[1] && locked[2]);
		go(OK, "CareerScreen");
		assertEquals(1, BGStore.openStoreToRead("upg").getInStream().readInt());	// the count bought
		go(GARAGE, "GarageScreenLow");
		locked = (boolean[]) field(GarageScreenLow.class, UIScreen.GetCurrentScreen(), "isUpgradesLocked");
		assertTrue(locked[0] && !locked[1] && locked[2]);
	}

	@Test
	public void theShopChangesToAnUnlockedKartAndRankingShowsTheSeason() throws Exception {
		boot(800, 480, true);
		newCareer(0, 0);
		Career.totalMoney = 250;	// earned over the races: kart 1 opens, kart 2 needs 500
		go(SHOP, "CarSelectionScreen");
		assertTrue(Career.isKartAvailable(1) && !Career.isKartAvailable(2));
		go(101, "CarSelectionScreen");
		go(102, "CareerScreen");
		assertEquals(1, Career.currentKart);
		go(SHOP, "CarSelectionScreen");
		go(101, "CarSelectionScreen");
		go(101, "CarSelectionScreen");
		go(102, "CarSelectionScreen");	// locked: not taken
		go(OK, "CareerScreen");
		assertEquals(1, Career.currentKart);
		go(RANKING, "SeasonTableForCareerScreen");
		// The ranking lists all nine drivers.
		assertEquals(9, rows().size());
		checkStandings();
		go(OK, "CareerScreen");
	}

	@Test
	public void afterTheNinthRoundTheSeasonEndsUnlocksTheNextLevelAndSaves() throws Exception {
		boot(800, 480, true);
		Career.difficultyLevelAvailable = 0;	// a first season
		int finished = Career.careerFinishCounter;
		newCareer(0, 0);
		// An upgrade is bought first, so the later career's garage can be shown to start empty.
		Career.points = 250;
		go(GARAGE, "TouchGarageScreen");
		go(666, "AskForBuyUpgrade");
		go(RIGHT, "TouchGarageScreen");
		go(OK, "CareerScreen");
		Career.raceID = 8;	// eight rounds on
		Career.teamID = 1;	// the player is driver 2, not the first in the tables
		// Driver 2 gets 4 points in each of the eight earlier rounds, 32 in all, already past 25.
		for (int r = 0; r < 8; r++)
			Career.racesScore[r][2] = 4;
		go(RANKING, "SeasonTableForCareerScreen");
		go(OK, "CareerScreen");
		playRound();
		int season = Career.getSummaryPointsForPlayer(2), points = Career.points;
		assertTrue(ApplicationData.achievements.isAchievementCompleted(1));	// 25 season points
		// 50 depends on the last round: 32 plus that round's points.
		assertEquals(season >= 50, ApplicationData.achievements.isAchievementCompleted(0));
		// m_nHeroPosition is 0-based; the end screen's seasonPos is 1-based.
		int rank = (Integer) field(SummarySeasonTable.class, UIScreen.GetCurrentScreen(), "m_nHeroPosition") + 1;
		go(RIGHT, "EndOfCareerScreen");
		assertEquals(rank, field(EndOfCareerScreen.class, UIScreen.GetCurrentScreen(), "seasonPos"));
		assertTrue(ApplicationData.achievements.isAchievementCompleted(3));
		go(OK, "MainMenu");
		assertEquals(points, Career.points);	// kept for the next career
		// Finishing a season at level 0 opens level 1.
		assertEquals(1, Career.difficultyLevelAvailable);
		assertEquals(finished + 1, Career.careerFinishCounter);
		for (int i = 0; i < Career.isTrackAvailable.length; i++)
			assertTrue(Career.isTrackAvailable(i));
		byte[] end = saved();
		Career.reset();
		Career.readFromStore();
		// reset followed by readFromStore must restore the same bytes, so the end of the season
		// was stored.
		assertArrayEquals(end, saved());
		toStart(false);
		go(1000, "SelectDifficultyLevel");	// now with Semi-pro
		// Two difficulty items now, since level 1 is open.
		assertEquals(2, ((Vector) field(calsalio.core_gui.UIListButtonAnimated.class, UIScreen.GetCurrentScreen(), "items")).size());
		go(1001, "EditChampionshipsUserName");
		go(RIGHT, "CarSelectionScreen");
		go(102, "CareerScreen");
		assertEquals(0, Career.raceID);
		go(GARAGE, "TouchGarageScreen");	// the new career's garage: nothing bought yet
		assertTrue(((boolean[]) field(TouchGarageScreen.class, UIScreen.GetCurrentScreen(), "isUpgradesLocked"))[0]);
		// upgradeLevels[0] of -1 means nothing has been bought in the new career.
		assertEquals(0, Career.getKart(0).upgradeLevels[0] + 1);
	}
}
