/*
 * Checks TextureManager lookups for a missing file, a null name and a cached file. It also checks
 * that filtered and empty textures hand glTexImage2D a buffer covering the whole image. setUp puts
 * StubGL and the application context in place before each test.
 */
package calsalio.graphic2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.StubGL;

import java.lang.reflect.Proxy;
import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Texture lookup and upload. */
@RunWith(RobolectricTestRunner.class)
public class Graphic2DTest {
	@Before
	public void setUp() {
		OpenGLRenderer.GL = StubGL.create();
		AppActivity.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void textureLookup() {
		// A missing file and a null name both give null rather than throwing.
		assertNull(TextureManager.CreateAndroidTexture("/no_such_file.png"));
		assertNull(TextureManager.CreateAndroidTexture(null));
		CGAndroidTexture t = TextureManager.CreateAndroidTexture("/road.png");
		// /road.png is 32 pixels wide.
		assertEquals(32, t.GetWidth());
		// A second request for the same name, here with the extra flag true, returns the cached
		// instance.
		assertSame(t, TextureManager.CreateAndroidTexture("/road.png", true));
		t.Activate();	// loaded again if a game booted by an earlier test cleared it
		TextureManager.ClearAndroidTextures();	// kept: still loaded
		assertTrue(t.m_TextureID != null);
		// Deleting null must not throw.
		TextureManager.DeleteAndroidTexture(null);
	}

	@Test
	public void filteredAndEmptyTexturesUploadTheWholeImage() {
		// Kept so the proxy can forward to it; setUp installs a fresh stub before the next test.
		GL11 stub = OpenGLRenderer.GL;
		Buffer[] uploaded = new Buffer[1];
		// A dynamic proxy records the pixel buffer, argument 8 of glTexImage2D, and passes every
		// call on to the stub unchanged.
		OpenGLRenderer.GL = (GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL11.class}, (p, m, a) -> {
			if (m.getName().equals("glTexImage2D"))
				uploaded[0] = (Buffer) a[8];
			return m.invoke(stub, a);
		});
		new CGAndroidTexture().LoadFilteredTexture("/splash.png");	// as LoadingScreen's CreateAndroidTextureAA
		// remaining equals capacity only when position is 0 and limit is at the end, so the whole
		// image is uploaded.
		assertEquals(uploaded[0].capacity(), uploaded[0].remaining());
		new CGAndroidTexture().CreateEmptyTexture(4, 4, 0xff0000ff, "blue");
		// A 4x4 texture gives 16 remaining elements.
		assertEquals(16, uploaded[0].remaining());
	}
}
