/*
 * Runs AppActivity under Robolectric with StubGL and feeds it frames, touches and keys. Each frame
 * advances the main looper, calls the renderer and records the current screen's class name, or
 * "(race)" when no screen is up and the game mode is 4.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the Android host: builds AppActivity under Robolectric, hands the renderer the
 * stand-in GL, drives frames with a fixed clock step and plays a text script of input
 * (-Dplay.script=FILE). Tests use the same host through its public methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static final int FRAME_MS = 33;

	private ActivityController<AppActivity> controller;
	private GL11 gl;
	private int width = 800, height = 480;
	private String lastScreen = "";
	/** Every screen name printed so far, in order. */
	public final List<String> screens = new ArrayList<>();

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script");
		if (script == null)
			return;
		List<String> lines = Files.readAllLines(Paths.get(script));
		if (!lines.isEmpty() && lines.get(0).startsWith("size ")) {
			String[] s = lines.remove(0).trim().split("\\s+");
			width = Integer.parseInt(s[1]);
			height = Integer.parseInt(s[2]);
		}
		start(width, height);
		for (String line : lines) {
			String[] a = line.trim().split("\\s+");
			switch (a[0]) {
			case "frames": frames(Integer.parseInt(a[1])); break;
			case "tap": tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
			case "press": touch(Integer.parseInt(a[1]), Integer.parseInt(a[2]), true); break;
			case "release": touch(Integer.parseInt(a[1]), Integer.parseInt(a[2]), false); break;
			case "key": key(a[1], a[2].equals("down")); break;
			case "back": back(); break;
			case "restart": restart(); break;
			default: break; // blank lines and comments
			}
		}
	}

	/** Starts the activity and its GL surface at the given size. */
	public Play start(int w, int h) {
		width = w;
		height = h;
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-land-mdpi");
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		controller.windowFocusChanged(true);
		gl = StubGL.create();
		OpenGLRenderer renderer = controller.get().renderer;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, w, h);
		frames(1);
		return this;
	}

	public AppActivity activity() {
		return controller.get();
	}

	/** Draws n frames, moving the clock one fixed step before each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The clock advances exactly 33 ms per frame whatever real time passes. On a device
			// the step follows real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			activity().renderer.onDrawFrame(gl);
			report();
		}
	}

	/** Runs frames until the named screen shows, at most max frames; true if it did. */
	public boolean framesUntil(String screen, int max) {
		for (int i = 0; i < max && !lastScreen.equals(screen); i++)
			frames(1);
		return lastScreen.equals(screen);
	}

	public String screen() {
		return lastScreen;
	}

	public void tap(int x, int y) {
		touch(x, y, true);
		frames(1);
		touch(x, y, false);
		frames(1);
	}

	/** Taps the middle of the current screen's button with this id. */
	public void tapButton(int id) throws Exception {
		UIButton b = UIScreen.GetCurrentScreen().findByID(id);
		int[] box = new int[4];
		String[] sides = { "left", "top", "right", "bottom" };
		for (int i = 0; i < 4; i++) {
			Field f = UIButton.class.getDeclaredField(sides[i]);
			f.setAccessible(true);
			box[i] = f.getInt(b);
		}
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
	}

	public void touch(int x, int y, boolean down) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0);
		activity().dispatchTouchEvent(e);
		e.recycle();
	}

	public void key(String name, boolean down) {
		// Keys go straight to the renderer's onKeyDown/onKeyUp, skipping the activity's key
		// dispatch that Android runs first.
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		KeyEvent e = new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code);
		if (down)
			activity().renderer.onKeyDown(code, e);
		else
			activity().renderer.onKeyUp(code, e);
	}

	public void back() {
		activity().onBackPressed();
	}

	/**
	 * Pauses and destroys the activity (which saves), forgets the process's static state as a new
	 * process would, then starts a new activity on the same app data.
	 */
	public void restart() throws Exception {
		controller.pause().stop().destroy();
		resetStatics();
		lastScreen = "";
		start(width, height);
	}

	private void report() {
		UIScreen s = UIScreen.GetCurrentScreen();
		String name = s != null ? s.getClass().getSimpleName()
				: ApplicationData.getGame() != null && ApplicationData.getGame().generalGameMode == 4 ? "(race)" : lastScreen;
		if (!name.equals(lastScreen)) {
			lastScreen = name;
			screens.add(name);
			System.out.println("screen: " + name);
		}
	}

	/**
	 * Gives the program's classes the static values of a fresh class load: each class is loaded
	 * again in a throwaway loader, and its plain static values (numbers, strings, JDK objects and
	 * nulls) are copied back. Fields holding the program's own objects keep theirs.
	 */
	private static void resetStatics() throws Exception {
		// Unlike a new process, final statics, fields holding the program's own objects and
		// classes whose fresh load fails keep their old values.
		ClassLoader real = ApplicationData.class.getClassLoader();
		Path root = Paths.get(real.getResource("calsalio/core/ApplicationData.class").toURI()).getParent().getParent().getParent();
		URL classes = root.toUri().toURL();
		List<String> names = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(
					root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "")));
		}
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, real) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!names.contains(name))
					return super.loadClass(name, resolve);
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		}) {
			for (String name : names) {
				try {
					Class<?> now = Class.forName(name, false, real), before = Class.forName(name, true, fresh);
					for (Field f : before.getDeclaredFields()) {
						int m = f.getModifiers();
						if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic())
							continue;
						f.setAccessible(true);
						Object v = f.get(null);
						Class<?> type = v == null ? null : v.getClass();
						while (type != null && type.isArray())
							type = type.getComponentType();
						if (v == null || type.isPrimitive() || type.getClassLoader() == null) {
							Field g = now.getDeclaredField(f.getName());
							g.setAccessible(true);
							g.set(null, v);
						}
					}
				} catch (Throwable e) {
					// A class whose fresh load fails keeps its state.
				}
			}
		}
	}
}
