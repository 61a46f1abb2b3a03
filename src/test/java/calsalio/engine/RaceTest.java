/*
 * Loads real level files into Engine.gl over StubGL and checks lap counting at the start line,
 * reading a level through a slow stream, smoke and lens flares, wall hits, bot driving and race
 * order. Engine state is static, so setUp and the helpers rebuild it before each use. human
 * installs one HumanKart as Engine.kart and as the only player, with a fresh SortVector and
 * LevelMap2D; load replaces Engine.gl and the road. Every test starts on map 1 with two laps,
 * stop-and-go on and tutorial status 0.
 */
package calsalio.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import calsalio.core.ApplicationData;
import calsalio.core.Font;
import calsalio.graphic3d.CGCamera;
import calsalio.graphic3d.CGMeshManager;
import calsalio.graphic3d.MatrixF44;
import calsalio.gui.Career;
import calsalio.gui.Game;
import calsalio.gui.TutorialScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.AppActivity;
import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;
import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;
import com.mitevik.hptmxgptmzgptnzgornzfornl.StubGL;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Levels, laps, walls, bots and race order on the real level files. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	private Road road;

	@Before
	public void setUp() throws Exception {
		// Meshes and textures load against StubGL, with no device.
		OpenGLRenderer.GL = StubGL.create();
		AppActivity.context = RuntimeEnvironment.getApplication();
		CGMeshManager.Init();
		EngineObjectsCache.init();
		Career.initializePlayerKarts();
		ApplicationData.game = new Game();
		ApplicationData.defaultFont = new Font("/kimberly.fte", 20, -1);
		load(1);
		Engine.maxNumLaps = 2;
		Engine.stopAndGo = true;
		TutorialScreen.tutorialStatus = 0;	// a new player's default is the tutorial
	}

	private void load(int map) throws Exception {
		// Map n is the asset /new_map_n.be; the stream is closed once the level is built.
		DataInputStream dis = new DataInputStream(FileManager.OpenFile("/new_map_" + map + ".be"));
		Engine.gl = GameLevel.createFromStream(dis);
		dis.close();
		road = Engine.gl.road;
	}

	private HumanKart human(float x, float z, float rotation) {
		HumanKart k = new HumanKart();
		k.setPosition(x, 0, z);
		k.setRotation(rotation);
		// Starts the kart on the last piece, so a forward crossing of the start line takes it to
		// piece 0.
		k.setCurrentTrack(road.getNumTracks() - 1);
		Engine.kart = k;
		// The comparator gets the lap count and the number of pieces that ordering by laps and
		// piece relies on.
		Engine.players = new SortVector(new CompareKarts(Engine.maxNumLaps, road.getNumTracks()));
		Engine.players.addElement(k);
		Engine.levelMap = new LevelMap2D(9, Road.naviPoints);
		return k;
	}

	private int nearest(float x, float z) {
		// Returns the index of the navigation point nearest to (x, z) on the ground plane. y is
		// ignored, and ties keep the lower index.
		int best = 0;
		for (int i = 1; i < road.getNumNPs(); i++) {
			float[] a = road.getNavigationPoint(i).position, b = road.getNavigationPoint(best).position;
			if ((a[0] - x) * (a[0] - x) + (a[2] - z) * (a[2] - z) < (b[0] - x) * (b[0] - x) + (b[2] - z) * (b[2] - z))
				best = i;
		}
		return best;
	}

	@Test
	public void aLapCountsWhenTheStartLineIsCrossedForwardNotBackward() {
		HumanKart k = human(-19, 0, 0);
		int n = road.getNumTracks();
		// A kart that has not yet crossed the start line has -1 finished laps.
		assertEquals(-1, k.numFinishedLaps);
		assertEquals(-1, road.intersectBoundary(-19, 20, -21, 20));	// beside the road
		// Moving from x -19 to -21 at z 0 goes the driving way (-X), so it returns piece 0 and
		// counts the first lap.
		assertEquals(0, road.intersectBoundary(-19, 0, -21, 0));
		assertEquals(0, k.numFinishedLaps);
		assertEquals(-1, road.intersectBoundary(-19, 0, -21, 0));	// same move again after a wall hit
		assertEquals(0, k.numFinishedLaps);
		assertEquals(n - 1, road.intersectBoundary(-21, 0, -19, 0));	// backward
		// Crossing back undoes the lap: the count drops to -1 and the returned piece is the last
		// one, n - 1.
		assertEquals(-1, k.numFinishedLaps);
		// A forward crossing again counts it once more.
		assertEquals(0, road.intersectBoundary(-19, 0, -21, 0));
		assertEquals(0, k.numFinishedLaps);
	}

	@Test
	public void aLevelReadsTheSameFromAStreamThatGivesAFewBytesARead() throws Exception {
		String background = Engine.gl.backgroundBitmapName;
		int points = road.getNumNPs();
		float[] last = road.getNavigationPoint(points - 1).position.clone();
		// Each read returns at most two bytes, so the reader must loop until every field is whole.
		// The level must still match the one loaded in setUp.
		DataInputStream dis = new DataInputStream(new FilterInputStream(FileManager.OpenFile("/new_map_1.be")) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 2));
			}
		});
		GameLevel level = GameLevel.createFromStream(dis);
		assertEquals(background, level.backgroundBitmapName);
		assertEquals(points, level.road.getNumNPs());
		assertArrayEquals(last, level.road.getNavigationPoint(points - 1).position, 0);
	}

	@Test
	public void smokeFadesOutAndTheFlaresComeFromTheSun() {
		Particle puff = new Particle(new Smoke("smoke_particle.png", 1));
		puff.initialize(new MatrixF44());
		puff.update(0.25f);	// a quarter of its second's life
		assertEquals(0.75f, puff.alphaFactor, 0.001f);
		// Past its life the alpha clamps at 0 instead of going negative.
		puff.update(1);
		assertEquals(0, puff.alphaFactor, 0);
		// a camera looking level at the sun has it in the middle of the screen
		CGCamera.m_nViewDX = 800;
		CGCamera.m_nViewDY = 480;
		CGCamera.m_fCameraX = 0; CGCamera.m_fCameraY = LensFlare.SUN_POSY; CGCamera.m_fCameraZ = LensFlare.SUN_POSZ;
		CGCamera.m_fTargetX = LensFlare.SUN_POSX; CGCamera.m_fTargetY = LensFlare.SUN_POSY; CGCamera.m_fTargetZ = LensFlare.SUN_POSZ;
		// With an 800x480 view, the sun must project to the centre (400, 240), within a pixel.
		CGCamera.SetupCamera(null);
		LensFlare.init();
		LensFlare.draw();
		assertEquals(400, LensFlare.sunPos[0], 1);
		assertEquals(240, LensFlare.sunPos[1], 1);
	}

	@Test
	public void aWallHitTurnsTheKartBackOntoTheRoad() {
		for (float side = -1; side <= 1; side += 2) {
			// heading -X on piece 0, 30 degrees toward the wall on the +Z (side 1) or -Z side
			HumanKart k = human(-40, side * 5, -side * 30);
			// Forces piece 0 and its visible pieces, so the kart meets that piece's walls.
			k.currentTrackID = 0;
			road.updateVisibleTracks(0);
			float r0 = k.getRotation();
			// One hundred frames of 0.05 s, five seconds in all, and |z| must stay under 7 on
			// every frame.
			for (int frame = 0; frame < 100; frame++) {
				k.update(0.05f);
				assertTrue(Math.abs(k.getPos()[2]) < 7);
			}
			assertTrue(side * (k.getRotation() - r0) > 0);	// turned away from the wall
			assertTrue(k.getPos()[0] < -60);	// and drove on along the road
		}
		// on every piece of every level, a move over the left edge hits the left wall only
		for (int map = 1; map <= 9; map++) {
			try {
				load(map);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			for (int i = 0; i < road.getNumNPs(); i++) {
				NavigationPoint np = road.getNavigationPoint(i), next = road.getNavigationPoint((i + 1) % road.getNumNPs());
				// Set to this point's piece before its walls are tested.
				road.currentTrack = np.trackID;
				// from the centre over the left or the right edge, slanting forward a quarter road width
				float fx = (np.right[2] - np.left[2]) / 4, fz = -(np.right[0] - np.left[0]) / 4;
				// left * 1.5 - position * 0.5 lies half a half-width beyond the left edge. For
				// example, centre 0 and left -4 give -6.
				float lx = np.left[0] * 1.5f - np.position[0] * 0.5f + fx, lz = np.left[2] * 1.5f - np.position[2] * 0.5f + fz;
				float rx = np.right[0] * 1.5f - np.position[0] * 0.5f + fx, rz = np.right[2] * 1.5f - np.position[2] * 0.5f + fz;
				String where = "map " + map + " np " + i;
				// Going by these asserts, true tests the left wall and false the right one.
				assertTrue(where, road.intersect(np.position[0], np.position[2], lx, lz, true));
				// For this slanted move, the last hit's dot product must lie strictly between 0
				// and 0.9.
				assertTrue(where, road.getLastIntersectionDOT() > 0 && road.getLastIntersectionDOT() < 0.9f);
				assertFalse(where, road.intersect(np.position[0], np.position[2], lx, lz, false));
				assertTrue(where, road.intersect(np.position[0], np.position[2], rx, rz, false));
				assertFalse(where, road.intersect(np.position[0], np.position[2], rx, rz, true));
				// A move from one navigation point to the next along the road hits neither wall.
				assertFalse(where, road.intersect(np.position[0], np.position[2], next.position[0], next.position[2], true));
				assertFalse(where, road.intersect(np.position[0], np.position[2], next.position[0], next.position[2], false));
			}
		}
	}

	@Test
	public void botsFinishTheirLapsAndStopCounting() throws Exception {
		load(3);
		human(-3.75f, 1.5f, 0);
		float[] p = new float[3];
		Bot[] bots = new Bot[2];
		for (int i = 0; i < 2; i++) {
			bots[i] = new Bot();
			bots[i].startID = i + 1;
			// Bot i takes grid slot i; p receives x, z and the left-right path factor.
			Engine.gl.getStartingPosition(p, i);
			bots[i].setPosition(p[0], 0, p[1]);
			bots[i].setPathLRFactor(p[2]);
			bots[i].setMaxSpeed(-2.5f);
			bots[i].setAcceleration(0.7f);
		}
		// 12000 frames of 50 ms make 600 s. Each bot's lap time is advanced here by the same 50 ms
		// per frame.
		for (int frame = 0; frame < 12000; frame++) {
			for (Bot b : bots) {
				b.increaseLapTime(50);
				b.update(0.05f);
				float across = road.distanceToBand(nearest(b.getPos()[0], b.getPos()[2]), b.getPos()[0], b.getPos()[2]);
				// The band distance from the nearest navigation point must stay strictly between 0
				// and 1 on every frame.
				assertTrue(across > 0 && across < 1);
			}
		}
		for (Bot b : bots) {
			// With maxNumLaps 2 from setUp, both bots stop at two laps however long they drive on.
			assertEquals(2, b.numFinishedLaps);
			// totalTime must be positive and below the 600000 ms simulated.
			assertTrue(b.passedFinishLine() && b.totalTime > 0 && b.totalTime < 12000 * 50);
		}
	}

	@Test
	public void kartsSortByLapsThenTrackThenWhoIsAhead() {
		human(-3.75f, 1.5f, 0);
		SortVector v = new SortVector(new CompareKarts(2, road.getNumTracks()));
		Bot a = new Bot(), b = new Bot(), c = new Bot(), d = new Bot();
		a.numFinishedLaps = 1; a.currentTrackID = 2; a.setPosition(-100, 0, 0);
		b.numFinishedLaps = 1; b.currentTrackID = 2; b.setPosition(-110, 0, 0);	// ahead of a (karts drive -X)
		c.numFinishedLaps = 1; c.currentTrackID = 5;
		// d has fewer laps, so it sorts last despite the highest piece.
		d.numFinishedLaps = 0; d.currentTrackID = 9;
		v.addElement(d); v.addElement(a); v.addElement(c); v.addElement(b);
		v.sort();
		// Expected order: c (lap 1, piece 5), then b ahead of a on piece 2, then d (lap 0).
		assertSame(c, v.elementAt(0));
		assertSame(b, v.elementAt(1));
		assertSame(a, v.elementAt(2));
		assertSame(d, v.elementAt(3));
		a.numFinishedLaps = b.numFinishedLaps = 2;	// both finished: the lower time wins
		a.totalTime = 1000; b.totalTime = 2000;
		v.sort();
		assertSame(a, v.elementAt(0));
		assertSame(b, v.elementAt(1));
	}
}
