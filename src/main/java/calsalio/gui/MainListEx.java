package calsalio.gui;

public class MainListEx extends MainList {
	public MainListEx(int _fontID, boolean _background, int _extra) {
		super(_fontID, _background,_extra);
	}
	
	/**
	 * Draws exactly as MainList, including its per-frame flag reset.
	 */
	public void drawWindowBackground() {
		super.drawWindowBackground();
	}
	
}
