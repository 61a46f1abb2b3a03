/*
 * Builds the statistics page as an animated list of result buttons. The constructor adds one row
 * per career counter, spaced two button heights apart. Each frame paints a dark fill, then the
 * shared menu background and the title behind the list. Back on the left soft button returns to
 * the trophy menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIResultListButtonAnimated;
import calsalio.core_gui.UIResultTableButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class StatisticsList extends UIResultListButtonAnimated
{

	protected boolean drawTitle = true;

	public StatisticsList()
	{
		spacing = ObjectsCache.resultScreenbutton.GetHeight() * 2;
		append("ID_POINTS", Career.points);
		append("ID_UPGRADES", TouchGarageScreen.upgradesBought);
		append("ID_RACES_WON", Career.racesWins);
		append("ID_RACES_FINISHED", Career.racesFinished);
		setInitPos();
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
	}

	/**
	 * Adds a blank result button centred horizontally on the screen. Its ID continues from
	 * START_ITEM_ID by the current item count, so the third button added gets START_ITEM_ID + 2.
	 */
	public void append()
	{
		int nNewID = items.size() + START_ITEM_ID;
		int left = ApplicationData.screenWidth / 2 - (ObjectsCache.resultScreenbutton.GetWidth() / 2);
		UIResultTableButton button;
		button = new UIResultTableButton(left, 0, ObjectsCache.resultScreenbutton, 0, nNewID);

		addButton(button);
		items.addElement(button);
	}

	@Override
	public void currentItemChanged(int oldValue, int newValue)
	{
	}

	@Override
	public void currentItemSelected(int currentItemId)
	{
	}

	@Override
	public void drawWindowBackground()
	{
		// The whole screen is filled with an opaque dark colour first, so that colour is what
		// shows when menuBackground is null and no background image is drawn.
		Graphic2D.SetColor(0xff1b191b);															// back screen
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		if (ObjectsCache.menuBackground != null)
		{
			BackGroundDrawer.getInstance().draw();
		}
		if (drawTitle && ObjectsCache.menuTitle != null)
		{
			Graphic2D.DrawImage(ObjectsCache.menuTitle, 0, 2, 20); // top | left
		}
	}

	@Override
	public void drawWindowForeground()
	{
	}

	@Override
	public boolean leftSoftButton()
	{
		BackGroundDrawer.getInstance().setNextLevel(1);
		UIScreen.SetCurrentScreen(new TrophyMenuScreen());
		return true;
	}
}
