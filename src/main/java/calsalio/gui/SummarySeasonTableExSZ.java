/*
 * Season table variant that draws two table textures behind the standings, laid out according to
 * the screen width, and places the race caption relative to them. It keeps the parent's sorting
 * and rows but moves the list lower and changes the background level. In the career view it offers
 * both Back and OK.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class SummarySeasonTableExSZ extends SummarySeasonTable
{
	protected CGAndroidTexture table1;
	protected CGAndroidTexture table2;

	public SummarySeasonTableExSZ(boolean _incareerScreen)
	{
		super(_incareerScreen);
		BackGroundDrawer.getInstance().setNextLevel(4);
		table1 = TextureManager.CreateAndroidTexture("/table1.png");
		table2 = TextureManager.CreateAndroidTexture("/table2.png");
		// Runs after the parent constructor, so it replaces the list position set there. The soft
		// buttons are likewise set again over the ones the parent's init chose.
		positionY = ApplicationData.screenHeight * 17 / 100;
		if (incareerScreen)
		{
			setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a);
		}
		else
		{
			setSoftButtonImage(null, null, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a);
		}
	}

	@Override
	public boolean leftSoftButton()
	{
		// Only the career view has a back button, which opens the car screen. After a race, as in
		// the parent, it is not handled: only OK leaves, and that advances the season.
		if (!incareerScreen)
			return super.leftSoftButton();
		UIScreen.SetCurrentScreen(new CarScreen(null));
		return true;
	}

	@Override
	public boolean rightSoftButton()
	{
		boolean handled = true;
		BackGroundDrawer.getInstance().setNextLevel(3);
		if (!incareerScreen)
		{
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
			// The career view also opens the career screen on OK but returns false, as the parent
			// does for this view.
			UIScreen.SetCurrentScreen(new CareerScreen());
			handled = false;
		}

		return handled;
	}

	@Override
	public void draw()
	{
		int divisor = 3;
		int offset = 0;
		// A 1280-wide screen uses half the font height instead of a third and shifts both tables
		// 12 pixels down. It then falls through to the general layout below.
		if (ApplicationData.screenWidth == 1280)
		{
			divisor = 2;
			offset = 12;
		}

		if (ApplicationData.screenWidth == 400)
		{
			Graphic2D.DrawImage(table1, 20, 34, 370, 54);
			// Every branch sets nY before super.draw uses it for the caption: with positionY 122,
			// a font height of 30 and divisor 3, nY is 132.
			nY = positionY + ApplicationData.defaultFont.getFontHeight() / divisor;
			int xx = 20;
			int yy = 54;
			Graphic2D.DrawImage(table2, xx, yy, xx + table2.GetWidth(), 192);

		}
		else if (ApplicationData.screenWidth == 960)
		{

			Graphic2D.DrawImage(table1, ApplicationData.screenWidth / 2 - table1.GetWidth() / 2 + 18, positionY - ApplicationData.defaultFont.getFontHeight() + 18, ApplicationData.screenWidth / 2 + table1.GetWidth() / 2 - 18, positionY - ApplicationData.defaultFont.getFontHeight() + table1.GetHeight() + 18);

			nY = positionY + ApplicationData.defaultFont.getFontHeight() / divisor;
			int xx = ApplicationData.screenWidth / 2 - table1.GetWidth() / 2 + 18;
			int yy = positionY - ApplicationData.defaultFont.getFontHeight() + table1.GetHeight() + 18;
			Graphic2D.DrawImage(table2, xx, yy, xx + table2.GetWidth(), ApplicationData.screenHeight - ObjectsCache.menuSbBACK.GetHeight() + 4);

		}
		else
		{
			int off = 0;

			// General layout: table1 is centred at the top, and table2 sits directly below it with
			// its left edge aligned to table1's.
			Graphic2D.DrawImage(table1, (ApplicationData.screenWidth + off) / 2, positionY - ApplicationData.defaultFont.getFontHeight() / divisor + offset, 17); // top | hcenter
			nY = positionY + ApplicationData.defaultFont.getFontHeight() / divisor;
			int xx = ApplicationData.screenWidth / 2 - table1.GetWidth() / 2;
			xx += off;
			int yy = positionY - ApplicationData.defaultFont.getFontHeight() / divisor + offset + table1.GetHeight();
			Graphic2D.DrawImage(table2, xx, yy, 20); // top | left
		}
		super.draw();

	}
}
