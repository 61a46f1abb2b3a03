/*
 * Builds camera-facing squares from the right and up axes stored in CGCamera.m_V. DrawQuad draws
 * these and any other world-space quad, and CGShadowPlanar uses it too. Create sets a size shared
 * by all later Render calls, and Init allocates the buffers lazily. DrawQuad reloads the camera if
 * a 2D view replaced it, and leaves the 3D state as CGCamera.Apply sets it.
 */
package calsalio.graphic3d;

import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Camera-facing textured square in the 3D scene (smoke particles). Its axes come from the view
 * matrix CGCamera computed.
 */
public class CGBillboard {
	private static float m_fHalf = 0.5f;
	private static FloatBuffer m_Pos, m_UV;
	private static final float[] m_Quad = new float[12];

	public static void Init() {
		if (m_Pos != null) return;
		m_Pos = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
		m_UV = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Side length of the following Renders.
	 */
	public static void Create(float size) {
		m_fHalf = size / 2;
	}

	public static void Render(CGAndroidTexture t, float x, float y, float z, float r, float g, float b, float a) {
		float[] v = CGCamera.m_V, q = m_Quad;
		// Rows 0 and 1 of the column-major view matrix are the camera's right and up axes in world
		// space, scaled here to half the side.
		float rx = v[0]*m_fHalf, ry = v[4]*m_fHalf, rz = v[8]*m_fHalf;
		float ux = v[1]*m_fHalf, uy = v[5]*m_fHalf, uz = v[9]*m_fHalf;
		for (int i = 0; i < 4; i++) {
			// For i=0..3 this gives (-right,+up), (+right,+up), (-right,-up), (+right,-up), the
			// strip order DrawQuad expects.
			float sr = (i & 1) == 0 ? -1 : 1, su = i < 2 ? 1 : -1;
			q[i*3] = x + sr*rx + su*ux;
			q[i*3+1] = y + sr*ry + su*uy;
			q[i*3+2] = z + sr*rz + su*uz;
		}
		GL10 gl = OpenGLRenderer.GL;
		gl.glColor4f(r*a, g*a, b*a, a);	// textures are premultiplied
		DrawQuad(gl, t, q);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Draws the world-space strip q (4 corners: top-left, top-right, bottom-left, bottom-right of
	 * the texture) blended, without depth writes or culling.
	 */
	static void DrawQuad(GL10 gl, CGAndroidTexture t, float[] q) {
		if (t == null) return;
		Init();
		CGCamera.Begin3D();
		// Only the image part of the padded texture is mapped; the vertical fraction is held in w.
		float u = Pot(t.GetWidth()), w = Pot(t.GetHeight());
		m_UV.put(0).put(0).put(u).put(0).put(0).put(w).put(u).put(w).position(0);
		m_Pos.put(q).position(0);
		t.Activate();
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Depth writes are off so that overlapping transparent quads do not cut each other out.
		gl.glDepthMask(false);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_Pos);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_UV);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDepthMask(true);
		// Back to the state CGCamera.Apply sets: blending off and culling on.
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_CULL_FACE);
	}

	/**
	 * The part of the power-of-two padded texture that the image covers (as CGAndroidTexture pads).
	 */
	private static float Pot(int s) {
		// Starts at 2, so sizes 1 and 2 both pad to 2. For example, 48 pads to 64, giving 0.75.
		int p = 2;
		while (p < s) p <<= 1;
		return (float) s / p;
	}
}
