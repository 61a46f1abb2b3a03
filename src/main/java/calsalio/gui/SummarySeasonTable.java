/*
 * Shows the championship standings for the nine season drivers, sorted by summed points, with the
 * player's row highlighted and a "Race n / 9" caption above. Construction sorts once and then
 * fills the rows, so the order stays fixed for the life of the screen. After a race, OK advances
 * to the next race or ends the career. In the career view, Back returns to the career screen
 * instead.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class SummarySeasonTable extends MainList
{

	protected int[] m_IndexesArray = null;
	protected int m_nHeroPosition = -1;
	/**
	 * Vertical centre of the race caption drawn in draw(); SummarySeasonTableExSZ recomputes it on
	 * every draw.
	 */
	int nY = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.greyBar[0].GetHeight() / 2;
	protected boolean incareerScreen;

	public SummarySeasonTable(boolean _incareerScreen)
	{
		super(0, false, 0);
		incareerScreen = _incareerScreen;
		positionY = (ObjectsCache.menuTitle.GetHeight() * 2 + ApplicationData.defaultFont.getFontSpacing() * 14);
		height = ApplicationData.getFontByID(0).getFontHeight() * 11;

		init();
	}

	@Override
	public void currentItemChanged(int oldValue, int newValue)
	{
	}

	@Override
	public void currentItemSelected(int currentItemId)
	{
		leftSoftButton();
	 
	}
	
	
	/**
	 * Selection sort by points, highest first, into m_IndexesArray. Only a strictly greater value
	 * replaces the current maximum, so ties keep lower indexes first: points 10, 30, 30 for
	 * indexes 0 to 2 give the order 1, 2, 0. Each picked entry is set to -1 so later passes skip
	 * it, which holds as long as real points are never below 0.
	 */
	private void Sort()
	{
		int nSize = 9;
		int arrTmpPointsArray[] = new int[nSize];

		for (int i = 0; i < nSize; i++)
		{
			arrTmpPointsArray[i] = Career.getSummaryPointsForPlayer(i);
		}
		m_IndexesArray = new int[nSize];
		for (int j = 0; j < nSize; j++)
		{
			int nMaxValue = arrTmpPointsArray[0];
			int nMaxIndex = 0;

			for (int i = 1; i < nSize; i++)
			{
				if (arrTmpPointsArray[i] > nMaxValue)
				{
					nMaxValue = arrTmpPointsArray[i];
					nMaxIndex = i;
				}
			}
			m_IndexesArray[j] = nMaxIndex;

			// highlight the local player's row
			if (nMaxIndex == Career.teamID * 2 + Career.driverID)
			{
				// Records where the player ends up; m_nHeroPosition stays -1 if the player's index
				// is not among the nine.
				setHighLightIndex(j);

				m_nHeroPosition = j;
			}
			arrTmpPointsArray[nMaxIndex] = -1;
		}

		arrTmpPointsArray = null;
		int[] indexes = arrTmpPointsArray;
	}

	private void init()
	{
		// Sort must run before updateList, which reads m_IndexesArray.
		Sort();
		columns = new Vector();
		columns.addElement(new UIListColumn(0.15f, 1));
		columns.addElement(new UIListColumn(0.325f, 4));
		columns.addElement(new UIListColumn(0.7f, 1));
		headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_CREDITS"));
		showHeaders = true;
		showScrollbars = false;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OVERALL"));
		updateList();
		if (!incareerScreen)
		{
			setSoftButtonImage(null, null, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a);
		}
		else
		{
			setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
		}
	}

	public void updateList()
	{
		// update rest of drivers info
		clearList();
		for (int i = 0; i < 9; i++)
		{
			int nIndex = m_IndexesArray[i];
			// Each index packs two drivers per team, so index 5 gives team 2, driver 1 and the key
			// ID_SHORT_NAME_3_2.
			int teamID = nIndex / 2;
			int driverID = nIndex % 2;
			append(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(i + 1)), 0);
			// The player's index shows the nick the player entered instead of a translated name.
			if (nIndex == Career.teamID * 2 + Career.driverID)
			{
				append(EditChampionshipsUserName.playerNick, 1);
			}
			else
			{
				append(ApplicationData.lp.getTranslatedString(Options.languageID, ("ID_SHORT_NAME_" + (teamID + 1)) + ("_" + (driverID + 1))), 1);
			}
			int nPoints = Career.getSummaryPointsForPlayer(nIndex);
			append(ApplicationData.defaultFont.encodeDynamicString("" + nPoints), 2);
			if (i == 0 && nIndex == (Career.teamID * 2) + Career.driverID)
			{
				int raceID = Career.raceID;
			}
		}
	 
	}

	@Override
	public boolean leftSoftButton()
	{
		boolean handled = false;
		// Only the career view handles Back; after a race the key is left unhandled.
		if (incareerScreen)
		{
			UIScreen.SetCurrentScreen(new CareerScreen());
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean rightSoftButton()
	{
		boolean handled = true;
		if (!incareerScreen)
		{
			// Moves the season on. Once raceID reaches 9, after the ninth race, the end screen
			// receives the player's final place counted from 1. Otherwise the next track is
			// unlocked and its race starts with qualifying.
			Career.raceID++;
			if (Career.raceID >= 9)
			{
				UIScreen.SetCurrentScreen(new EndOfCareerScreen(m_nHeroPosition + 1));
			}
			else
			{
				Career.unlockTrack(Career.raceID);
				Career.isQualificationRound = true;
				UIScreen.SetCurrentScreen(new CareerScreen());
			}
		}
		else
		{
			handled = false;
		}

		return handled;
	}

	@Override
	public void draw()
	{
		int i = ApplicationData.getFontByID(0).getFontHeight() * 9 / 10;
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("Race " + (Career.raceID + 1) + " / 9"), ApplicationData.screenWidth / 2, nY, 3, 0); // hcenter | vcenter
		super.draw();
	}

}
