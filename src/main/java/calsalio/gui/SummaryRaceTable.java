/*
 * Shows the finishing table after a race and records its results. Each kart gets a row with its
 * position, nick, total time and points. In the same pass the human's best lap time is written
 * into Career, and in championship mode so are the race score and the local player's money and
 * achievements. OK cleans the track, then opens the season table in championship mode or a
 * play-again prompt otherwise.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.HumanKart;
import calsalio.engine.Kart;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.util.Vector;

public class SummaryRaceTable extends MainListEx
{
	/**
	 * Index into Career.trackBestTimes. In championship mode the constructor replaces it with the
	 * current race before init reaches updateList, which reads it.
	 */
	int selectedTrack = SelectTrack.selectedTrack;

	public SummaryRaceTable()
	{
		super(0, false, 1);
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			selectedTrack = Career.raceID;
		}
		init();
		positionY = ApplicationData.screenHeight / 10;
		specialOffset = ApplicationData.getFontByID(0).getFontHeight() * 2;
		height = ApplicationData.getFontByID(0).getFontHeight() * 14;
	}

	@Override
	public void currentItemChanged(int oldValue, int newValue)
	{
	}

	@Override
	public void currentItemSelected(int currentItemId)
	{
		// leftSoftButton returns false here, so selecting a row does not change the screen.
		leftSoftButton();
	 
	}

	private void init()
	{
		columns = new Vector();
		// The four column widths add up to 1.0 of the table width.
		columns.addElement(new UIListColumn(0.08f, 4));
		columns.addElement(new UIListColumn(0.38f, 1));
		columns.addElement(new UIListColumn(0.25f, 1));
		columns.addElement(new UIListColumn(0.29f, 1));
		headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TIME"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_CREDITS"));
		showHeaders = true;
		showScrollbars = false;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TABLE"));
		updateList();
		setSoftButtonImage(null, null, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a);
	}

	public void updateList()
	{
		// update rest of drivers info
		clearList();
		int nPoints;
		// The order of the players is taken as the finishing order: row i shows position i + 1 and
		// earns positionPoints[i] and positionToMoney[i]. Each call to updateList credits the
		// money again.
		for (int i = 0; i < Engine.players.size(); i++)
		{
			final Kart player = (Kart) Engine.players.elementAt(i);
			if (player instanceof HumanKart) // update best time only for the human player
			{
				// A stored best time is replaced only by a strictly lower lap time.
				if (player.getBestLapTime() < Career.trackBestTimes[selectedTrack])
				{
					Career.trackBestTimes[selectedTrack] = player.getBestLapTime();
				}
			}
			append(ApplicationData.defaultFont.encodeDynamicString(((i + 1) + ". ")), 0);
			append(player.getNick(), 1);
			if (i == 0)
			{
				append(ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(player.totalTime)), 2); // winner
			}
			else
			{
				// A total time of 99999999 is shown as a dash. The winner's row skips this check
				// and always shows a formatted time.
				if (player.totalTime == 99999999)
				{
					append(ApplicationData.defaultFont.encodeDynamicString("-"), 2);
				}
				else
				{
					append(ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(player.totalTime)), 2);
				}
			}
			nPoints = Career.positionPoints[i];
			append(ApplicationData.defaultFont.encodeDynamicString("" + nPoints), 3);

			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			{
				Career.racesScore[Career.raceID][player.getDriverID()] = Career.positionPoints[i];
				if (player == Engine.getLocalPlayer())
				{
					Career.points += Career.positionToMoney[i];
					Career.totalMoney += Career.positionToMoney[i];
					updatePointsAchievements();
				}
			}
		}
	}

	/**
	 * Thresholds on the player's season points: above 0 completes achievement 2, at least 25
	 * completes 1, and at least 50 completes 0.
	 */
	protected void updatePointsAchievements()
	{
		// Season index of the player, with two drivers per team: team 3, driver 1 gives 7.
		int player = Career.teamID * 2 + Career.driverID;
		if (Career.getSummaryPointsForPlayer(player) > 0)
		{
			// The value returned by each completion is added to the engine's achievement counter.
			Engine.achievementsCounter += ApplicationData.achievements.completeAchievement(2);
		}

		if (Career.getSummaryPointsForPlayer(player) >= 25)
		{
			Engine.achievementsCounter += ApplicationData.achievements.completeAchievement(1);
		}

		if (Career.getSummaryPointsForPlayer(player) >= 50)
		{
			Engine.achievementsCounter += ApplicationData.achievements.completeAchievement(0);
		}
	}

	@Override
	public boolean leftSoftButton()
	{
		return false;
	}

	@Override
	public boolean rightSoftButton()
	{
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
		{
			Engine.m_Engine.CleanTrack();
			UIScreen.SetCurrentScreen(new SummarySeasonTableExSZ(false));
		}
		else
		{
			Engine.m_Engine.CleanTrack();
			UIScreen.SetCurrentScreen(new RepeatRaceScreen(null, ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAY_AGAIN"), 0xff1b191b, null, 0, 100L));
		}
		return true;
	}

}
