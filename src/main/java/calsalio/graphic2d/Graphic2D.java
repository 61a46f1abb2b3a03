/*
 * Keeps one static 2D state (view size, clip, colour and line width) and draws through shared
 * direct buffers. Prepare2DView sets that state and calls Apply2D, which loads a y-down
 * orthographic projection and clears CGCamera.m_b3DView. Every draw goes through Begin, which runs
 * Apply2D again only when the camera has loaded a 3D view since. Images go through Quad using the
 * texture's own UV mapping; rectangles and lines go through Untextured with the current colour.
 * Create stores a quad that Render draws later.
 */
package calsalio.graphic2d;

import calsalio.core.ApplicationData;
import calsalio.graphic3d.CGCamera;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * J2ME Graphics-style 2D drawing on GL ES 1.x in screen pixels (top-left origin, y down). Anchors
 * are the J2ME ones; a missing horizontal bit means LEFT and a missing vertical bit TOP. The clip
 * replaces the previous one, as in J2ME. A draw after 3D drawing sets the 2D view up again.
 */
public class Graphic2D {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	/**
	 * View size from the last Prepare2DView; the projection, the full-screen clip test and the
	 * scissor flip all use it.
	 */
	private static int m_nW, m_nH;
	/**
	 * The current clip is kept so Apply2D can restore it after a 3D pass has turned the scissor
	 * off.
	 */
	private static int m_nClipX, m_nClipY, m_nClipW, m_nClipH;
	private static float m_fR = 1, m_fG = 1, m_fB = 1, m_fLineWidth = 1;
	/**
	 * The quad stored by Create for Render, in pixels and raw texture coordinates.
	 */
	private static float m_fSX1, m_fSY1, m_fSU1, m_fSV1, m_fSX2, m_fSY2, m_fSU2, m_fSV2;
	/**
	 * Each holds eight floats, one four-vertex 2D strip. Every draw reuses them and rewinds them
	 * to 0 after filling, because GL reads from the buffer's position.
	 */
	private static final FloatBuffer m_Pos = Buffer(), m_UV = Buffer();

