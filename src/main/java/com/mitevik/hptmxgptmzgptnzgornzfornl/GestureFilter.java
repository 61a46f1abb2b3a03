/*
 * Keeps the press point between events and, on release, classifies the move by its larger axis. A
 * release with no current screen, or one below the threshold, leaves both the event and
 * gestureType untouched.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.view.MotionEvent;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

/**
 * Swipe detector of the activity (AppActivity.detector), fed with every touch before the view.
 * Over a menu screen, a release far enough from its press sets Application.gestureType (0 left,
 * 1 right, 2 up, 3 down) and becomes a cancel, so the screen does not also take it as a tap.
 */
public class GestureFilter {
	/**
	 * Press point in pixels, kept from ACTION_DOWN until the next ACTION_UP; other actions such as
	 * moves leave it alone.
	 */
	private int downX, downY;

	public void onTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = (int) e.getX();
			downY = (int) e.getY();
		} else if (e.getActionMasked() == MotionEvent.ACTION_UP && UIScreen.GetCurrentScreen() != null) {
			int dx = (int) e.getX() - downX, dy = (int) e.getY() - downY;
			// The shortest swipe is a tenth of the screen's longer side.
			int min = Math.max(ApplicationData.screenWidth, ApplicationData.screenHeight) / 10;
			if (Math.abs(dx) < min && Math.abs(dy) < min)
				return;
			// Horizontal wins ties. For example, dx -100 and dy 30 give 0 (left), and dx 50 with
			// dy 50 gives 1 (right).
			Application.gestureType = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? 0 : 1) : (dy < 0 ? 2 : 3);
			// Changes the event in place, so later handlers of this same event see a cancel
			// instead of an up.
			e.setAction(MotionEvent.ACTION_CANCEL);
		}
	}
}
