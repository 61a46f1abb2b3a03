/*
 * Animated-button list with the menu look: a solid fill, then the shared BackGroundDrawer
 * animation, then the title image when drawTitle is set.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListButtonAnimated;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class MainListAnimated extends UIListButtonAnimated {
	
	protected boolean drawTop = true;
	protected boolean drawBottom = true;
	protected boolean drawTitle = true;
	
	public MainListAnimated() { super(); }

	public void drawWindowBackground() {
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		// menuBackground only gates this step; BackGroundDrawer does the painting instead of that
		// image.
		if(ObjectsCache.menuBackground != null)
		{
			BackGroundDrawer.getInstance().draw();
		}
		
		if(drawTitle && ObjectsCache.menuTitle != null)
			Graphic2D.DrawImage(ObjectsCache.menuTitle, 0, 2, Graphic2D.LEFT|Graphic2D.TOP);
	}
	
	public void drawWindowForeground() {
		
	}
	
	public void currentItemChanged(int oldValue, int newValue){ }
	
	public void currentItemSelected(int currentItemId){ }
	
	public void setDrawTop(boolean top){ drawTop = top; }
	
	public void setDrawBottom(boolean bottom){ drawBottom = bottom; }
	
	public void setDrawTitle(boolean title){ drawTitle = title; }
	
}
