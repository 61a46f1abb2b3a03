/*
 * Renders a node tree: Render draws all children first, then the node's own indexed triangles,
 * with its texture or with texturing off.
 */
package calsalio.graphic3d;

import calsalio.graphic2d.CGAndroidTexture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A mesh part. The main node of a mesh only holds its submeshes; each submesh is a textured
 * triangle list (interleaved x,y,z,u,v; UVs used as they are, so mesh textures are power-of-two).
 */
public class CGMeshNode {
	public CGAndroidTexture m_pTexture1;
	FloatBuffer m_Vertices;
	ShortBuffer m_Indices;
	CGMeshNode[] m_Sub = new CGMeshNode[0];

	public CGMeshNode GetSubMesh(int i) {
		return m_Sub[i];
	}

	void Render(GL10 gl) {
		for (int i = 0; i < m_Sub.length; i++)
			m_Sub[i].Render(gl);
		// The main node has no indices and only recurses.
		if (m_Indices == null) return;
		if (m_pTexture1 != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			m_pTexture1.Activate();
		} else
			gl.glDisable(GL10.GL_TEXTURE_2D);
		// GL reads from the buffer's current position, so u,v start 3 floats in with a 20-byte
		// (5-float) stride. The position then goes back to 0 for x,y,z.
		m_Vertices.position(3);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 20, m_Vertices);
		m_Vertices.position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 20, m_Vertices);
		gl.glDrawElements(GL10.GL_TRIANGLES, m_Indices.capacity(), GL10.GL_UNSIGNED_SHORT, m_Indices);
		// Texturing is turned back on because other 2D and 3D draws assume it.
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
