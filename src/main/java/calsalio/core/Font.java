/*
 * Draws text in one TrueType face for the GL screen. Each distinct string is rendered once with
 * android.graphics into its own texture. The textures are kept in a least-recently-drawn cache of
 * 128 entries and are drawn through Graphic2D like any other image. The cache is tied to the GL
 * context that was current when it was filled. When OpenGLRenderer.GL changes, the cache is
 * emptied before the next draw.
 */
package calsalio.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A game font: the TrueType face of a .fte asset (assets root, leading "/" stripped) drawn with
 * android.graphics into one texture per string, cached, and put on screen through Graphic2D.
 */
public class Font {
	/**
	 * When a 129th distinct string is cached, the string drawn least recently is evicted and its
	 * texture is deleted.
	 */
	private static final int CACHE_SIZE = 128;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int height;
	private final float baseline;
	/**
	 * Textures belong to the GL context they were made in; a new context empties the cache.
	 */
	private GL11 cacheGL = null;
	/**
	 * The third constructor argument, true, orders entries by access, so each cache.get in
	 * drawString marks that string as recently used.
	 */
	private final LinkedHashMap<String, TextTexture> cache = new LinkedHashMap<String, TextTexture>(16, 0.75f, true) {
		protected boolean removeEldestEntry(Map.Entry<String, TextTexture> e) {
			if (size() <= CACHE_SIZE)
				return false;
			// Deletes through cacheGL, the context the evicted texture was created in.
			e.getValue().delete();
			return true;
		}
	};

	/**
	 * @param fileName Platform font name, e.g. "/kimberly.fte"
	 * @param height line height in pixels
	 * @param color ARGB text colour
	 */
	public Font(String fileName, int height, int color) {
		this.height = height;
		paint.setTypeface(Typeface.createFromAsset(AppActivity.context.getAssets(), fileName.substring(fileName.charAt(0) == '/' ? 1 : 0)));
		paint.setColor(color);
		paint.setTextSize(height);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The text size is chosen so that ascent plus descent fill the line height.
		if (fm.descent - fm.ascent > 0) {
			// Example: if at size 20 the ascent-to-descent span is 25 pixels, the size becomes
			// 20*20/25 = 16, giving a span of about 20 pixels.
			paint.setTextSize(height * height / (fm.descent - fm.ascent));
			fm = paint.getFontMetrics();
		}
		// -ascent puts the top of the tallest glyphs at row 0 of the texture. If the metrics span
		// is zero, 80% of the height is used as the baseline instead.
		baseline = (fm.descent - fm.ascent > 0) ? -fm.ascent : height * 0.8f;
	}

	public int getFontHeight() {
		return height;
	}

	/**
	 * Small gap in pixels used between lines and next to icons.
	 */
	public int getFontSpacing() {
		// Example: height 24 gives 3 pixels; any height under 16 gives the 1-pixel minimum.
		return Math.max(1, height / 8);
	}

	/**
	 * The faces hold every character, so strings need no re-encoding.
	 */
	public String encodeDynamicString(String s) {
		return s;
	}

	public int stringWidth(String s) {
		// Rounded up, so a box placed from this width never clips the last glyph.
		return (int) Math.ceil(paint.measureText(s));
	}

	/**
	 * Draws s with its box (string width x font height) placed by a J2ME anchor.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		if (s == null || s.length() == 0)
			return;
		// Compares by reference. Entries removed by clear() do not go through removeEldestEntry,
		// so no glDeleteTextures call is made for them.
		if (cacheGL != OpenGLRenderer.GL) {
			cache.clear();
			cacheGL = OpenGLRenderer.GL;
		}
		TextTexture t = cache.get(s);
		if (t == null) {
			t = new TextTexture(s);
			cache.put(s, t);
		}
		Graphic2D.DrawImage(t, x, y, anchor);
	}

	/**
	 * One string rendered into a power-of-two RGBA texture, image at the top left.
	 */
	private class TextTexture extends CGAndroidTexture {
		TextTexture(String s) {
			// At least 1 pixel wide, so a string that measures 0 still gets a texture.
			m_nWidth = Math.max(1, stringWidth(s));
			m_nHeight = height;
			// The drawn area is the top-left part of the texture. If FindGoodSizeFor gives 128 for
			// a 100-pixel width, m_fScaleX is 100/128 = 0.78.
			m_nFullWidth = FindGoodSizeFor(m_nWidth);
			m_nFullHeight = FindGoodSizeFor(m_nHeight);
			m_fScaleX = (float) m_nWidth / m_nFullWidth;
			m_fScaleY = (float) m_nHeight / m_nFullHeight;

			Bitmap bm = Bitmap.createBitmap(m_nFullWidth, m_nFullHeight, Bitmap.Config.ARGB_8888);
			new Canvas(bm).drawText(s, 0, baseline, paint);
			// 4 bytes per pixel, matching ARGB_8888 and the GL_RGBA, GL_UNSIGNED_BYTE upload
			// below.
			ByteBuffer b = ByteBuffer.allocate(m_nFullWidth * m_nFullHeight * 4);
			bm.copyPixelsToBuffer(b);
			// copyPixelsToBuffer leaves the position at the end, so it is rewound for glTexImage2D
			// to read from the start.
			b.position(0);
			bm.recycle();

			m_TextureID = new int[1];
			// Must run on the GL thread with this context current, which drawString ensures by
			// being called from Step.
			GL11 gl = OpenGLRenderer.GL;
			gl.glGenTextures(1, m_TextureID, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_TextureID[0]);
			gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nFullWidth, m_nFullHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, b);
			SetName(s);
		}

		void delete() {
			cacheGL.glDeleteTextures(1, m_TextureID, 0);
		}
	}
}
