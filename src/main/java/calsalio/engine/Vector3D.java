/*
 * A plain mutable float triple with public fields; the constructor only stores its arguments.
 */
package calsalio.engine;

/**
 * A 3D point (band cross-section points of the track templates).
 */
public class Vector3D {
	public float x, y, z;

	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
