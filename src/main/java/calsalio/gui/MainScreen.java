/*
 * Base screen with the menu backdrop: a solid fill, the BackGroundDrawer animation when drawTop is
 * set and menuBackground is loaded, then the title image; draw itself paints nothing.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class MainScreen extends UIScreen {


	protected boolean drawTop = true;
	protected boolean drawBottom = true;
	protected boolean drawTitle = true;
	
	/**
	 * Package-private, so subclasses such as LoadingLevelScreen must live in this package; bottom
	 * and title start off.
	 */
	MainScreen(){
		
		drawBottom = false;
		drawTitle = false;
		
	}
	

	public void drawWindowBackground() {
		
		drawTitle = true;
		
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		if( drawTop && ObjectsCache.menuBackground != null)
			BackGroundDrawer.getInstance().draw();
	
		if( drawTitle && ObjectsCache.menuTitle != null)
			Graphic2D.DrawImage( ObjectsCache.menuTitle, 0, 2, Graphic2D.LEFT|Graphic2D.TOP);
		
	}

	public void drawWindowForeground() {

	}

	public void draw() {
		
	}
	
	public void setDrawTop(boolean top){ drawTop = top; }
	
	public void setDrawBottom(boolean bottom){ drawBottom = bottom; }
	
	public void setDrawTitle(boolean title){drawTitle = title;}
}
