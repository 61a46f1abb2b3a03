/*
 * Init fills the arrays. Step moves every drop down and left at its own speed and respawns it
 * above the top once it passes the bottom, and Render draws each drop as a line in one fixed
 * colour. Step and Render need Init first.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;

import java.util.Random;

/**
 * Screen-space rain for the 2D pass: falling slanted streaks. Drop positions are kept as
 * fractions of the screen, so the screen size is read only when drawing.
 */
public class CGRainSystem {
	private static final float LENGTH = 0.06f, SLANT = 0.15f;
	private float[] x, y, speed;
	private final Random rnd = new Random();

	public void Init(int numDrops) {
		x = new float[numDrops];
		y = new float[numDrops];
		speed = new float[numDrops];
		for (int i = 0; i < numDrops; i++)
			spawn(i, rnd.nextFloat());
	}

	private void spawn(int i, float startY) {
		// x spreads over 1 + SLANT of the width because drops drift left by SLANT per screen
		// height fallen, so drops that start off the right edge still cross the screen.
		x[i] = rnd.nextFloat() * (1 + SLANT);
		y[i] = startY;
		speed[i] = 1.2f + rnd.nextFloat();	// screen heights per second
	}

	public void Step(float seconds) {
		for (int i = 0; i < x.length; i++) {
			y[i] += speed[i] * seconds;
			x[i] -= speed[i] * seconds * SLANT;
			// Restarting at -LENGTH makes the streak slide in from above the top edge instead of
			// appearing whole.
			if (y[i] > 1) spawn(i, -LENGTH);
		}
	}

	public void Render() {
		int w = ApplicationData.screenWidth, h = ApplicationData.screenHeight;
		Graphic2D.SetColor(0xA0A8B8);
		for (int i = 0; i < x.length; i++)
			Graphic2D.DrawLine((int) (x[i] * w), (int) (y[i] * h), (int) ((x[i] - LENGTH * SLANT) * w), (int) ((y[i] + LENGTH) * h));
	}
}
