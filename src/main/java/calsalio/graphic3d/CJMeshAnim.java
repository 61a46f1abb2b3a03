/*
 * Holds frame objects loaded by init or init5 and picks one from a normalised time.
 * getCurrentFrameMesh records the chosen index for getCurrentFrameID.
 */
package calsalio.graphic3d;

import java.util.Vector;

/**
 * Mesh frame animation: frames are the files prefix+1+".G", prefix+2+".G", ... spread evenly over
 * the time 0..MAX (the 3D twin of gui.MenuAnimationElement).
 */
public class CJMeshAnim {
	protected static final float MAX = 1.0f;
	protected Vector m_Frames = new Vector();
	protected int m_nFrameID = 0;

	/**
	 * Loads frames 1, 2, 3 ... until the first missing file.
	 */
	public void init(String prefix) {
		// add does the work, and the loop stops when it returns false. A gap therefore ends the
		// list: if file 3 is missing, frames after it are never loaded.
		for (int i = 1; add(prefix + i + ".G"); i++);
	}

	/**
	 * Loads frames 1 to 5 (missing ones are skipped).
	 */
	public void init5(String prefix) {
		for (int i = 1; i <= 5; i++)
			add(prefix + i + ".G");
	}

	private boolean add(String name) {
		CGObject o = CGObject.CreateObject(name);
		if (o != null) m_Frames.addElement(o);
		return o != null;
	}

	/**
	 * Frame (n-1)*t/MAX with t clamped to 0..MAX, so the last frame is held from MAX on; null
	 * without frames.
	 */
	public CGObject getCurrentFrameMesh(float t) {
		if (t > MAX) t = MAX;
		if (t < 0) t = 0;
		// The index is truncated: with 5 frames, t=0.5 gives index 2 and t=0.99 gives 3; only t at
		// MAX reaches index 4.
		return getFrame((int) ((m_Frames.size() - 1) * t / MAX));
	}

	protected CGObject getFrame(int id) {
		if (m_Frames.isEmpty()) {
			m_nFrameID = 0;
			return null;
		}
		m_nFrameID = id;
		return (CGObject) m_Frames.elementAt(id);
	}

	public int getCurrentFrameID() {
		return m_nFrameID;
	}

	public int getNumFrames() {
		return m_Frames.size();
	}
}
