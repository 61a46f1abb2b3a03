/*
 * A plain holder for one key event, built by MsgManager.onKey and read by Game and
 * UIScreen.keyEvent.
 */
package calsalio.core;

/**
 * A key press or release queued by MsgManager; keyCode is a J2ME game action, a soft key code or
 * a raw Android key code.
 */
public class KeyCommand {
	public int keyCode;
	public boolean pressed;

	public KeyCommand(int keyCode, boolean pressed) {
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
}
