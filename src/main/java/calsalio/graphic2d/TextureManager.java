/*
 * Maps names to CGAndroidTexture objects in one Hashtable so each file loads once; the three
 * create variants differ only in the keep and filtered flags. Init is run on the GL thread for
 * each new surface: it records that thread and clears every texture. Deleting frees the GL name
 * but leaves the entry registered, so later lookups return the same object.
 */
package calsalio.graphic2d;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Registry of the loaded textures by file name (relative to the resolution folder). A texture is
 * loaded once and shared; a cleared texture (after a context loss, ClearAndroidTextures or
 * DeleteAndroidTexture) stays registered and reloads itself when next activated.
 */
public class TextureManager {
	private static Hashtable m_Textures = new Hashtable();
	/**
	 * Null until the first Init; before then, a texture is never cleared after loading.
	 */
	private static Thread m_GLThread = null;

	/**
	 * Called on the GL thread for every new surface: the old GL textures are gone, so every
	 * texture is cleared and reloads on its next use.
	 */
	public static void Init() {
		m_GLThread = Thread.currentThread();
		for (Enumeration e = m_Textures.elements(); e.hasMoreElements();)
			((CGAndroidTexture) e.nextElement()).Clear();
	}

	public static CGAndroidTexture CreateAndroidTexture(String name) {
		return Create(name, false, false);
	}

	/**
	 * keep: ClearAndroidTextures leaves the texture alone.
	 */
	public static CGAndroidTexture CreateAndroidTexture(String name, boolean keep) {
		return Create(name, keep, false);
	}

	public static CGAndroidTexture CreateAndroidTextureAA(String name) {
		return Create(name, false, true);
	}

	/**
	 * The registered texture, else a newly loaded one; null for a null name or a missing file.
	 */
	private static CGAndroidTexture Create(String name, boolean keep, boolean filtered) {
		if (name == null) return null;
		CGAndroidTexture t = (CGAndroidTexture) m_Textures.get(name);
		if (t == null) {
			t = new CGAndroidTexture();
			// A failed load is not registered, so the next request tries the file again.
			if ((filtered ? t.LoadFilteredTexture(name) : t.LoadTexture(name)) == 0) return null;
			// Off the GL thread (screen restore in onResume) the upload went nowhere: the sizes are
			// known, and the texture uploads again on the GL thread when activated.
			if (m_GLThread != null && Thread.currentThread() != m_GLThread) t.Clear();
			m_Textures.put(name, t);
		}
		// The OR keeps the flag once any caller has asked for it; a later call without keep never
		// clears it.
		t.m_bNotDelete |= keep;
		return t;
	}

	/**
	 * Frees the GL texture; null is ignored.
	 */
	public static void DeleteAndroidTexture(CGAndroidTexture t) {
		if (t == null) return;
		// Skipped when the texture holds no GL name array.
		if (t.m_TextureID != null) OpenGLRenderer.GL.glDeleteTextures(1, t.m_TextureID, 0);
		t.Clear();
	}

	/**
	 * Frees every texture not created with keep.
	 */
	public static void ClearAndroidTextures() {
		for (Enumeration e = m_Textures.elements(); e.hasMoreElements();) {
			CGAndroidTexture t = (CGAndroidTexture) e.nextElement();
			if (!t.m_bNotDelete) DeleteAndroidTexture(t);
		}
	}
}
