/*
 * Boots the game at 800x480 through Play before each test and taps past the language and sound
 * screens to the main menu. The tests then check buttons drawn with missing textures, lists
 * refilled shorter while scrolled down, and D-pad focus on the nickname keyboard. key sends a
 * press and a release, each followed by one frame, so the screen sees a whole keystroke.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Play;

import java.util.Vector;
import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buttons and lists on the screens that draw them, from the main menu (800x480). */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	private Play play;

	@Before
	public void boot() throws Exception {
		play = new Play().start(800, 480);
		play.tapButton(666); // English
		play.tapButton(666); // no sound
		// Loading gets up to 400 frames to reach the main menu.
		assertTrue(play.framesUntil("MainMenu", 400));
	}

	private void key(String name) {
		play.key(name, true);
		play.frames(1);
		play.key(name, false);
		play.frames(1);
	}

	/** Buttons built by bounds alone or with textures missing, and a result row before its image. */
	@Test
	public void buttonsWithoutSomeTexturesDraw() {
		UIScreen menu = UIScreen.GetCurrentScreen();
		CGAndroidTexture arrow = ObjectsCache.arrowRight, row = ObjectsCache.resultScreenbutton;
		// All eight buttons sit at the same place on the main menu. The test passes if one frame
		// draws them without throwing and the screen stays MainMenu.
		menu.addButton(new UIButton(10, 10, 60, 40, 900));
		menu.addButton(new UIButton(10, 10, (CGAndroidTexture) null, null, null, 901));
		menu.addButton(new UIAnimatedButtonH(10, 10, arrow, null, 902));
		menu.addButton(new UIAnimatedButtonV(10, 10, 60, 40, 903));
		UILockedTouchButton locked = new UILockedTouchButton(10, 10, 60, 40, arrow, arrow, 904);
		locked.setPrice(5);
		menu.addButton(locked);
		// A row with no image and the EMPTY marker, next to one built from bounds alone.
		menu.addButton(new UIResultTableButton(10, 10, null, UIResultTableButton.EMPTY, 905));
		menu.addButton(new UIResultTableButton(10, 10, 60, 40, 906));
		menu.addButton(new UI2ElementButtonTouch(10, 10, 60, 40, 907));
		// With the cached row image cleared, the result buttons draw before their image exists.
		// The finally block puts it back so later frames and tests keep the texture.
		ObjectsCache.resultScreenbutton = null;
		try {
			play.frames(1);
		} finally {
			ObjectsCache.resultScreenbutton = row;
		}
		assertEquals("MainMenu", play.screen());
	}

	/** Scrolls a list of twelve rows to its eleventh, refills it with three and fires. */
	private void refillShorterAndFire(UIScreen list, IntConsumer fill, Vector<? extends UIButton> items, int[] fired) {
		// Ten DPAD_DOWN presses from row 0 move the cursor to row 10. Refilling with three rows
		// leaves it past the end, and the list must bring it back so that row 0 is visible and is
		// the one that fires.
		fill.accept(12);
		UIScreen.SetCurrentScreen(list);
		for (int i = 0; i < 10; i++)
			key("DPAD_DOWN");
		fill.accept(3);
		play.frames(1);
		assertTrue(items.elementAt(0).getVisible());
		key("DPAD_CENTER");
		assertEquals(0, fired[0]);
	}

	@Test
	public void listsRefilledShorterShowAndFireTheirFirstRow() {
		// A one-element array lets the anonymous listeners record the fired index; -1 means
		// nothing fired.
		int[] fired = { -1 };
		UIListButtonAnimated list = new UIListButtonAnimated() {
			public void currentItemChanged(int previousIndex, int newIndex) {}
			public void currentItemSelected(int index) { fired[0] = index; }
		};
		refillShorterAndFire(list, n -> {
			list.clearList();
			for (int i = 0; i < n; i++)
				list.append("row " + i);
		}, list.items, fired);

		// Reset so the second list cannot pass on the first list's result.
		fired[0] = -1;
		UIResultListButtonAnimated results = new UIResultListButtonAnimated() {
			public void currentItemChanged(int oldItem, int newItem) {}
			public void currentItemSelected(int item) { fired[0] = item; }
		};
		refillShorterAndFire(results, n -> {
			results.clearList();
			for (int i = 0; i < n; i++)
				results.append("ID_POINTS", i);
		}, results.items, fired);
	}

	@Test
	public void nicknameKeyboardChecksTheKeyTheDpadMovesTo() throws Exception {
		int[] path = { 1000, 1001, 1000, 1000 }; // PLAY, CHAMPIONSHIP, the first mode and level
		for (int id : path) {
			// Each new screen gets twenty frames before it is tapped.
			play.frames(20);
			play.tapButton(id);
		}
		assertEquals("EditChampionshipsUserName", play.screen());
		// One DPAD_RIGHT moves the check from key 1000 to key 1001, and only the new key stays
		// checked.
		key("DPAD_RIGHT");
		assertTrue(UIScreen.GetCurrentScreen().findByID(1001).getCheck());
		assertFalse(UIScreen.GetCurrentScreen().findByID(1000).getCheck());
	}
}
