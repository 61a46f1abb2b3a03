/*
 * Draws four career statistics as label and value rows around the middle of the screen; the right
 * soft button (Back) returns to the trophy menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class StatisticsScreen extends MainScreen
{
	public StatisticsScreen()
	{
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	@Override
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new TrophyMenuScreen());
		return true;
	}

	/**
	 * Draws the statistics rows
	 */
	@Override
	public void draw()
	{
		// score - points
		int startPos = ApplicationData.screenHeight / 2 - ApplicationData.defaultFont.getFontHeight() * 3;
		// Rows start three font heights above the centre and step down two heights each. With a
		// screen height of 480 and a font height of 20, the rows sit at 180, 220, 260 and 300.
		drawStat(startPos, "ID_POINTS", Integer.toString(Career.points));

		// upgrades
		startPos += ApplicationData.defaultFont.getFontHeight() * 2  ;
		drawStat(startPos, "ID_UPGRADES", Integer.toString(GarageScreen.upgradesBought));

		// races won
		startPos += ApplicationData.defaultFont.getFontHeight() * 2  ;
		drawStat(startPos, "ID_RACES_WON", Integer.toString(Career.racesWins));

		// races finished
		startPos += ApplicationData.defaultFont.getFontHeight() * 2  ;
		drawStat(startPos, "ID_RACES_FINISHED", Integer.toString(Career.racesFinished));
	}

	/**
	 * Puts the translated label left-aligned at one eighth of the screen width. The value is
	 * right-aligned at the OK soft button's width in from the right edge.
	 */
	private final void drawStat(int posY, String statName, String statValue)
	{
		String translatedString = ApplicationData.lp.getTranslatedString(Options.languageID, statName);
		String s = ApplicationData.defaultFont.encodeDynamicString(statValue);
		Utils.drawString(translatedString, ApplicationData.screenWidth / 8, posY, 20, 0); // top | left
		Utils.drawString(s, ApplicationData.screenWidth - ObjectsCache.menuSbOK.GetWidth(), posY, 24, 0); // top | right
	}
}
