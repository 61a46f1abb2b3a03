/*
 * Drives the local player's kart each frame. onUpdate ticks timers, sets the engine pitch and
 * skin, and reads input through processControls, which sets tilt, heading and speed. Speed is
 * negative while moving forward. It then updates the HUD and map, predicts the next position and
 * tests it against every other kart and against both road sides before committing it. Hits slow or
 * push karts, choose a FALL or OSCILL collision type from speed, and remove body value at most
 * once per second. Nitro charges at rates indexed by the kart's upgrade level and drains while
 * launched. During the pit-stop minigame or countdown the kart is held still.
 */
package calsalio.engine;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.gui.Career;
import calsalio.gui.Game;
import calsalio.gui.SelectGameMode;
import calsalio.gui.TutorialScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.CSSoundEngine;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HumanKart extends Kart {

	/**
	 * Full body value. bodyDamage starts here, addBodyDamage lowers it by 10 per counted hit, and
	 * regenerateDamage raises it back up to this cap.
	 */
	public static final float MAX_BODY_USAGE = 100.0f;

	private static final float TURN_SENSITIVITY = 1.0f;

	/**
	 * Steering dead zone for the scaled accelerometer reading: values between -2 and 2 neither
	 * turn left nor right.
	 */
	private static final float ACCELEROMETER_MAX_ACCELERATION = 2.0f;

	private static final float ACCELEROMETER_THRESHOLD = 6.0f;

	/**
	 * Multiplier on the raw accelerometer Y value; a reading of 0.8 becomes 2.64, past the dead
	 * zone, so the kart steers right.
	 */
	private static final float ACCELEROMETER_SENSITIVITY = 3.3f;

	/**
	 * Used in the off-road slowdown branch: unless brake is held, speed is pushed back to -0.3,
	 * keeping a small forward speed.
	 */
	private static final float MIN_SPEED_OUTSIDE_TRACK = -0.3f;

	private static final float FINISH_DECELERATION_FACTOR = 0.2f;

	/**
	 * Forward speed is negative, so the hard-braking sound fires only while the kart is still
	 * moving forward faster than 0.2.
	 */
	private static final float BRAKING_SOUND_SPEED_THRESHOLD = -0.2f; // speed threshold to
														// play an event

	private float nitroLevel = 0.0f;
	private boolean nitroLaunched = false;

	/**
	 * Second charge, shown on the HUD; launching it also turns off wingUsageAllowed.
	 */
	private float nitro2Level = 0.0f;
	private boolean nitro2Launched = false;

	private float turnSteerTime = 0.0f;
	private float noSteerTime = 0.0f;

	/**
	 * Collision type threshold: with absoluteMaxSpeed 2 the limit is -1.0, so a hit at speed -1.2
	 * becomes FALL and at -0.8 becomes OSCILL.
	 */
	static final float SPEED_TO_FALL_FACTOR = 0.5f;

	private final static float FOLLOW_THE_ROAD_BOUNDARY_ANGLE = 0.5f;

	private final static float FOLLOW_THE_ROAD_UPDATE_ANGLE = 70.0f;

	/**
	 * Compared with the squared distance, so karts touch when closer than about 1.41 units.
	 */
	private final static float BOT_COLLISION_MIN_DISTANCE = 2.0f;
	/**
	 * Seconds during which processControls skips acceleration after a hit; onUpdate counts it
	 * down.
	 */
	private final static float STOP_AFTER_COLLISION = 0.3f;
	private final static float COLLISION_WITH_BOT_SPEED_LOWERAGE = 0.5f;
	/**
	 * Motion runs opposite to (cos, sin) of rotation because speed is negative, so a dot above 0.2
	 * means this kart is moving into the other one; otherwise the other kart is pushed.
	 */
	private final static float DOT_TOLERANCE = 0.2f;

	/**
	 * Sum of frame times from onUpdate; with lastCollisionTime it gives addBodyDamage its
	 * one-second cooldown.
	 */
	private float totalGameTime = 0.0f;
	private float lastCollisionTime = 0.0f;
	private float bodyDamage = MAX_BODY_USAGE;

	/**
	 * Per-second charge rate, indexed by nitro upgrade level plus one, so the upgrade level must
	 * lie in -1..3. Index 2 fills 0.09 per second, about 11 seconds from empty.
	 */
	private float[] nitroFillIn = new float[] { 0.05f, 0.07f, 0.09f, 0.10f,
			0.11f };
	/**
	 * Per-second drain while launched, same index; at index 2 a full charge lasts about 4.2
	 * seconds.
	 */
	private float[] nitroFillOut = new float[] { 0.3f, 0.27f, 0.24f, 0.21f,
			0.17f };

	private float[] nitro2FillIn = new float[] { 0.02f, 0.03f, 0.04f, 0.45f,
			0.50f };

	private float[] nitro2FillOut = new float[] { 0.3f, 0.27f, 0.24f, 0.21f,
			0.17f };

	private static final float DECELERATION_THRESHOLD = 0.2f;

	public HumanKart() {
		super();
		final CareerKart careerKart = Career.getKart(Career.currentKart);
		int nitroLevel = careerKart.getHandlingLevel() + 1;
		numFinishedLaps = -1; // the grid is behind the start line
	}

	/**
	 * Clears only the charge; a running launch keeps its flag until updateNitro drains the level
	 * to zero.
	 */
	public void resetNitro() {
		nitroLevel = 0.0f;

	}

	public float getNitro2Level() {
		return nitro2Level;
	}

	public float getNitroLevel() {
		return nitroLevel;
	}

	/**
	 * Repeat calls during a launch do nothing, so the sound plays once per launch.
	 */
	public void launchNitro() {
		if (nitroLaunched == false) {
			ApplicationData.soundEngine
					.onGameEvent(SoundEngine.SOUND_NITRO_LAUNCHED, null);
			nitroLaunched = true;
		}
	}

	public void resetNitro2() {
		nitro2Level = 0.0f;
	}

	public void launchNitro2() {
		if (nitro2Launched == false) {
			ApplicationData.soundEngine
					.onGameEvent(SoundEngine.SOUND_NITRO_LAUNCHED, null);
			wingUsageAllowed = false;
			nitro2Launched = true;
		}
	}

	@Override
	public void onNextTrack(int numFinishedLaps) {

		// Timing is cleared only for a championship qualification round, and only when the lap
		// count passed in is -1.
		if (numFinishedLaps == -1 && SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS
				&& Career.isQualificationRound) // start qualification round
		{
			totalTime = 0;
			lapTime = 0;

		}
	}

	@Override
	public void resetDamages() {
		bodyDamage = HumanKart.MAX_BODY_USAGE;
		nitro2Level = 0.0f;

	}

	/**
	 * Restores one point per second, capped: 99.8 plus 0.5 seconds gives 100.
	 */
	public void regenerateDamage(float deltaTime) {
		bodyDamage += deltaTime;
		if (bodyDamage > MAX_BODY_USAGE) {
			bodyDamage = MAX_BODY_USAGE;
		}
	}

	private void addBodyDamage(float delta) {
		// A contact that lasts several frames counts once per second: a hit at 10.0 counts, one at
		// 10.4 is ignored, and one at 11.1 counts.
		if (totalGameTime - lastCollisionTime > 1.0f) {
			lastCollisionTime = totalGameTime;
			bodyDamage -= delta;
			// A wrecked car stops, which isCarFailed waits for.
			if (bodyDamage <= 0) {
				bodyDamage = 0;
				speed = 0;
			}
			// Hits during the tutorial credit its damage step; outside it they clear
			// Engine.noCollisions.
			if (TutorialScreen.tutorialStatus > 0)
				TutorialScreen
						.TutorialSuccessEvent(TutorialScreen.TUTORIAL_STEP3_DAMAGE_INDEX);
			else {
				Engine.noCollisions = false;
			}
		}
	}

	public boolean isMaxDamage() {
		return bodyDamage >= MAX_BODY_USAGE;
	}

	public boolean isCarDestroyed() {
		return bodyDamage == MAX_BODY_USAGE;
	}

	/**
	 * addBodyDamage zeroes body and speed together, so this turns true on the frame the body runs
	 * out.
	 */
	public boolean isCarFailed() {
		return bodyDamage <= 0 && speed == 0;
	}

	public float getBodyDamage() {
		return bodyDamage;
	}

	public float getBodyDamageInPercent() {
		return 100;
	}

	/**
	 * Three skin slots per kart, e.g. kart 2 uses skin 6.
	 */
	private final int getSkin() {
		return Career.currentKart * 3;
	}

	@Override
	public void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		if (ApplicationData.soundEngine.isSoundEnabled()) {
			// Speed bar split into gear bands of 0.125; the fraction inside a band acts as rpm.
			// For speedBar 0.3, val is 2.4, rpm 0.4 and frequency 1.1, so the pitch stays between
			// 1.0 and 1.25.
			final float deltaGears = 0.125f;
			final float val = (HUD.speedBar / deltaGears);
			final float rpm = (val - (float) Math.floor(val));
			if (ApplicationData.soundEngine.isSoundEnabled()) {
				CSSoundEngine.getInstance().setFrequency((Math.abs(rpm) / 4.0f) + 1);
			}
		}

		if (stopAfterCollision >= 0) {
			stopAfterCollision -= deltaTime;
		}

		final CareerKart careerKart = Career.getKart(Career.currentKart);

		final float negTopSpeed = -Career.getTopSpeed(careerKart.power);

		if (speed > 0) {
			// keep the kart from going in reverse
			speed = -0.0000000001f;
		}

		skinID = getSkin();

		totalGameTime += deltaTime;

		// The kart moves only outside the minigame and countdown states; otherwise it is frozen
		// and only the lap time display advances.
		if (Engine.pitStopGame.pitStopState != PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME
				&& Engine.pitStopGame.pitStopState != PitStopGame.PITSTOP_STATE_COUNT_DOWN) {
			// The opponent's offset from the local player is projected on (cos, sin) of rotation,
			// which points opposite the motion. A positive value puts the opponent behind, which
			// credits the KERS tutorial step.
			if (TutorialScreen.tutorialStatus > 0) {
				final float deltaX = Engine.getTutorialOpponent().getPos()[0]
						- Engine.getLocalPlayer().getPos()[0];
				final float deltaZ = Engine.getTutorialOpponent().getPos()[2]
						- Engine.getLocalPlayer().getPos()[2];
				final float yCos = (float) java.lang.Math.cos(Math
						.toRadians(this.rotation));
				final float ySin = (float) java.lang.Math.sin(Math
						.toRadians(this.rotation));
				if ((deltaX * yCos) + (ySin * deltaZ) > 0) {
					TutorialScreen
							.TutorialSuccessEvent(TutorialScreen.TUTORIAL_STEP2_KERS_INDEX);
				}

			}

			// Movement, controls and collisions run only while Engine.stopAndGo is set.
			if (Engine.stopAndGo) {
				final float oldRotation = rotation;
				updateDistanceToNextTrack();

				// Input is ignored while a collision reaction is still running.
				if (!isCollision) {
					processControls(deltaTime);
				}

				setHud();

				currentNaviPoint = Engine.gl.road
						.getNearestNaviPoint(this.position[0], this.position[2]);
				Engine.levelMap.updatePlayerDot(0, currentNaviPoint);
				// Lateral position across the road band; values outside 0.25 to 0.75 cause
				// vibration.
				leftRightFactor = Engine.gl.road.distanceToBand(currentNaviPoint,
						this.position[0], this.position[2]);

				final float yC = (float) java.lang.Math.cos(Math
						.toRadians(this.rotation));
				final float yS = (float) java.lang.Math.sin(Math
						.toRadians(this.rotation));

				// Predicted position: with speed -1, delta 0.02 and rotation 0, nx = x - 0.2.
				float nx = this.position[0] + (10.0f * deltaTime * this.speed * yC);
				float nz = this.position[2] + (10.0f * deltaTime * this.speed * yS);

				// check intersection with bots
				Kart kartToCollide;
				// Each opponent is tested twice, at the predicted and at the current position, so
				// karts that already overlap also react.
				for (int i = 0; i < Engine.players.size(); i++) {
					kartToCollide = (Kart) (Engine.players.elementAt(i));
					if (kartToCollide == this) {
						continue;
					}
					float pX = nx - kartToCollide.position[0];
					float pZ = nz - kartToCollide.position[2];
					float d = pX * pX + pZ * pZ;

					if (d < BOT_COLLISION_MIN_DISTANCE) {
						// Normalised so the dot below is the cosine between the offset and the
						// heading.
						d = (float) Math.sqrt(d);
						pX /= d;
						pZ /= d;
						final float dot = (pX * yC + pZ * yS);
						if (dot > DOT_TOLERANCE) { // normal collision
							stopAfterCollision = STOP_AFTER_COLLISION;
							speed *= 0.7f;

							// This kart keeps its old position this frame.
							nx = position[0];
							nz = position[2];
						} else {
							// push opponent
							kartToCollide.speed *= COLLISION_WITH_BOT_SPEED_LOWERAGE;
							kartToCollide.stopAfterCollision = STOP_AFTER_COLLISION;
							System.out.println("DOT:" + dot);

						}

						// nicely turn kart
						this.rotation = kartToCollide.rotation;
						// The heading is taken from the other kart so both point the same way
						// after contact.
						this.rotation = clampRotationAngle(oldRotation,
								this.rotation, this.currentNaviPoint);

						// The sign of the cross product picks the side the opponent drifts to, 25
						// degrees either way.
						kartToCollide.driftRotation = (pX * yS - pZ * yC) > 0 ? 25.0f
								: -25.0f;
						// The type is set once per collision and written to both karts.
						if (!isCollision) {
							kartToCollide.isCollision = true;
							isCollision = true;
							if (speed < -Career.absoluteMaxSpeed
									* SPEED_TO_FALL_FACTOR)
								colType = (this.colType = kartToCollide.colType = COLLISION_TYPE.FALL);
							else
								colType = (this.colType = kartToCollide.colType = COLLISION_TYPE.OSCILL);
						}

						// damage
						if (dot > 0.5f) {
							// Only hits within about 60 degrees of the heading (cosine above 0.5)
							// cost body value.
							this.addBodyDamage(10);
						}
					}

					// Same reaction, using the current position instead of the predicted one.
					pX = position[0] - kartToCollide.position[0];
					pZ = position[2] - kartToCollide.position[2];
					d = pX * pX + pZ * pZ;
					if (d < BOT_COLLISION_MIN_DISTANCE) {
						d = (float) Math.sqrt(d);
						pX /= d;
						pZ /= d;
						final float dot = (pX * yC + pZ * yS);

						if (dot > DOT_TOLERANCE) {
							stopAfterCollision = STOP_AFTER_COLLISION;
							speed *= 0.7f;

							nx = position[0];
							nz = position[2];
							System.out.println("Slow down:" + dot);

						} else {
							// push opponent
							kartToCollide.speed *= COLLISION_WITH_BOT_SPEED_LOWERAGE;
							kartToCollide.stopAfterCollision = STOP_AFTER_COLLISION;
							System.out.println("DOT:" + dot);
						}

						// nicely turn kart
						this.rotation = kartToCollide.rotation;
						this.rotation = clampRotationAngle(oldRotation,
								this.rotation, this.currentNaviPoint);

						kartToCollide.driftRotation = (pX * yS - pZ * yC) > 0 ? 25.0f
								: -25.0f;
						if (!isCollision) {
							kartToCollide.isCollision = true;
							isCollision = true;

							if (speed < -Career.absoluteMaxSpeed
									* SPEED_TO_FALL_FACTOR)
								colType = (this.colType = kartToCollide.colType = COLLISION_TYPE.FALL);
							else
								colType = (this.colType = kartToCollide.colType = COLLISION_TYPE.OSCILL);
						}

						if (dot > 0.5f) {
							this.addBodyDamage(10);
						}
					}
				}

				if (speed != 0) {
					final int newSegment = Engine.gl.road.intersectBoundary(
							this.position[0], this.position[2], nx, nz);

					// Segment changes update visible tracks only while the local player still has
					// laps to run.
					if (newSegment != -1
							&& (Engine.getLocalPlayer().numFinishedLaps < Engine.maxNumLaps)) {

						Engine.gl.road.updateVisibleTracks(newSegment);
						currentTrackID = newSegment;

					}

					// sides
					int res = 0;
					// res is 1 for one road side and -1 for the other; the second side is tested
					// only if the first gave no hit.
					if (Engine.gl.road.intersect(this.position[0],
							this.position[2], nx, nz, true)) {
						res = 1;

					}
					if (res == 0) {
						if (Engine.gl.road.intersect(this.position[0],
								this.position[2], nx, nz, false)) {
							res = -1;

						}
					}

					// Wall hit: the kart turns away by res * 60 * (1.1 - dot), so dot 0.5 gives 36
					// degrees. The early return keeps the old position and skips the nitro update.
					if (res != 0) {
						ApplicationData.getGame().clearTouchKeyStates();
						if (!isCollision) {
							isCollision = true;
							if (speed < -Career.absoluteMaxSpeed
									* SPEED_TO_FALL_FACTOR)
								colType = COLLISION_TYPE.FALL;
							else
								colType = COLLISION_TYPE.OSCILL;
						}

						final float dot = 1.1f - Engine.gl.road
								.getLastIntersectionDOT();
						final float angleChange = res * 60.f * dot;
						this.rotation += angleChange;
						Application.getApplication();
						Application.vibrate(50);

						rotation = clampRotationAngle(oldRotation, rotation,
								currentNaviPoint);

						this.addBodyDamage(10);
						return;
					}
				}

				position[0] = nx;
				position[2] = nz;

				// Each committed frame is recorded for the replay in game mode 1.
				if (UserData.currentGameMode == 1) {

					ReplayKart.storeFrame(position[0], position[1], position[2],
							rotation, totalTime + lapTime, speed);
				}

				// Nitro advances only on frames where the move was committed.
				updateNitro(deltaTime);
				return;
			}
		} else {
			rotation = 0.0f;
			speed = 0.0f;
			HUD.setCurrentTime(getAbsoluteLapTime());
		}
	}

	private void updateNitro(float deltaTime) {
		final CareerKart careerKart = Career.getKart(Career.currentKart);
		int nitroUpgrLevel = careerKart.getNitroLevel() + 1;
		// Upgrade level 1 uses index 2: fill 0.09 per second, drain 0.24 per second.
		float nitroInc = nitroFillIn[nitroUpgrLevel];
		float nitroDec = nitroFillOut[nitroUpgrLevel];
		if (nitroLaunched == false) {

			// The overshoot is clamped to exactly 1, after which neither branch changes the level,
			// so the sound plays once per fill.
			if (nitroLevel > 1.0f)
			{
				ApplicationData.soundEngine.onGameEvent(
						SoundEngine.SOUND_NITRO_AVAILABLE, null);
				nitroLevel = 1.0f;

			} else if (nitroLevel < 1.0f) {
				nitroLevel += nitroInc * deltaTime;
			}
		} else {
			nitroLevel -= nitroDec * deltaTime;
			if (nitroLevel <= 0.0f) {
				// Clearing the flag at zero lets the charge fill again.
				nitroLaunched = false;
			}
		}

		// A press made before the charge is full stays pending and launches as soon as the level
		// reaches 1.
		if (Game.kersTouchKeyPressed) {
			if (nitroLevel >= 1.0f) {
				Game.kersTouchKeyPressed = false;
				launchNitro();
			}
		}
	}

	public void ForceFullNitro() {
		nitroLevel = 1.0f;
		nitro2Level = 1.0f;
	}

	public void ForceDamage(float d) {
		bodyDamage = d;
	}

	private float getSpeedAccFactor(float LRf) {
		return 1.0f;
	}

	/**
	 * Scales down near the band edges: 0.2 gives 0.8, and 0.1 gives 0.4, raised to the 0.6 floor;
	 * the middle half returns 1.
	 */
	private float getRotFactor(float LRf) {
		float factor = 1.0f;
		if (LRf < 0.25f) {
			factor = LRf / 0.25f;
		} else if (LRf > 0.75f) {
			factor = (1.0f - LRf) / 0.25f;
		} else {
			return factor;
		}
		if (factor < 0.6f) {
			factor = 0.6f;
		}
		return factor;
	}

	/**
	 * Returns the given time capped at 0.8: 1.0 gives 0.8, 0.5 stays 0.5.
	 */
	private float getTimeToTurnFactor(float turnSteerTime) {

		if (turnSteerTime > 0.8f) {
			if (this.turnSteerTime > 1.1f) {
			}
			turnSteerTime = 0.8f;
		}

		return turnSteerTime;
	}

	/**
	 * Called every frame, controls the kart using touch or accelerometer input
	 *
	 * @param deltaTime
	 *            delta time in seconds.
	 */
	private void processControls(float deltaTime) {
		final CareerKart careerKart = Career.getKart(Career.currentKart);
		float vMax = Career.getTopSpeed(careerKart.power);

		final float acc = Career.getTopAccel(careerKart.momentum);
		// Turning rate depends on handling and on the fraction of top speed reached, which is
		// positive while moving forward.
		float rotMax = Career.getTurning(careerKart.handling,
				-speed / vMax);
		final float brk = Career.getBraking(careerKart.handling);

		vMax *= debugVMaxSlowDown;

		if (nitroLaunched) {
			vMax *= 1.1f;
		}

		// substraction factor:
		float subF = 1 - (-speed / vMax) * (-speed / vMax);
		// Acceleration fades with the square of the speed fraction: at half top speed 0.75 of it
		// remains, and at top speed none.
		float currAcc = acc * subF;

		// Negated so it can be compared with negative forward speed.
		vMax *= -1;

		final float oldRotation = this.rotation;

		// Steering multiplier: -1 for positive speed, otherwise 2.
		float signum = speed > 0 ? -1.0f : 2.0f;

		boolean isLeftP = false;
		boolean isRightP = false;

		float turnFactor = 1.0f;

		if (Options.inputDevice == Options.ACC_DEVICE
				&& AndroidAccelerometer.getInstance().isActive()) {

			float accelerationStep = AndroidAccelerometer.getInstance().getY() * ACCELEROMETER_SENSITIVITY;

			Log.i("Acc", "Acc = " + accelerationStep);

			// Turn strength grows with tilt: a step of 2.64 gives about 0.108.
			turnFactor = Math.abs(accelerationStep / (10.0f * ACCELEROMETER_SENSITIVITY)) * 1.35f;

			if (accelerationStep < -ACCELEROMETER_MAX_ACCELERATION) {
				isLeftP = true;
			} else if (accelerationStep > ACCELEROMETER_MAX_ACCELERATION) {
				isRightP = true;
			}

			accelerationStep = Math.abs(accelerationStep) / 3.0f;

		} else {

			// With touch input, left wins when both keys are held.
			isLeftP = ApplicationData.isLeftPressed();

			if (!isLeftP) {
				isRightP = ApplicationData.isRightPressed();
			}
		}

		if (isLeftP) {

			// Tilt ramps by 1 per second up to 0.7, and turning scales with it, so steering builds
			// up over about 0.7 seconds.
			turnSteerTime += deltaTime;
			if (tiltFactor >= -0.7f) {
				tiltFactor -= 1.0f * deltaTime;
			}
			if (tiltFactor < -0.7f) {
				tiltFactor = -0.7f;
			}

			final float tiltTurnFactor = Math.abs(tiltFactor);

			// In this method the heading changes only with the first-person camera active and the
			// kart moving.
			if (CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP) {

				if (speed != 0) {
					rotation -= (signum) * rotMax * deltaTime
							* turnFactor * tiltTurnFactor;
				}
			}

			noSteerTime = 0;

			if (TutorialScreen.tutorialStatus > 0) {
				TutorialScreen.guardControlsLeftEvent();
			}

		} else if (isRightP) {

			turnSteerTime += deltaTime;
			if (tiltFactor < 0.7f) {
				tiltFactor += 1.0f * deltaTime;
			}
			if (tiltFactor > 0.7f) {
				tiltFactor = 0.7f;
			}

			final float tiltTurnFactor = Math.abs(tiltFactor);

			if (CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP) {
				if (speed != 0) {
					rotation += (signum) * rotMax * deltaTime
							* turnFactor * tiltTurnFactor;
				}
			}

			noSteerTime = 0;

			if (TutorialScreen.tutorialStatus > 0) {
				TutorialScreen.guardControlsRightEvent();
			}

		} else {
			// On release, tilt returns toward 0 at 1 per second and stops at 0 without
			// overshooting.
			turnSteerTime = 0;

			if (tiltFactor < 0) {
				tiltFactor += 1.0f * deltaTime;
				if (tiltFactor > 0f) {
					tiltFactor = 0;
				}
			} else if (tiltFactor > 0) {
				tiltFactor -= 1.0f * deltaTime;
				if (tiltFactor < 0) {
					tiltFactor = 0;
				}
			}

			if (!ApplicationData.isDownPressed()) {
				ApplicationData.soundEngine
						.pauseSound(6);
			}
		}

		// Full tilt gives a lean of 21 degrees.
		tiltAngle = tiltFactor * 30f;

		rotation = clampRotationAngle(oldRotation, rotation, currentNaviPoint);

		// Speed is controlled only until the race laps are done.
		if (numFinishedLaps < Engine.maxNumLaps) {
			boolean brakingDown = false;

			if (ApplicationData.isDownPressed()) {
				if (speed < 0.1f)
				{
					brakingDown = true;
					if (TutorialScreen.tutorialStatus > 0) {
						TutorialScreen.guardControlsBrakeEvent();
					}
				}
			}
			if (Engine.isInPitstopHard()) {
				this.rotation = 0;
			}

			if (!brakingDown) {
				final float factor = getSpeedAccFactor(leftRightFactor);

				if (factor < 1.0f) {
					final float slowDownFactor = 1.0f - factor;
					speed += slowDownFactor * brk * deltaTime; // slow down
					if (speed > MIN_SPEED_OUTSIDE_TRACK
							&& !ApplicationData.isDownPressed()) {
						speed = MIN_SPEED_OUTSIDE_TRACK;
					}

					if (speed > 0.1f) {
						speed = 0.1f;
					}
				} else {
					// Both values are negative. Above top speed with no steering, speed moves a
					// quarter of the gap back each frame: vMax -2 and speed -2.4 give -2.3. With
					// steering, the acceleration drops by half the base value.
					if (stopAfterCollision <= 0) {
						if (speed < vMax) {
							if (!ApplicationData.isLeftPressed()
									&& !ApplicationData.isRightPressed()) {
								speed += (vMax - speed) / 4.0f;
							} else {
								currAcc -= Career
										.getTopAccel(careerKart.momentum) / 2.0f;
								speed -= currAcc * deltaTime;
							}
						} else {
							speed -= currAcc * deltaTime;
						}
					}
				}

			} else {
				// Braking moves speed toward positive values, capped at 0.1.
				speed += brk * deltaTime;
				if (speed < BRAKING_SOUND_SPEED_THRESHOLD) {
					ApplicationData.soundEngine.onGameEvent(
							SoundEngine.SOUND_KART_HARD_BRAKING, null);
				}
				if (speed > 0.1f) {
					speed = 0.1f;
				}
			}

			HUD.setCurrentTime(getAbsoluteLapTime());
		}

		applyVibrationIfOutsideTheRoad(deltaTime);

	}// processControls

	private final void setHud() {
		HUD.setBestTime(getBestLapTime());
		// The HUD shows speed as a fraction of the absolute maximum.
		HUD.setSpeedValue(speed / -Career.absoluteMaxSpeed, -speed / Career.absoluteMaxSpeed);
		HUD.setPosition(Engine.players.indexOf(Engine.getLocalPlayer()));
		HUD.setNumLaps(numFinishedLaps, Engine.maxNumLaps);
		HUD.setNitroLevel(nitroLevel);
		HUD.setNitro2Level(nitro2Level);
	}

	private void applyVibrationIfOutsideTheRoad(float deltaTime) {
		// Vibrates every frame while the kart is outside the middle half of the band.
		if (leftRightFactor < 0.25f || leftRightFactor > 0.75f) {
			Application.vibrate(20);
		}
	}

	/**
	 * Returns the new angle as given; the old rotation and navi point are not used.
	 */
	private float clampRotationAngle(float oldRotation, float clampingAngle,
			int currNaviPoint) {
		return clampingAngle;
	}

	@Override
	public boolean isVisible() {
		return Engine.gl.road.isTrackVisible(currentTrackID);
	}

	@Override
	public void serialize(DataOutputStream out) throws IOException {
		// deSerialize does not read this tag, so whoever reads the stream must consume it first.
		out.writeInt(0); // this is human kart!
		serializeBase(out);
	}

	@Override
	public void deSerialize(DataInputStream in) throws IOException {
		deSerializeBase(in);
	}

	/**
	 * Multiplies the top speed in processControls; 1.0 leaves it unchanged.
	 */
	public static float debugVMaxSlowDown = 1.0f;

}