	/**
	 * The buffers are direct and in native order, as the GL pointer calls need; 32 bytes hold 8
	 * floats.
	 */
	private static FloatBuffer Buffer() {
		return ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Starts 2D drawing in a w x h view: clip to the whole view, colour white, line width 1.
	 */
	public static void Prepare2DView(int w, int h) {
		m_nW = w;
		m_nH = h;
		m_fR = m_fG = m_fB = 1;
		m_fLineWidth = 1;
		m_nClipX = m_nClipY = 0;
		m_nClipW = w;
		m_nClipH = h;
		Apply2D();
	}

	private static void Apply2D() {
		GL10 gl = OpenGLRenderer.GL;
		gl.glViewport(0, 0, m_nW, m_nH);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so y grows downward in pixels from the top-left corner.
		gl.glOrthof(0, m_nW, m_nH, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);	// bitmaps upload premultiplied
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glLineWidth(m_fLineWidth);
		// Marks the 2D view as loaded, so Begin skips this setup until 3D drawing sets the flag
		// again.
		CGCamera.m_b3DView = false;
		// Re-applies the stored clip, since the camera's 3D setup disables the scissor.
		SetClip(m_nClipX, m_nClipY, m_nClipW, m_nClipH);
	}

	/**
	 * Every draw calls this first; it does nothing extra while the 2D view is still loaded.
	 */
	private static GL10 Begin() {
		if (CGCamera.m_b3DView) Apply2D();
		return OpenGLRenderer.GL;
	}

	/**
	 * HCENTER wins over RIGHT when both are set, and halving uses integer division. For example,
	 * x=100, w=31 with HCENTER gives 85.
	 */
	static int AnchorX(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	static int AnchorY(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/**
	 * Draws the image at its own size, white (the colour does not tint images); null draws nothing.
	 */
	public static void DrawImage(CGAndroidTexture t, int x, int y, int anchor) {
		if (t == null) return;
		int w = t.GetWidth(), h = t.GetHeight();
		x = AnchorX(x, w, anchor);
		y = AnchorY(y, h, anchor);
		Quad(t, x, y, x + w, y + h, 0, 0, t.GetU(1), t.GetV(1));
	}

	/**
	 * Stretches the image over the corners (x1,y1)-(x2,y2).
	 */
	public static void DrawImage(CGAndroidTexture t, int x1, int y1, int x2, int y2) {
		if (t == null) return;
		Quad(t, x1, y1, x2, y2, 0, 0, t.GetU(1), t.GetV(1));
	}

	/**
	 * J2ME drawRegion with TRANS_NONE: the part of the region outside the image is clamped to its
	 * edge, the rest stretched over the sw x sh destination.
	 */
	public static void DrawRegion(CGAndroidTexture t, int sx, int sy, int sw, int sh, int transform, int dx, int dy, int anchor) {
		if (t == null) return;
		float w = t.GetWidth(), h = t.GetHeight();
		dx = AnchorX(dx, sw, anchor);
		dy = AnchorY(dy, sh, anchor);
		// Source pixels become fractions of the image, clamped at 1. For example, on a 64-wide
		// image sx=48, sw=32 maps u from 0.75 to 1, so the last 16 pixels stretch over the full
		// 32-pixel width.
		Quad(t, dx, dy, dx + sw, dy + sh, t.GetU(Math.min(sx / w, 1)), t.GetV(Math.min(sy / h, 1)),
				t.GetU(Math.min((sx + sw) / w, 1)), t.GetV(Math.min((sy + sh) / h, 1)));
	}

	private static void Quad(CGAndroidTexture t, float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2) {
		GL10 gl = Begin();
		// The strip order is top-left, top-right, bottom-left, bottom-right, which gives two
		// triangles that cover the rectangle.
		m_Pos.put(x1).put(y1).put(x2).put(y1).put(x1).put(y2).put(x2).put(y2).position(0);
		m_UV.put(u1).put(v1).put(u2).put(v1).put(u1).put(v2).put(u2).put(v2).position(0);
		t.Activate();
		// White, so the texture is drawn unchanged whatever SetColor holds.
		gl.glColor4f(1, 1, 1, 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Pos);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_UV);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * RGB colour for FillRect and DrawLine; the top byte is ignored, everything is opaque.
	 */
	public static void SetColor(int rgb) {
		// For example, 0xFF8000 gives r=1, g=128/255 (about 0.5) and b=0.
		m_fR = ((rgb >> 16) & 255) / 255f;
		m_fG = ((rgb >> 8) & 255) / 255f;
		m_fB = (rgb & 255) / 255f;
	}

	public static void FillRect(int x, int y, int w, int h) {
		m_Pos.put(x).put(y).put(x + w).put(y).put(x).put(y + h).put(x + w).put(y + h).position(0);
		Untextured(GL10.GL_TRIANGLE_STRIP, 4);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2) {
		// The half-pixel offset puts a thin line on pixel centres rather than on the edges between
		// pixels.
		m_Pos.put(x1 + 0.5f).put(y1 + 0.5f).put(x2 + 0.5f).put(y2 + 0.5f).position(0);
		Untextured(GL10.GL_LINES, 2);
	}

	private static void Untextured(int mode, int n) {
		GL10 gl = Begin();
		// Texturing is turned off so the colour alone fills. Texturing and white are restored
		// afterwards because image drawing and 3D rendering expect them.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(m_fR, m_fG, m_fB, 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Pos);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_UV);
		gl.glDrawArrays(mode, 0, n);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Stored so Apply2D applies it again after a 3D pass; it also takes effect at once.
	 */
	public static void setLineWidth(float w) {
		m_fLineWidth = w;
		OpenGLRenderer.GL.glLineWidth(w);
	}

	/**
	 * Replaces the clip rectangle (no intersection, as J2ME setClip).
	 */
	public static void SetClip(int x, int y, int w, int h) {
		m_nClipX = x;
		m_nClipY = y;
		m_nClipW = w;
		m_nClipH = h;
		if (CGCamera.m_b3DView) return;	// applied with the next 2D view
		GL10 gl = OpenGLRenderer.GL;
		// A clip covering the whole view disables the scissor instead of setting a full-screen
		// box.
		if (x <= 0 && y <= 0 && x + w >= m_nW && y + h >= m_nH)
			gl.glDisable(GL10.GL_SCISSOR_TEST);
		else {
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			// GL's scissor origin is bottom-left, so y is flipped: in a 480-high view, y=100 with
			// h=50 gives 330. Negative sizes become 0, which hides everything.
			gl.glScissor(x, m_nH - y - Math.max(h, 0), Math.max(w, 0), Math.max(h, 0));
		}
	}

	public static int GetClipX() {
		return m_nClipX;
	}

	public static int GetClipY() {
		return m_nClipY;
	}

	public static int GetClipWidth() {
		return m_nClipW;
	}

	public static int GetClipHeight() {
		return m_nClipH;
	}

	/**
	 * Debug text (FPS) in the default font.
	 */
	public static void DrawDebugString(String s, int x, int y, int anchor) {
		ApplicationData.defaultFont.drawString(s, x, y, anchor);
	}

	/**
	 * Stores the screen-space quad (x1,y1)-(x2,y2) with texture coordinates (u1,v1)-(u2,v2) for
	 * Render; u beyond 1 repeats (GL_REPEAT), so the texture needs a power-of-two width.
	 */
	public static void Create(float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2) {
		m_fSX1 = x1; m_fSY1 = y1; m_fSU1 = u1; m_fSV1 = v1;
		m_fSX2 = x2; m_fSY2 = y2; m_fSU2 = u2; m_fSV2 = v2;
	}

	/**
	 * Draws the quad last given to Create; the stored u and v go through the texture's own
	 * mapping.
	 */
	public static void Render(CGAndroidTexture t) {
		if (t == null) return;
		Quad(t, m_fSX1, m_fSY1, m_fSX2, m_fSY2, t.GetU(m_fSU1), t.GetV(m_fSV1), t.GetU(m_fSU2), t.GetV(m_fSV2));
	}
}
