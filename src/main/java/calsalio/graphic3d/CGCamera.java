/*
 * Holds the camera in static fields that callers set before SetupCamera, which turns them into the
 * column-major matrices m_P and m_V. Apply loads those into GL and sets m_b3DView. Graphic2D
 * clears the flag when it takes over. Begin3D, called by billboards, shadows and objects, then
 * reloads the stored matrices without recomputing them. World2Screen uses the same matrices on the
 * CPU, so it reflects the last SetupCamera call.
 */
package calsalio.graphic3d;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The static 3D camera: eye, look-at point (up is +Y) and a perspective lens. SetupCamera builds
 * the projection and view matrices in Java (World2Screen and billboards use them) and loads them
 * into GL when it is given one.
 */
public class CGCamera {
	/**
	 * Viewport size in pixels; it is also the fallback aspect and the range World2Screen maps to.
	 */
	public static int m_nViewDX, m_nViewDY;
	public static float m_fCameraX, m_fCameraY, m_fCameraZ;
	public static float m_fTargetX, m_fTargetY, m_fTargetZ;

	/**
	 * False after Graphic2D set up its 2D view: 3D drawing then loads the stored camera again.
	 */
	public static boolean m_b3DView = false;

	/**
	 * FOV is in degrees; an aspect of 0 means it is taken from the viewport.
	 */
	private static float m_fFOV = 45, m_fNear = 10, m_fFar = 1000, m_fAspect = 0;
	/** Projection and view, column-major. */
	static final float[] m_P = new float[16], m_V = new float[16];

	public static void SetFOV(float deg) {
		m_fFOV = deg;
	}

	public static void SetNearPlane(float d) {
		m_fNear = d;
	}

	public static void SetFarPlane(float d) {
		m_fFar = d;
	}

	public static void SetAspect(float a) {
		m_fAspect = a;
	}

	/**
	 * Computes gluPerspective and gluLookAt matrices; the aspect is the one set, else the view's.
	 * With gl != null they are loaded and the 3D state (depth test, culling, no blend, no scissor)
	 * is set.
	 */
	public static void SetupCamera(GL10 gl) {
		// For example, an 800x480 view with no aspect set gives 1.667; a zero height falls back to
		// 1.
		float a = m_fAspect > 0 ? m_fAspect : m_nViewDY > 0 ? (float) m_nViewDX / m_nViewDY : 1;
		// The cotangent of half the vertical FOV; 45 degrees gives about 2.414.
		float f = 1 / (float) Math.tan(Math.toRadians(m_fFOV) / 2);
		java.util.Arrays.fill(m_P, 0);
		m_P[0] = f / a;
		m_P[5] = f;
		// Maps eye z from -near to -far onto -1..1. With near 10 and far 1000, a point 10 units
		// ahead ends at depth 0 after World2Screen's remap.
		m_P[10] = (m_fFar + m_fNear) / (m_fNear - m_fFar);
		m_P[11] = -1;
		m_P[14] = 2 * m_fFar * m_fNear / (m_fNear - m_fFar);

		float fx = m_fTargetX - m_fCameraX, fy = m_fTargetY - m_fCameraY, fz = m_fTargetZ - m_fCameraZ;
		float l = (float) Math.sqrt(fx*fx + fy*fy + fz*fz);
		if (l < 1e-6f) { fx = 0; fy = 0; fz = -1; l = 1; }	// eye on the target: look along -Z
		fx /= l; fy /= l; fz /= l;
		float sx = -fz, sz = fx;	// side = forward x up(0,1,0)
		l = (float) Math.sqrt(sx*sx + sz*sz);
		if (l < 1e-6f) { sx = 1; sz = 0; l = 1; }	// looking straight up or down
		sx /= l; sz /= l;
		// Up = side x forward; it is already unit length because both vectors are unit and
		// perpendicular.
		float ux = -sz*fy, uy = sz*fx - sx*fz, uz = sx*fy;
		// The rotation rows are side, up and minus forward, so the camera looks down its own -Z.
		m_V[0] = sx; m_V[4] = 0;  m_V[8] = sz;
		m_V[1] = ux; m_V[5] = uy; m_V[9] = uz;
		m_V[2] = -fx; m_V[6] = -fy; m_V[10] = -fz;
		m_V[3] = m_V[7] = m_V[11] = 0;
		// The translation is minus the rotated eye; row 2 is -forward, so its term becomes plus.
		m_V[12] = -(sx*m_fCameraX + sz*m_fCameraZ);
		m_V[13] = -(ux*m_fCameraX + uy*m_fCameraY + uz*m_fCameraZ);
		m_V[14] = fx*m_fCameraX + fy*m_fCameraY + fz*m_fCameraZ;
		m_V[15] = 1;
		if (gl != null) Apply(gl);
	}

	private static void Apply(GL10 gl) {
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(m_P, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(m_V, 0);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The 3D pass ignores the 2D clip; Graphic2D restores it with the next 2D view.
		gl.glDisable(GL10.GL_SCISSOR_TEST);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Lets Begin3D and Graphic2D's Begin skip repeated setup until the other side draws.
		m_b3DView = true;
	}

	/**
	 * Called before 3D drawing: reloads the last camera if a 2D view replaced it (the paused race
	 * draws 3D without a new SetupCamera).
	 */
	static void Begin3D() {
		if (!m_b3DView) Apply(OpenGLRenderer.GL);
	}

	/**
	 * Projects a world point: out[0], out[1] = screen pixels (top-left origin, as Graphic2D),
	 * out[2] = depth 0..1 in front of the camera, or -1 when the point is behind it.
	 */
	public static void World2Screen(float x, float y, float z, float[] out) {
		float[] v = m_V, p = m_P;
		float ex = v[0]*x + v[4]*y + v[8]*z + v[12];
		float ey = v[1]*x + v[5]*y + v[9]*z + v[13];
		float ez = v[2]*x + v[6]*y + v[10]*z + v[14];
		// With this projection cw equals -ez, the distance ahead of the camera.
		float cw = p[3]*ex + p[7]*ey + p[11]*ez + p[15];
		// Points on or behind the eye plane are not projected; out[0] and out[1] keep their old
		// values.
		if (cw <= 0) {
			out[2] = -1;
			return;
		}
		out[0] = ((p[0]*ex + p[4]*ey + p[8]*ez + p[12]) / cw + 1) * 0.5f * m_nViewDX;
		// Y is flipped to the top-left pixel origin; a point on the view axis lands at (viewDX/2,
		// viewDY/2).
		out[1] = (1 - (p[1]*ex + p[5]*ey + p[9]*ez + p[13]) / cw) * 0.5f * m_nViewDY;
		out[2] = ((p[2]*ex + p[6]*ey + p[10]*ez + p[14]) / cw + 1) * 0.5f;
	}
}
