/*
 * createFromStream reads the pieces and calls build, which turns each template band into
 * world-space edge polylines, entry lines and evenly spaced navigation points. currentTrack is the
 * key state: getNearestNaviPoint and intersect look only at it and its neighbours, and
 * intersectBoundary moves it on a crossing, updating visibility and laps. render draws the visible
 * pieces, then the shared transparent objects sorted back to front.
 */
package calsalio.engine;

import calsalio.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The closed loop of track pieces of a level. From each piece's template band (EngineObjectsCache)
 * and its matrix it builds the road edges in world space, the navigation points, the boundary
 * lines between pieces (the entry of piece 0 is the start/finish line) and the window of visible
 * pieces around the local player's piece.
 */
public class Road {
	/** Distance between navigation points along the road. */
	private static final float NP_STEP = 3.0f;
	/**
	 * Visibility window counted in pieces: 2 behind and 6 ahead of the current one, with pieces
	 * more than 3 ahead switched to LOD.
	 */
	private static final int VISIBLE_BEHIND = 2;
	private static final int VISIBLE_AHEAD = 6;
	private static final int LOD_AHEAD = 3;
	/**
	 * Slack on the edge parameter so that a move crossing exactly at a joint between segments or
	 * pieces still counts as a hit.
	 */
	private static final float EDGE_OVERLAP = 0.001f;

	/**
	 * Refers to the nps list of the most recently loaded road, set in createFromStream.
	 */
	public static Vector naviPoints = new Vector();

	public Vector tracks = new Vector();
	public int currentTrack = 0;

	/**
	 * Navigation points of all pieces in lap order; each piece's points start at its firstNPIndex.
	 */
	private Vector nps = new Vector();
	/** Per piece: road edges in driving order as x,z pairs, on the kart's left and right. */
	private float[][] leftEdges, rightEdges;
	/**
	 * Set by an intersect that finds a hit; it keeps its old value when intersect returns false.
	 */
	private float lastDOT = 0;

	/**
	 * Reads an int count of pieces, then the pieces (Track.deSerialize), and builds everything
	 * else from them. The grid lies on the last piece, so that piece is the current one.
	 */
	public static Road createFromStream(DataInputStream dis) throws IOException {
		Road road = new Road();
		int numTracks = dis.readInt();
		for (int i = 0; i < numTracks; i++)
			road.tracks.addElement(Track.createFromStream(dis));
		road.build();
		naviPoints = road.nps;
		// Example: with 20 pieces the race starts on piece 19, so the first forward boundary
		// tested is the entry of piece 0, the start line.
		road.currentTrack = numTracks - 1;
		road.initVisibleStartTracks();
		return road;
	}

	private void build() {
		int n = tracks.size();
		leftEdges = new float[n][];
		rightEdges = new float[n][];
		float[] p = new float[3], l = new float[3], r = new float[3];
		for (int k = 0; k < n; k++) {
			Track track = (Track) tracks.elementAt(k);
			// Pieces are matched to template bands by reference name, and the band id found is
			// stored on the piece.
			int bandID = EngineObjectsCache.findObjectBandByKey(GameLevel.getTemplateTrackReferenceName(track.getTrackID()));
			track.setBandID(bandID);
			// Template "right" (+z) is on the kart's left when driving the template from x=0 toward
			// -x; a reversed piece is driven the other way, so its sections go backwards and the
			// sides swap.
			boolean rev = track.trackReversed != 0;
			Vector bl = (Vector) (rev ? EngineObjectsCache.tracksBandsLeft : EngineObjectsCache.tracksBandsRight).elementAt(bandID);
			Vector br = (Vector) (rev ? EngineObjectsCache.tracksBandsRight : EngineObjectsCache.tracksBandsLeft).elementAt(bandID);
			int m = bl.size();
			float[][] wl = new float[m][3], wr = new float[m][3];
			for (int i = 0; i < m; i++) {
				// j runs backwards on a reversed piece, so index 0 is always the entry in driving
				// order.
				int j = rev ? m - 1 - i : i;
				toWorld(track, (Vector3D) bl.elementAt(j), wl[i], p);
				toWorld(track, (Vector3D) br.elementAt(j), wr[i], p);
			}
			leftEdges[k] = new float[2 * m];
			rightEdges[k] = new float[2 * m];
			for (int i = 0; i < m; i++) {
				leftEdges[k][2 * i] = wl[i][0];
				leftEdges[k][2 * i + 1] = wl[i][2];
				rightEdges[k][2 * i] = wr[i][0];
				rightEdges[k][2 * i + 1] = wr[i][2];
			}
			// The first cross-section, from the left edge to the right edge, becomes the piece's
			// entry line.
			System.arraycopy(wl[0], 0, track.boundaryLineStart, 0, 3);
			System.arraycopy(wr[0], 0, track.boundaryLineEnd, 0, 3);
			track.firstNPIndex = nps.size();
			// Each gap between sections is cut into steps of about NP_STEP, with at least one
			// step. A centre gap of 10 gives round(3.33) = 3 points at t = 0, 1/3 and 2/3, and the
			// last section adds no point of its own.
			for (int i = 0; i + 1 < m; i++) {
				float dx = (wl[i + 1][0] + wr[i + 1][0] - wl[i][0] - wr[i][0]) / 2;
				float dz = (wl[i + 1][2] + wr[i + 1][2] - wl[i][2] - wr[i][2]) / 2;
				int steps = Math.max(1, Math.round((float) Math.sqrt(dx * dx + dz * dz) / NP_STEP));
				for (int s = 0; s < steps; s++) {
					float t = (float) s / steps;
					for (int c = 0; c < 3; c++) {
						l[c] = wl[i][c] + (wl[i + 1][c] - wl[i][c]) * t;
						r[c] = wr[i][c] + (wr[i + 1][c] - wr[i][c]) * t;
					}
					nps.addElement(new NavigationPoint(l, r, k));
				}
			}
		}
	}

