/*
 * Compares objects by squared distance to the camera's current position, so a sort reflects where
 * the camera was at the moment of sorting.
 */
package calsalio.engine;

import calsalio.graphic3d.CGCamera;

/**
 * Orders GameObjects back to front: the one farther from the camera is drawn first.
 */
public class CompareAlphaObjects implements Compare {
	private float[] pos = new float[3];

	/**
	 * Squared distance is enough for ordering; the pos buffer is reused on every call.
	 */
	private float distance(Object o) {
		((GameObject) o).getPosition(pos);
		float dx = pos[0] - CGCamera.m_fCameraX, dy = pos[1] - CGCamera.m_fCameraY, dz = pos[2] - CGCamera.m_fCameraZ;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean lessThan(Object lhs, Object rhs) {
		// Reversed test: the larger distance counts as less, so SortVector's ascending order runs
		// from far to near.
		return distance(lhs) > distance(rhs);
	}

	public boolean lessThanOrEqual(Object lhs, Object rhs) {
		return distance(lhs) >= distance(rhs);
	}
}
