/*
 * Caches meshes in a static Hashtable keyed by file name, so every CGObject made from the same
 * file shares one CGMesh. Init empties the cache; objects created before keep their meshes.
 */
package calsalio.graphic3d;

import calsalio.core.Log;

import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Cache of loaded meshes by file name (assets root, e.g. "AA_DRIVE.G").
 */
public class CGMeshManager {
	private static Hashtable m_Meshes = new Hashtable();

	public static void Init() {
		m_Meshes.clear();
	}

	/**
	 * The cached mesh, else loads it; null when the file is missing or corrupt.
	 */
	static CGMesh GetMesh(String name) {
		CGMesh mesh = (CGMesh) m_Meshes.get(name);
		if (mesh != null) return mesh;
		InputStream is = FileManager.OpenFile(name);
		// Missing files and failed loads are not cached, so each later request tries again.
		if (is == null) return null;
		try {
			mesh = CGMesh.Load(new DataInputStream(new BufferedInputStream(is)));
			m_Meshes.put(name, mesh);
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "Mesh " + name + " is corrupt: " + e);
		}
		// The stream is closed whether or not the load succeeded; a failure to close is ignored.
		try {
			is.close();
		} catch (Exception e) {
		}
		return mesh;
	}
}
