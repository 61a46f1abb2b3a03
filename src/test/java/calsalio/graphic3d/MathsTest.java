/*
 * Plain JUnit checks, without Robolectric, of MatrixF44 composition order, transforms and inverse,
 * and of CGCamera.World2Screen. Matrices are GL's column-major 16 floats, with the translation in
 * elements 12..14.
 */
package calsalio.graphic3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Matrix and camera maths that collision, shadows and lens flares rest on. */
public class MathsTest {
	/**
	 * Tolerance for the float comparisons.
	 */
	private static final float E = 1e-4f;

	/** A track placement: turn 90 degrees about Y, then move to (100, 0, -40). */
	private static MatrixF44 placement() {
		MatrixF44 m = new MatrixF44();
		// The columns are the x axis (0, 0, -1), the y axis (0, 1, 0), the z axis (1, 0, 0), then
		// the translation (100, 0, -40). A point's local z therefore becomes world x.
		m.set(new float[] {0, 0, -1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 100, 0, -40, 1});
		return m;
	}

	@Test
	public void composeAndTransformFollowGlColumnMajorOrder() {
		MatrixF44 m = new MatrixF44();
		m.postTranslate(1, 2, 3);
		m.postScale(2, 2, 2);
		float[] p = {1, 1, 1};
		m.transformPoint(p, p);
		assertArrayEquals(new float[] {3, 4, 5}, p, E);	// scale first, then translate
		// Post-scaling leaves the translation x at 1.
		assertEquals(1, m.get()[12], E);

		MatrixF44 c = placement();
		MatrixF44 t = new MatrixF44();
		t.postTranslate(-48, 0, 7.7f);
		c.postMultiply(t);	// the end of a straight's right edge, in world space
		c.transformPoint(new float[] {0, 0, 0}, p);
		// Worked: local (-48, 0, 7.7) gives x = 7.7 + 100 = 107.7 and z = 48 - 40 = 8.
		assertArrayEquals(new float[] {107.7f, 0, 8}, p, E);
	}

	@Test
	public void invertUndoesThePlacement() {
		MatrixF44 inv = placement();
		inv.invert();
		float[] band = {-48, 0, -6.3f}, world = new float[3], back = new float[3];
		placement().transformPoint(band, world);
		inv.transformPoint(world, back);
		// A band point sent through placement and then its inverse comes back within E.
		assertArrayEquals(band, back, E);

		MatrixF44 id = placement();
		id.postMultiply(inv);
		// placement times its inverse must be the identity.
		assertArrayEquals(new MatrixF44().get(), id.get(), E);
	}

	@Test
	public void world2ScreenInFrontOfAndBehindTheCamera() {
		// The camera at (0, 3, 10) looks 10 units down -Z at (0, 3, 0), so the target must land at
		// the centre of 800x480.
		CGCamera.m_nViewDX = 800;
		CGCamera.m_nViewDY = 480;
		CGCamera.SetAspect(800f / 480);
		CGCamera.SetFOV(45);
		CGCamera.SetNearPlane(0.1f);
		CGCamera.SetFarPlane(1000);
		CGCamera.m_fCameraX = 0; CGCamera.m_fCameraY = 3; CGCamera.m_fCameraZ = 10;
		CGCamera.m_fTargetX = 0; CGCamera.m_fTargetY = 3; CGCamera.m_fTargetZ = 0;
		CGCamera.SetupCamera(null);

		float[] out = new float[4];
		CGCamera.World2Screen(0, 3, 0, out);
		assertEquals(400, out[0], 0.01f);
		assertEquals(240, out[1], 0.01f);
		// out[2] is depth, within [0, 1] for a point in front.
		assertTrue(out[2] >= 0 && out[2] <= 1);

		CGCamera.World2Screen(2, 5, 0, out);	// right of and above the target
		assertTrue(out[0] > 400 && out[1] < 240 && out[2] >= 0);
		// 45 degree vertical FOV: y = 3 + 10*tan(22.5) sits on the top edge
		CGCamera.World2Screen(0, 3 + 10 * (float) Math.tan(Math.toRadians(22.5)), 0, out);
		// Screen y grows downward, so the top edge is 0.
		assertEquals(0, out[1], 0.01f);

		CGCamera.World2Screen(0, 3, 20, out);	// behind the eye
		// Behind the eye the depth goes negative.
		assertTrue(out[2] < 0);
	}
}
