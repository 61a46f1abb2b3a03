/*
 * Maps the last tilt that was set to a frame index of the inherited animation.
 */
package calsalio.engine;

import calsalio.graphic3d.CGObject;
import calsalio.graphic3d.CJMeshAnim;

/**
 * Lean animation whose frame follows the kart's tilt instead of time: |tilt| from 7 degrees (the
 * kart's threshold, first frame) to 21 (the largest tilt, last frame).
 */
public class AngleAnimMesh extends CJMeshAnim {
	private float tiltAngle = 0;

	public void setTiltAngle(float angle) {
		tiltAngle = angle;
	}

	/**
	 * The time argument is ignored.
	 */
	public CGObject getCurrentFrameMesh(float t) {
		// Example with 8 frames: a tilt of 14 gives k = 0.5 and frame round(3.5) = 4; tilts under
		// 7 give frame 0 and tilts over 21 the last frame.
		float k = (Math.abs(tiltAngle) - 7) / 14;
		if (k < 0) k = 0;
		if (k > 1) k = 1;
		return getFrame(Math.round(k * (getNumFrames() - 1)));
	}
}
