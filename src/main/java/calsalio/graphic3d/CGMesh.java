/*
 * Reads a mesh from a data stream into one main node whose submeshes each own a texture, a vertex
 * buffer and an index buffer. Load reads everything before returning. Any read or size error
 * propagates as an exception, which CGMeshManager reports as a corrupt file.
 */
package calsalio.graphic3d;

import calsalio.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Mesh data loaded from a .G file, shared by every CGObject made from that file. Layout
 * (big-endian): int nSub; per submesh: int texLen + texLen bytes of texture name (0 = none,
 * loaded through TextureManager), int nVert, nVert * (x,y,z,u,v) floats, int nIdx, nIdx shorts
 * (triangle list, front faces clockwise).
 */
public class CGMesh {
	CGMeshNode m_pMain = new CGMeshNode();

	public CGMeshNode GetMainMesh() {
		return m_pMain;
	}

	static CGMesh Load(DataInputStream d) throws IOException {
		CGMesh mesh = new CGMesh();
		// A negative count throws, and a truncated file throws EOFException, so nothing
		// half-loaded is returned.
		CGMeshNode[] sub = new CGMeshNode[d.readInt()];
		for (int s = 0; s < sub.length; s++) {
			CGMeshNode n = sub[s] = new CGMeshNode();
			byte[] name = new byte[d.readInt()];
			d.readFully(name);
			// The name bytes use the platform default charset. The texture is shared through
			// TextureManager and is null when its file is missing.
			if (name.length > 0) n.m_pTexture1 = TextureManager.CreateAndroidTexture(new String(name));
			float[] v = new float[d.readInt() * 5];
			for (int i = 0; i < v.length; i++)
				v[i] = d.readFloat();
			short[] idx = new short[d.readInt()];
			for (int i = 0; i < idx.length; i++)
				idx[i] = d.readShort();
			// GL pointer calls read direct native-order buffers; each float takes 4 bytes and each
			// index 2.
			n.m_Vertices = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			n.m_Vertices.put(v).position(0);
			n.m_Indices = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
			// Indices read as signed shorts keep their bit pattern, and CGMeshNode draws them as
			// unsigned.
			n.m_Indices.put(idx).position(0);
		}
		mesh.m_pMain.m_Sub = sub;
		return mesh;
	}
}
