/*
 * Transforms four local corners through the given matrix, replaces their height and passes the
 * quad to CGBillboard.DrawQuad. Create sets the size for all later Render calls.
 */
package calsalio.graphic3d;

import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

/**
 * Blob shadow: a textured w x l rectangle in an object's local x/z plane, placed by the object's
 * matrix and then flattened onto the ground just above the object's origin.
 */
public class CGShadowPlanar {
	private static float m_fW = 1, m_fL = 1;
	private static final float[] m_Quad = new float[12], m_P = new float[3];
	/**
	 * A shared scratch matrix and arrays, so Render allocates nothing per call.
	 */
	private static final MatrixF44 m_Mat = new MatrixF44();

	public static void Init() {
		CGBillboard.Init();
	}

	public static void Create(float w, float l) {
		m_fW = w;
		m_fL = l;
	}

	public static void Render(CGAndroidTexture t, float[] m) {
		m_Mat.set(m);
		for (int i = 0; i < 4; i++) {
			// The corners are (+w/2,+l/2), (-w/2,+l/2), (+w/2,-l/2), (-w/2,-l/2), in the strip
			// order DrawQuad takes.
			m_P[0] = (i & 1) == 0 ? m_fW / 2 : -m_fW / 2;
			m_P[1] = 0;
			m_P[2] = i < 2 ? m_fL / 2 : -m_fL / 2;
			m_Mat.transformPoint(m_P, m_P);
			m_Quad[i*3] = m_P[0];
			// Every corner gets the matrix translation y plus 0.05, which flattens any tilt of the
			// object.
			m_Quad[i*3+1] = m[13] + 0.05f;
			m_Quad[i*3+2] = m_P[2];
		}
		CGBillboard.DrawQuad(OpenGLRenderer.GL, t, m_Quad);
	}
}
