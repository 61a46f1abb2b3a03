/*
 * Pairs a shared CGMesh with its own 4x4 matrix. Either SetMatrix copies a ready matrix, or the
 * Set* calls store position, scale and angles and Render rebuilds the matrix from them; whichever
 * was called last decides. Render multiplies the matrix onto the camera's modelview for the draw
 * and restores the modelview afterwards.
 */
package calsalio.graphic3d;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One placed instance of a mesh: instances made from the same file share the mesh data but each
 * has its own pose. m_GlobalMatrix (column-major, translation at [12..14]) is the matrix given to
 * SetMatrix, or the pose T*Ry*Rz*S of the Set* calls, built when Render draws it.
 */
public class CGObject {
	public float[] m_GlobalMatrix = new float[16];
	private CGMesh m_pMesh;
	private float m_fX, m_fY, m_fZ, m_fScale = 1, m_fAngleY, m_fAngleZ;
	/**
	 * True when the stored pose fields, not a copied matrix, define m_GlobalMatrix.
	 */
	private boolean m_bPose = false;

	public CGObject() {
		m_GlobalMatrix[0] = m_GlobalMatrix[5] = m_GlobalMatrix[10] = m_GlobalMatrix[15] = 1;
	}

	/**
	 * A new instance of the mesh file, or null when it is missing or corrupt.
	 */
	public static CGObject CreateObject(String name) {
		CGMesh mesh = CGMeshManager.GetMesh(name);
		if (mesh == null) return null;
		CGObject o = new CGObject();
		o.m_pMesh = mesh;
		return o;
	}

	public CGMesh GetMesh() {
		return m_pMesh;
	}

	public void SetMatrix(float[] m) {
		System.arraycopy(m, 0, m_GlobalMatrix, 0, 16);
		// Stops Render from overwriting the copied matrix. A later Set* call switches back and
		// rebuilds from all pose fields, including ones never set (0, and scale 1).
		m_bPose = false;
	}

	public void SetPosition(float x, float y, float z) {
		m_fX = x; m_fY = y; m_fZ = z;
		m_bPose = true;
	}

	public void SetScale(float s) {
		m_fScale = s;
		m_bPose = true;
	}

	public void SetAngleAxisY(float deg) {
		m_fAngleY = deg;
		m_bPose = true;
	}

	public void SetAngleAxisZ(float deg) {
		m_fAngleZ = deg;
		m_bPose = true;
	}

	public void Render() {
		if (m_bPose) {
			double a = Math.toRadians(m_fAngleY), b = Math.toRadians(m_fAngleZ);
			float ca = (float) Math.cos(a), sa = (float) Math.sin(a), cb = (float) Math.cos(b), sb = (float) Math.sin(b), s = m_fScale;
			float[] m = m_GlobalMatrix;
			// For example, angleY 90, angleZ 0 and scale 1 give column 0 = (0,0,-1) and column 2 =
			// (1,0,0), so local x turns to world -z.
			m[0] = ca*cb*s;  m[1] = sb*s; m[2] = -sa*cb*s; m[3] = 0;
			m[4] = -ca*sb*s; m[5] = cb*s; m[6] = sa*sb*s;  m[7] = 0;
			m[8] = sa*s;     m[9] = 0;    m[10] = ca*s;    m[11] = 0;
			m[12] = m_fX;    m[13] = m_fY; m[14] = m_fZ;   m[15] = 1;
		}
		// The matrix above is built even for an object without a mesh.
		if (m_pMesh == null) return;
		GL10 gl = OpenGLRenderer.GL;
		CGCamera.Begin3D();
		// The push and pop keep the camera's modelview for the next object.
		gl.glPushMatrix();
		gl.glMultMatrixf(m_GlobalMatrix, 0);
		m_pMesh.m_pMain.Render(gl);
		gl.glPopMatrix();
	}
}
