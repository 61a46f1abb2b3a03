package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.TouchCommand;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.StubGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Soft-button, button and key routing of UIScreen, and the return to the parent screen. */
@RunWith(RobolectricTestRunner.class)
public class UIScreenDispatchTest {
	static class Probe extends UIScreen {
		StringBuilder log = new StringBuilder();
		public boolean leftSoftButton() { log.append("L "); return true; }
		public boolean rightSoftButton() { log.append("R "); return true; }
		public boolean onFireAction() { log.append("F "); return true; }
		public void onFocusBack() { log.append("back "); }
		public boolean actionSoftButton(int id, boolean pressed) {
			log.append("A" + id + (pressed ? "+ " : "- "));
			return super.actionSoftButton(id, pressed);
		}
	}

	private Probe screen;
	private UIButton item;

	@Before
	public void setUp() {
		OpenGLRenderer.GL = StubGL.create();
		AppActivity.context = RuntimeEnvironment.getApplication();
		ApplicationData.screenWidth = 800;
		ApplicationData.screenHeight = 480;
		CGAndroidTexture t = TextureManager.CreateAndroidTexture("/road.png");
		screen = new Probe();
		screen.setSoftButtonImage(t, t, t, t);
		item = new UICheckButton(100, 100, t, t, t, 1000);
		screen.addButton(item);
	}

	private boolean touch(int x, int y, boolean pressed) {
		return screen.keyTouchEvent(new TouchCommand(x, y, pressed));
	}

	@Test
	public void softButtonsActOnReleaseAndBypassActionSoftButton() {
		assertNotNull(screen.findByID(UIScreen.ID_BUTTON_OK));
		screen.removeButtons(1000);
		assertNotNull(screen.findByID(UIScreen.ID_BUTTON_CANCEL));
		assertTrue(touch(2, 478, true));
		assertTrue(screen.findByID(UIScreen.ID_BUTTON_OK).getSelect());
		assertTrue(touch(2, 478, false));
		assertFalse(screen.findByID(UIScreen.ID_BUTTON_OK).getSelect());
		assertFalse(touch(798, 478, false));	// release without a press here
		assertTrue(touch(798, 478, true));
		touch(798, 478, false);
		assertEquals("L R ", screen.log.toString());
	}

	@Test
	public void buttonPressSelectsAndChecksReleaseIsLeftToTheScreen() {
		assertTrue(touch(110, 110, true));
		assertTrue(item.getSelect() && item.getCheck());
		assertFalse(touch(110, 110, false));
		assertFalse(touch(400, 10, true));
		assertEquals("A1000+ A1000- ", screen.log.toString());
	}

	@Test
	public void keysAndReturnToParent() {
		screen.keyEvent(new KeyCommand(ApplicationData.SoftButton1_Code, true));
		assertTrue(screen.findByID(UIScreen.ID_BUTTON_OK).getSelect());
		screen.keyEvent(new KeyCommand(ApplicationData.SoftButton1_Code, false));
		screen.keyEvent(new KeyCommand(8, false));
		screen.keyEvent(new KeyCommand(ApplicationData.SoftButton2_Code, false));
		assertEquals("L F R ", screen.log.toString());

		UIScreen child = new UIScreen();
		child.setParent(screen);
		child.readyForClose = true;
		UIScreen.SetCurrentScreen(child);
		UIScreen.StepCurrentScreen(0.02f);
		assertSame(screen, UIScreen.GetCurrentScreen());
		assertTrue(screen.log.toString().endsWith("back "));
		assertTrue(screen.getLifeTime() == 0 && child.getLifeTime() > 0);
	}
}
