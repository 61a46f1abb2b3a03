/*
 * List screen with the menu backdrop. drawWindowBackground paints a solid fill, the stretched menu
 * background, then the top bar and title when enabled and loaded. draw tiles a pair of grey bars
 * across the width before the base list draws.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIList;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class MainList extends UIList {

	protected boolean drawTop = true;
	protected boolean drawBottom = true;
	protected boolean drawTitle = true;

	public MainList(Vector _columns, int _fontID, boolean _background) {
		super(_columns, _fontID, _background);
	}

	public MainList(int _fontID, boolean _background, int _extra) {
		super(_fontID, _background, _extra);
	}

	public void drawWindowBackground() {
		
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		if(ObjectsCache.menuBackground != null)
			Graphic2D.DrawImage(ObjectsCache.menuBackground, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		if(drawTop && ObjectsCache.topMenuBar != null)
			Graphic2D.DrawImage(ObjectsCache.topMenuBar, 0, 0, Graphic2D.LEFT|Graphic2D.TOP);
		
		if(drawTitle && ObjectsCache.menuTitle != null)
			Graphic2D.DrawImage(ObjectsCache.menuTitle, 0, 2, Graphic2D.LEFT|Graphic2D.TOP);

	}

	public void drawWindowForeground() {

	}

	public void draw() {
		// nY is mid-screen minus half the base background height plus the top bar height, e.g.
		// 480/2 - 400/2 + 40 = 80 for a 480-high screen, a 400 base height and a 40-pixel bar.
		int nY = ApplicationData.screenHeight/2-Platform.BASE_BACKGROUND_HEIGHT/2 + ObjectsCache.topMenuBar.GetHeight();
		for(int i = 0; i  < ApplicationData.screenWidth; i+=ObjectsCache.greyBar[0].GetWidth())
		{
			// Both images share nY, [0] anchored by its top and [1] by its bottom, so they meet at
			// that line; each step advances by the width of [0].
			Graphic2D.DrawImage(ObjectsCache.greyBar[0],i,nY,Graphic2D.LEFT | Graphic2D.TOP);
			Graphic2D.DrawImage(ObjectsCache.greyBar[1],i,nY,Graphic2D.LEFT | Graphic2D.BOTTOM);
		}
		super.draw();
	}

	public void currentItemChanged(int oldValue, int newValue){ }
	
	public void currentItemSelected(int currentItemId){ }
	
	public void setDrawTop(boolean top){ drawTop = top; }
	
	public void setDrawBottom(boolean bottom){ drawBottom = bottom; }
	
	public void setDrawTitle(boolean title){ drawTitle = title; }
}
