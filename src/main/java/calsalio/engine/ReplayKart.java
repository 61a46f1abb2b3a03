/*
 * Frames collect in one static list that only grows. Each frame is a float array of {x, y, z, rot,
 * timeMs, speed}.
 */
package calsalio.engine;

import java.util.Vector;

/**
 * Records the local kart's path (position, heading, race time, speed) frame by frame, in game
 * mode 1.
 */
public class ReplayKart {
	private static Vector frames = new Vector();

	public static void storeFrame(float x, float y, float z, float rot, long timeMs, float speed) {
		frames.addElement(new float[] { x, y, z, rot, timeMs, speed });
	}
}
