/*
 * A plain holder for one touch event, read by Game and by UIScreen.keyTouchEvent.
 */
package calsalio.core;

/**
 * A touch down (onPressed true) or up at screen pixel (areaX, areaY), queued by MsgManager.
 */
public class TouchCommand {
	public int areaX, areaY;
	public boolean onPressed;

	public TouchCommand(int areaX, int areaY, boolean onPressed) {
		this.areaX = areaX;
		this.areaY = areaY;
		this.onPressed = onPressed;
	}
}
