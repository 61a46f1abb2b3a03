/*
 * Resizes the list window to wndAreaHeight on update, before the base update runs, so a value set
 * by a subclass after construction takes effect on the first frame. Behind the list it paints a
 * solid fill, the shared animated background and the menu title; the foreground stays empty.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListAnimated;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/**
 * Slide-in list of check buttons over the animated menu background. wndAreaHeight limits the
 * list window to the lower part of the menu area (subclasses set it after the constructor, so it
 * is applied on the next update).
 */
public abstract class ListFunnyAnimation extends UIListAnimated {

	protected int wndAreaHeight;

	public ListFunnyAnimation() {
		super();
		// Starts equal to height, so nothing is resized until a subclass changes it.
		wndAreaHeight = height;
	}

	@Override
	public void onUpdate(float deltaTime) {
		if (wndAreaHeight != height) {
			// Keep the bottom edge, shrink from the top.
			positionY += height - wndAreaHeight;
			height = wndAreaHeight;
			autoSize();
			// Rows shown are recomputed from the new client area; integer division drops a partial
			// row.
			elementsOnScreen = clientAreaHeight / Platform.UI_LIST_ITEMS_SPACING;
		}
		super.onUpdate(deltaTime);
	}

	@Override
	public void drawWindowBackground() {
		// The fill covers the whole screen before the optional images are drawn on it.
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		// Each image is drawn only when cached, so a missing texture just leaves the fill.
		if (ObjectsCache.menuBackground != null)
			BackGroundDrawer.getInstance().draw();

		if (ObjectsCache.menuTitle != null)
			Graphic2D.DrawImage(ObjectsCache.menuTitle, 0, 2, Graphic2D.LEFT | Graphic2D.TOP);
	}

	@Override
	public void drawWindowForeground() {
	}
}
