package calsalio.graphic2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.StubGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Texture lookup, anchors and the clip state that game code reads back. */
@RunWith(RobolectricTestRunner.class)
public class Graphic2DTest {
	@Before
	public void setUp() {
		OpenGLRenderer.GL = StubGL.create();
		AppActivity.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void textureLookup() {
		assertNull(TextureManager.CreateAndroidTexture("/no_such_file.png"));
		assertNull(TextureManager.CreateAndroidTexture(null));
		CGAndroidTexture t = TextureManager.CreateAndroidTexture("/road.png");
		assertEquals(32, t.GetWidth());
		assertSame(t, TextureManager.CreateAndroidTexture("/road.png", true));
		TextureManager.ClearAndroidTextures();	// kept: still loaded
		assertTrue(t.m_TextureID != null);
		TextureManager.DeleteAndroidTexture(null);
	}

	@Test
	public void anchorsAreJ2meWithTopLeftDefaults() {
		int[][] cases = {	// anchor, x, y for an image 10x6 drawn at (100, 50)
			{3, 95, 47}, {17, 95, 50}, {20, 100, 50}, {24, 90, 50}, {36, 100, 44}, {40, 90, 44}, {4, 100, 50}, {0, 100, 50}};
		for (int[] c : cases)
			assertArrayEquals(new int[] {c[1], c[2]},
					new int[] {Graphic2D.AnchorX(100, 10, c[0]), Graphic2D.AnchorY(50, 6, c[0])});
	}

	@Test
	public void clipIsReplacedAndResetByThe2DView() {
		Graphic2D.Prepare2DView(800, 480);
		assertArrayEquals(new int[] {0, 0, 800, 480}, clip());
		Graphic2D.SetClip(10, 20, 300, 40);
		Graphic2D.SetClip(3, 53, 58, 58);	// replaces, no intersection
		assertArrayEquals(new int[] {3, 53, 58, 58}, clip());
		Graphic2D.Prepare2DView(800, 480);
		assertArrayEquals(new int[] {0, 0, 800, 480}, clip());
	}

	private static int[] clip() {
		return new int[] {Graphic2D.GetClipX(), Graphic2D.GetClipY(), Graphic2D.GetClipWidth(), Graphic2D.GetClipHeight()};
	}
}
