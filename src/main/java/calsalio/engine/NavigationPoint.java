/*
 * Stores copies of the two ends, their midpoint and the piece id, and measures how far a point
 * lies past the cross-section.
 */
package calsalio.engine;

/**
 * A point of the racing line, in lap order: the centre of a road cross-section, the cross-section's
 * ends (left and right as seen by a kart driving the lap) and the track piece it lies on.
 */
public class NavigationPoint {
	public float[] position = new float[3];
	public float[] left = new float[3];
	public float[] right = new float[3];
	public int trackID;

	public NavigationPoint(float[] _left, float[] _right, int _trackID) {
		// The arrays are copied, so the caller may reuse its own, as Road.build does for every
		// point.
		for (int i = 0; i < 3; i++) {
			left[i] = _left[i];
			right[i] = _right[i];
			position[i] = (_left[i] + _right[i]) / 2;
		}
		trackID = _trackID;
	}

	/**
	 * Signed distance of (x,z) past this cross-section along the driving direction; negative means
	 * not yet reached.
	 */
	public float distancePast(float x, float z) {
		float vx = right[0] - left[0], vz = right[2] - left[2];
		float len = (float) Math.sqrt(vx * vx + vz * vz);
		// Cross product with the left-to-right vector divided by its length: with left (0,0,0),
		// right (0,0,2) and point x = 1, z = 1 the result is 1.
		return ((x - position[0]) * vz - (z - position[2]) * vx) / len;
	}
}
