/*
 * Robolectric tests over StubGL, with CGMeshManager.Init run before each test. Objects made from
 * one mesh file share the mesh but keep their own matrices, and Render builds the global matrix
 * from position, Y angle and scale. Animations pick frames by time or by tilt.
 */
package calsalio.graphic3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import calsalio.engine.AngleAnimMesh;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.StubGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mesh instances read from the asset files, and the choice of animation frames. */
@RunWith(RobolectricTestRunner.class)
public class MeshTest {
	@Before
	public void setUp() {
		OpenGLRenderer.GL = StubGL.create();
		AppActivity.context = RuntimeEnvironment.getApplication();
		CGMeshManager.Init();
	}

	@Test
	public void instancesOfOneMeshMoveIndependently() {
		CGObject a = CGObject.CreateObject("AA_100_0_1_500_SST.G"), b = CGObject.CreateObject("AA_100_0_1_500_SST.G");
		assertNotSame(a, b);
		// Both instances share one loaded mesh.
		assertSame(a.GetMesh(), b.GetMesh());
		float[] m = new MatrixF44().get().clone();
		// Element 12 is the x translation. The same array is reused for b, so the test requires
		// SetMatrix to keep its own values for a to stay at 5.
		m[12] = 5;
		a.SetMatrix(m);
		m[12] = -48;
		b.SetMatrix(m);
		assertEquals(5, a.m_GlobalMatrix[12], 0);
		assertEquals(-48, b.m_GlobalMatrix[12], 0);

		a.SetPosition(1, 0, 2);	// a pose (kart) is built when drawn
		a.SetAngleAxisY(270);
		a.SetScale(0.2f);
		a.Render();
		float[] nose = {0, 0, 10};	// the mesh faces +Z: at rotation 0 the kart drives toward -X
		MatrixF44 t = new MatrixF44();
		t.set(a.m_GlobalMatrix);
		// Worked: nose (0, 0, 10) scaled by 0.2 is (0, 0, 2); turned 270 degrees about Y it
		// becomes (-2, 0, 0); moved by (1, 0, 2) it ends at (-1, 0, 2).
		t.transformPoint(nose, nose);
		assertEquals(-1, nose[0], 1e-4f);
		assertEquals(2, nose[2], 1e-4f);
		// Rendering a leaves b's matrix alone.
		assertEquals(-48, b.m_GlobalMatrix[12], 0);
		// A missing mesh file gives null.
		assertNull(CGObject.CreateObject("NO_SUCH_MESH.G"));
	}

	@Test
	public void framesFollowTimeOrTilt() {
		CJMeshAnim brake = new CJMeshAnim();
		brake.init("AA_BRAKE");
		assertEquals(3, brake.getNumFrames());
		brake.getCurrentFrameMesh(0);
		assertEquals(0, brake.getCurrentFrameID());
		brake.getCurrentFrameMesh(0.5f);
		// Time 0 picks frame 0 and 0.5 picks frame 1.
		assertEquals(1, brake.getCurrentFrameID());
		CGObject last = brake.getCurrentFrameMesh(7);
		// Time 7 stops at the last frame, 2, rather than wrapping.
		assertEquals(2, brake.getCurrentFrameID());
		// A later call with 1 still returns that last frame's object.
		assertSame(last, brake.getCurrentFrameMesh(1));

		CJMeshAnim fall = new CJMeshAnim(), wobble = new CJMeshAnim();
		fall.init5("AA_F");
		wobble.init("AA_F_");
		// init5 loads five frames for AA_F, and init loads three for AA_F_.
		assertEquals(5, fall.getNumFrames());
		assertEquals(3, wobble.getNumFrames());

		AngleAnimMesh left = new AngleAnimMesh();
		left.init("AA_LEFT");
		// Tilt 7 gives frame 0, -14 gives frame 1, and 20 and 30 give frame 2.
		int[][] tiltToFrame = {{7, 0}, {-14, 1}, {20, 2}, {30, 2}};
		for (int[] c : tiltToFrame) {
			left.setTiltAngle(c[0]);
			left.getCurrentFrameMesh(0);
			assertEquals(c[1], left.getCurrentFrameID());
		}

		CJMeshAnim none = new CJMeshAnim();
		none.init("NO_SUCH_ANIM");
		// A missing animation yields null and stays at frame 0.
		assertNull(none.getCurrentFrameMesh(0.5f));
		assertEquals(0, none.getCurrentFrameID());
	}
}
