/*
 * MainList subclass that offers only the three-argument constructor.
 */
package calsalio.gui;

public class MainListEx extends MainList {
	public MainListEx(int _fontID, boolean _background, int _extra) {
		super(_fontID, _background,_extra);
	}
	
	/**
	 * Draws exactly as MainList.
	 */
	public void drawWindowBackground() {
		super.drawWindowBackground();
	}
	
}
