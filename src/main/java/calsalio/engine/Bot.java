/*
 * Each frame, onUpdate moves the speed toward a limit and advances the target along the road's
 * navigation points. It then turns at a capped rate toward a point across the road, derives a lean
 * from the turn rate and moves along the heading. The road and level map come through Engine, and
 * serialize writes a type tag before the shared Kart fields.
 */
package calsalio.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A computer-driven kart. It steers toward its target navigation point (currentNaviPoint) at its
 * lane across the road (pathLRFactor), and each navigation point it passes sets its track piece,
 * which counts its laps on entering piece 0. After the last lap it coasts at half speed.
 */
public class Bot extends Kart {
	private static final float TURN_RATE = 150.0f; // degrees per second
	private static final float TILT_PER_TURN_RATE = 0.25f;
	private static final float MAX_TILT = 21.0f;

	/**
	 * 0 aims at the cross-section's left end, 1 at its right end and 0.5 at the centre.
	 */
	private float pathLRFactor = 0.5f;

	public void setPathLRFactor(float factor) {
		pathLRFactor = factor;
	}

	@Override
	public void onUpdate(float deltaTime) {
		if (!Engine.stopAndGo)
			return;
		Road road = Engine.gl.road;

		float vMax = passedFinishLine() ? maxSpeed * 0.5f : maxSpeed;
		// The speed is held while stopAfterCollision counts down. After that it changes by
		// acceleration per second toward vMax from either side, without overshooting.
		if (stopAfterCollision > 0)
			stopAfterCollision -= deltaTime;
		else if (speed > vMax)
			speed = Math.max(vMax, speed - acceleration * deltaTime);
		else
			speed = Math.min(vMax, speed + acceleration * deltaTime);

		// advance the target past every navigation point already reached
		NavigationPoint np = road.getNavigationPoint(currentNaviPoint);
		// The loop is capped at one pass over all points so it always ends. After the finish only
		// currentTrackID changes, and setCurrentTrack is skipped.
		for (int i = 0; i < road.getNumNPs() && np.distancePast(position[0], position[2]) >= 0; i++) {
			if (passedFinishLine())
				currentTrackID = np.trackID;
			else
				setCurrentTrack(np.trackID);
			currentNaviPoint = (currentNaviPoint + 1) % road.getNumNPs();
			np = road.getNavigationPoint(currentNaviPoint);
		}
		Engine.levelMap.updatePlayerDot(startID, currentNaviPoint);

		float tx = np.left[0] + (np.right[0] - np.left[0]) * pathLRFactor;
		float tz = np.left[2] + (np.right[2] - np.left[2]) * pathLRFactor;
		// the kart moves along -(cos r, sin r)
		float wanted = (float) Math.toDegrees(Math.atan2(position[2] - tz, position[0] - tx));
		// Wraps the difference into [-180, 180): wanting 170 while at -170 gives -20, so the kart
		// turns the short way.
		float turn = ((wanted - rotation) % 360 + 540) % 360 - 180;
		float maxTurn = TURN_RATE * deltaTime;
		turn = Math.max(-maxTurn, Math.min(maxTurn, turn));
		rotation += turn;
		// The lean follows the turn rate in degrees per second: the full 150 deg/s gives 37.5,
		// which is clamped to 21. The check avoids dividing by a zero delta.
		if (deltaTime > 0)
			tiltAngle = Math.max(-MAX_TILT, Math.min(MAX_TILT, turn / deltaTime * TILT_PER_TURN_RATE));

		double r = Math.toRadians(rotation + driftRotation);
		// The kart advances 10 units per second per unit of speed along rotation plus
		// driftRotation.
		position[0] += 10.0f * deltaTime * speed * (float) Math.cos(r);
		position[2] += 10.0f * deltaTime * speed * (float) Math.sin(r);
	}

	@Override
	public void onNextTrack(int currentLap) {
	}

	@Override
	public boolean isVisible() {
		return Engine.gl.road.isTrackVisible(currentTrackID);
	}

	@Override
	public void serialize(DataOutputStream dos) throws IOException {
		// Type tag; deSerialize doesn't read it and reads only the base fields.
		dos.writeInt(1); // bot
		serializeBase(dos);
	}

	@Override
	public void deSerialize(DataInputStream dis) throws IOException {
		deSerializeBase(dis);
	}
}