	/**
	 * Moves a template vertex through the piece's matrix; tmp is scratch space, so no array is
	 * allocated per vertex.
	 */
	private static void toWorld(Track track, Vector3D v, float[] out, float[] tmp) {
		tmp[0] = v.x;
		tmp[1] = v.y;
		tmp[2] = v.z;
		track.getTransform().transformPoint(tmp, out);
	}

	public void clean() {
		// Only the pieces are dropped; the edges, the navigation points and the static naviPoints
		// stay as they are.
		tracks.removeAllElements();
	}

	public void render(Graphics3D g3D) {
		for (int i = 0; i < tracks.size(); i++) {
			Track track = (Track) tracks.elementAt(i);
			if (track.isVisible())
				track.render(g3D);
		}
		// The shared transparent list is sorted back to front and drawn after every visible piece,
		// then emptied so that the next frame starts fresh.
		Track.transparentGameObjects.sort();
		for (int i = 0; i < Track.transparentGameObjects.size(); i++)
			((GameObject) Track.transparentGameObjects.elementAt(i)).render(g3D);
		Track.transparentGameObjects.removeAllElements();
	}

	public int getNumTracks() {
		return tracks.size();
	}

	public Track getNextTrack(int i) {
		// Wraps around, so the piece after the last one is piece 0.
		return (Track) tracks.elementAt((i + 1) % tracks.size());
	}

	public NavigationPoint getNavigationPoint(int i) {
		return (NavigationPoint) nps.elementAt(i);
	}

	public int getNumNPs() {
		return nps.size();
	}

