/*
 * Text box placed at a caller-given position over the menu backdrop. Its background paints a solid
 * fill and the BackGroundDrawer animation, then lays dimming images over the platform's default
 * text box band.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class MainTextBox extends UITextBox {

	public MainTextBox(int posX, int posY, int posW, int posH,	boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, _fontID, _hasBackground, nextScreen);
	}

	public MainTextBox(int posX, int posY, int posW, int posH,	boolean _scrollable) {
		super(posX, posY, posW, posH, _scrollable);
	}
	
	public MainTextBox(int posX, int posY, int posW, int posH,	boolean _scrollable, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, nextScreen);
	}

	public void drawWindowBackground() {
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		if(ObjectsCache.menuBackground != null)
		{
			BackGroundDrawer.getInstance().draw();
		}
		// The band uses Platform's default Y and height, not the position passed to the
		// constructor, so a box placed elsewhere still gets its dimming at the default spot; the
		// UP image begins 3 pixels above the band and DOWN at its bottom.
		Graphic2D.DrawImage( ObjectsCache.textBoxDim, 0, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth, Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H );
		Graphic2D.DrawImage( ObjectsCache.textBoxDim_UP, 0, Platform.DEFAULT_TEXTBOX_Y - 3, ApplicationData.screenWidth, Platform.DEFAULT_TEXTBOX_Y);
		Graphic2D.DrawImage( ObjectsCache.textBoxDim_DOWN, 0, Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H, ApplicationData.screenWidth, Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H + 3);
	}

	public void drawWindowForeground() {

	}

}