	/**
	 * Nearest navigation point among those of the current piece and its two neighbours.
	 */
	public int getNearestNaviPoint(float x, float z) {
		int n = tracks.size(), num = nps.size();
		// Searches from the first point of the previous piece up to, but not including, the first
		// point of the piece two ahead, wrapping at the end: with 30 points, from 27 to 3 gives
		// count 6. If both ends coincide, nothing is searched and from is returned.
		int from = ((Track) tracks.elementAt((currentTrack + n - 1) % n)).firstNPIndex;
		int to = ((Track) tracks.elementAt((currentTrack + 2) % n)).firstNPIndex;
		int count = (to - from + num) % num, best = from;
		float bestD = Float.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			NavigationPoint np = (NavigationPoint) nps.elementAt((from + i) % num);
			float dx = np.position[0] - x, dz = np.position[2] - z;
			if (dx * dx + dz * dz < bestD) {
				bestD = dx * dx + dz * dz;
				best = (from + i) % num;
			}
		}
		return best;
	}

	/**
	 * Where (x,z) lies across the road at navigation point np: 0 on the left edge, 1 on the right
	 * edge, 0.5 in the middle.
	 */
	public float distanceToBand(int np, float x, float z) {
		NavigationPoint p = (NavigationPoint) nps.elementAt(np);
		float vx = p.right[0] - p.left[0], vz = p.right[2] - p.left[2];
		// Projection onto the left-to-right vector divided by its squared length. Values outside
		// 0..1 are off the road: left (0,0), right (4,0) and x = 5 give 1.25.
		return ((x - p.left[0]) * vx + (z - p.left[2]) * vz) / (vx * vx + vz * vz);
	}

	/**
	 * Tests the move against the boundary line ahead of the current piece and its own entry line.
	 * Crossing forward into piece k returns k, crossing back over piece k's entry returns k-1; else
	 * -1. Crossing the start line (entry of piece 0) counts a lap for the local player, forward, or
	 * takes it back, backward, until the player has finished.
	 */
	public int intersectBoundary(float x0, float z0, float x1, float z1) {
		int n = tracks.size();
		for (int d = 0; d < 2; d++) {
			// d = 0 tests the entry of the next piece, forward only; d = 1 tests the entry of the
			// current piece, backward only.
			int k = (currentTrack + 1 - d) % n;
			Track t = (Track) tracks.elementAt(k);
			float[] s = t.boundaryLineStart, e = t.boundaryLineEnd;
			float vx = e[0] - s[0], vz = e[2] - s[2];
			// side: > 0 past the line in the driving direction (vz, -vx)
			float s0 = (x0 - s[0]) * vz - (z0 - s[2]) * vx;
			float s1 = (x1 - s[0]) * vz - (z1 - s[2]) * vx;
			// A move that ends exactly on the line counts as a forward crossing; a move that
			// starts on it and goes back counts as a backward crossing.
			boolean forward = d == 0 && s0 < 0 && s1 >= 0;
			if (!(forward || (d == 1 && s0 >= 0 && s1 < 0)))
				continue;
			// the crossing point must lie between the two road edges
			float u = ((x0 + (x1 - x0) * s0 / (s0 - s1) - s[0]) * vx + (z0 + (z1 - z0) * s0 / (s0 - s1) - s[2]) * vz) / (vx * vx + vz * vz);
			if (u < 0 || u > 1)
				continue;
			int newTrack = forward ? k : (k + n - 1) % n;
			Kart player = Engine.getLocalPlayer();
			// Laps always change for the local player, whatever move was tested, and only at the
			// start line.
			if (k == 0 && !player.passedFinishLine()) {
				if (forward)
					player.passedStartLine();
				else
					player.passedStartLineReversed();
			}
			// currentTrack and the visible window change before returning, so the next call tests
			// the boundaries around the new piece.
			updateVisibleTracks(newTrack);
			return newTrack;
		}
		return -1;
	}

	/**
	 * True when the move hits a road edge of the current piece or its neighbours that lies on the
	 * kart's left (left == true) or right (left == false) as seen along the move. Stores |cos| of
	 * the angle between the move and the edge (1 = grazing) for getLastIntersectionDOT.
	 */
	public boolean intersect(float x0, float z0, float x1, float z1, boolean left) {
		int n = tracks.size();
		float mx = x1 - x0, mz = z1 - z0;
		// Walks the previous, current and next piece, each with both edge polylines, segment by
		// segment.
		for (int d = -1; d <= 1; d++) {
			int k = (currentTrack + d + n) % n;
			for (int side = 0; side < 2; side++) {
				float[] edge = side == 0 ? leftEdges[k] : rightEdges[k];
				for (int i = 0; i + 3 < edge.length; i += 2) {
					float ax = edge[i], az = edge[i + 1], wx = edge[i + 2] - ax, wz = edge[i + 3] - az;
					float den = mx * wz - mz * wx;
					if (den == 0)
						continue;
					// Solves start + t·move = a + u·w, with t along the move and u along the edge
					// segment; den == 0 means the two are parallel, and that segment is skipped.
					float t = ((ax - x0) * wz - (az - z0) * wx) / den;
					float u = ((ax - x0) * mz - (az - z0) * mx) / den;
					// a little overlap closes the float gaps where pieces join
					if (t < 0 || t > 1 || u < -EDGE_OVERLAP || u > 1 + EDGE_OVERLAP)
						continue;
					// outward normal of this edge, and whether it points to the kart's left (mz, -mx)
					float nx = side == 0 ? wz : -wz, nz = side == 0 ? -wx : wx;
					// A hit counts only if the edge's outward normal points to the requested side
					// of the move, so the same edge can be a left or a right hit depending on
					// heading.
					if ((nx * mz - nz * mx > 0) != left)
						continue;
					// Example: a move along the edge gives 1, and a head-on move across it gives
					// 0.
					lastDOT = Math.abs(mx * wx + mz * wz) / (float) Math.sqrt((mx * mx + mz * mz) * (wx * wx + wz * wz));
					return true;
				}
			}
		}
		return false;
	}

	public float getLastIntersectionDOT() {
		return lastDOT;
	}

	/**
	 * Makes piece k current and shows the pieces from VISIBLE_BEHIND behind it to VISIBLE_AHEAD
	 * ahead of it, the far ones as LOD.
	 */
	public void updateVisibleTracks(int k) {
		currentTrack = k;
		int n = tracks.size();
		for (int i = 0; i < n; i++) {
			// ahead counts forward from k with wraparound: with 20 pieces and k = 18, piece 2 is 4
			// ahead and piece 16 is 18 ahead, which is 2 behind and visible.
			int ahead = (i - k + n) % n;
			Track track = (Track) tracks.elementAt(i);
			track.setVisible(ahead <= VISIBLE_AHEAD || ahead >= n - VISIBLE_BEHIND);
			// LOD covers 4 to 6 ahead among the visible pieces; pieces behind keep full detail,
			// and hidden pieces are flagged LOD too.
			track.setLOD(ahead > LOD_AHEAD && ahead < n - VISIBLE_BEHIND);
		}
	}

	public void initVisibleStartTracks() {
		updateVisibleTracks(currentTrack);
	}

	public boolean isTrackVisible(int i) {
		return ((Track) tracks.elementAt(i)).isVisible();
	}
}
