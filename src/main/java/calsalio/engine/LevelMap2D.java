/*
 * Builds a normalized outline of the track and draws a minimap that turns with the local player.
 * The constructor reads the x and z of each navigation point, shifts them so the minimum is 0 and
 * scales them into a 48 by 48 box in trackShape. draw walks the live road from the local player's
 * current navigation point, 30 segments forward and 15 back. It lays each segment's world delta at
 * half scale from the map center and rotates it so the player's heading points up. It draws these
 * lines inside a clip box and marks players whose point, stored by updatePlayerDot, matches a
 * segment. show, hide and the global MiniMap option gate drawing.
 */
package calsalio.engine;

import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.lang.reflect.Array;
import java.util.Vector;

public class LevelMap2D {
    public int frame = 0;
	public float MAP_WIDTH = 48.0f;
	public float MAP_HEIGHT = 48.0f;
	/**
	 * Row 0 holds x and row 1 holds world z for each navigation point, shifted so the minimum is 0
	 * and scaled to MAP_WIDTH by MAP_HEIGHT; the values stay ints, so scaling truncates.
	 */
	int[][] trackShape = null;
    private boolean showMap = true;
    
    // index in array = player ID
    // value = NavigationPoint ID (map segment)
    int[] playerPositions;
    
    /**
     * Bounds of the raw track coordinates, filled by the constructor's first loop.
     */
    int yMin, xMin, yMax, xMax;
    int numSegments;
    
    int xOffset, yOffset; // for (0,0)
    float xScale, yScale; // to specyfied map dimensions
    
    public LevelMap2D(int numPlayers, Vector navigationPath) {			
		playerPositions = new int[numPlayers];
		
		// Minima start at 0xffff and maxima at -0xffff, so the first point whose coordinates lie
		// inside that range replaces both.
		yMin = xMin = 0xffff;
		yMax = xMax = -0xffff;
        numSegments = navigationPath.size();
		trackShape = (int[][]) Array.newInstance(int.class, new int[] {2, numSegments});
		
		for (int i = 0; i < numSegments; ++i) {			
			NavigationPoint np = (NavigationPoint) navigationPath.elementAt(i);
			int x = (int)np.position[0];
			// The map uses world x and z (position[2]); the height in position[1] is dropped.
			int y = (int)np.position[2];
			trackShape[0][i] = x;				 
			trackShape[1][i] = y;
			if (x < xMin) xMin = x;
			if (y < yMin) yMin = y;
			if (x > xMax) xMax = x;
			if (y > yMax) yMax = y;
		}
        
        // Example: x from -10 to 14 gives xOffset 10, xDelta 24 and xScale 2, so -10 maps to 0 and
        // 14 maps to 48.
        xOffset = -xMin;
        yOffset = -yMin;        
        int xDelta = xMax - xMin;
        int yDelta = yMax - yMin;
        xScale = MAP_WIDTH / xDelta;
        yScale = MAP_HEIGHT / yDelta;
        for (int i = 0; i < numSegments; ++i) {
            trackShape[0][i] += xOffset;
            trackShape[1][i] += yOffset;
            // The compound *= multiplies in float and narrows back to int, dropping any fraction.
            trackShape[0][i] *= xScale;
            trackShape[1][i] *= yScale;
        }
	}
    
    public void show() {
        showMap = true;
    }
    
    public void hide() {
        showMap = false;
    }
    
	public void draw() {
        // Nothing is drawn unless show() was the last toggle and the global MiniMap option is on.
        if (!showMap || !Options.MiniMap) return;
        
        final float mapScale = 0.5f;
		final int MAP_OFFSET_X = 0;
		final int MAP_OFFSET_Y = Platform.LEVEL2D_MAP_OFF_Y;
        final int MAP_CENTER_X = 48;
        final int MAP_CENTER_Y = 48;
		final int NUM_NPS_TO_DRAW = 30;

        // The caller's clip is saved here and put back at the end, so the 58-pixel clip box limits
        // only the minimap.
        int clipX = Graphic2D.GetClipX();
        int clipY = Graphic2D.GetClipY();
        int clipW = Graphic2D.GetClipWidth();
        int clipH = Graphic2D.GetClipHeight();
		Graphic2D.SetClip(3, MAP_OFFSET_Y + 3, 58, 58);
        
        Graphic2D.SetColor(Engine.isItNight(Engine.currentTrackID) ? 0xffffffff : 0);
        
        int currentNPid = Engine.getLocalPlayer().currentNaviPoint;    
		
        // firstly go forward
        float x0 = MAP_CENTER_X;
        float y0 = MAP_CENTER_Y;
        float rotation = Engine.getLocalPlayer().getRotation() - 90.0f; // -90 to make player shape pointing NORTH (before is EAST)
        int numNaviPoints = Road.naviPoints.size();
        // frame counts draw calls and drives the red dot animation at the end.
        frame++;
		// Each pass lays one road segment: its world x/z delta, halved by mapScale, is added to
		// the running end point, which starts at the map center.
		for (int i = currentNPid; i < currentNPid + NUM_NPS_TO_DRAW; ++i) {
            
			int naviID = i;
            // Indices wrap modulo the road's point count, so the walk crosses from the last point
            // back to point 0.
            if (naviID < 0) naviID += numNaviPoints;
			NavigationPoint np0 = Engine.gl.road.getNavigationPoint(naviID % numNaviPoints);
			NavigationPoint np1 = Engine.gl.road.getNavigationPoint((naviID + 1) % numNaviPoints);
			float x = np1.position[0] - np0.position[0];
			float z = np1.position[2] - np0.position[2];
			
			float xk = x0 + x * mapScale;
			float yk = y0 + z * mapScale;            
            
            // Both ends are rotated about the map center by rotation degrees. Example: heading 180
            // gives rotation 90, so a point 10 units east of center at (58, 48) becomes (48, 38).
            float _x0 = (x0 - MAP_CENTER_X)*(float)Math.cos(Math.toRadians(rotation)) +
                        (y0 - MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
            
            float _y0 = -(x0 - MAP_CENTER_X)*(float)Math.sin(Math.toRadians(rotation)) +
                        (y0 - MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
            
            float _xk = (xk - MAP_CENTER_X)*(float)Math.cos(Math.toRadians(rotation)) +
                        (yk - MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
            
            float _yk = -(xk - MAP_CENTER_X)*(float)Math.sin(Math.toRadians(rotation)) +
                        (yk - MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
            
            // Adding the center back undoes the subtraction used to rotate about it.
            _x0 += MAP_CENTER_X;
            _y0 += MAP_CENTER_Y;
            _xk += MAP_CENTER_X;
            _yk += MAP_CENTER_Y;
            
			Graphic2D.DrawLine((int)_x0 + MAP_OFFSET_X,
                    (int)_y0 + MAP_OFFSET_Y,
					(int)_xk + MAP_OFFSET_X,
					(int)_yk + MAP_OFFSET_Y);
            
            // In the forward walk a player's dot goes on the start of the segment whose first
            // point equals the recorded navigation point; ids outside the shown segments get no
            // dot.
            for (int playerID = 0; playerID < playerPositions.length; ++playerID)
				if (playerPositions[playerID] == naviID % numNaviPoints) 
                    Graphic2D.DrawImage(EngineObjectsCache.yellowDot,
							(int)_x0 + MAP_OFFSET_X,
							(int)_y0 + MAP_OFFSET_Y, 
							Graphic2D.VCENTER | Graphic2D.HCENTER);
			
			// The end of this segment becomes the start of the next, so the trail is one connected
			// polyline.
			x0 = xk;
			y0 = yk;
		}
        
        // then go back
        x0 = MAP_CENTER_X;
        // The backward walk restarts at the center, so both trails meet at the player.
        y0 = MAP_CENTER_Y;
		// Backward walk: 15 segments behind the player. naviID is decremented before np1, so the
		// dot check uses the segment's far end, where the dot is drawn.
		for (int i = currentNPid; i > currentNPid - 15; --i) {
            
			int naviID = i;
            if (naviID < 0) naviID += numNaviPoints;
			NavigationPoint np0 = Engine.gl.road.getNavigationPoint(naviID % numNaviPoints);
            if (--naviID < 0) naviID += numNaviPoints;
			NavigationPoint np1 = Engine.gl.road.getNavigationPoint((naviID) % numNaviPoints);
			// np1 is the earlier point, so these deltas grow the trail away from the center in the
			// opposite direction to the forward one.
			float x = np1.position[0] - np0.position[0];
			float z = np1.position[2] - np0.position[2];
			
			float xk = x0 + x * mapScale;
			float yk = y0 + z * mapScale;            
            
            float _x0 = (x0 - MAP_CENTER_X)*(float)Math.cos(Math.toRadians(rotation)) +
                        (y0 - MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
            
            float _y0 = -(x0 - MAP_CENTER_X)*(float)Math.sin(Math.toRadians(rotation)) +
                        (y0 - MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
            
            float _xk = (xk - MAP_CENTER_X)*(float)Math.cos(Math.toRadians(rotation)) +
                        (yk - MAP_CENTER_Y)*(float)Math.sin(Math.toRadians(rotation));
            
            float _yk = -(xk - MAP_CENTER_X)*(float)Math.sin(Math.toRadians(rotation)) +
                        (yk - MAP_CENTER_Y)*(float)Math.cos(Math.toRadians(rotation));
            
            _x0 += MAP_CENTER_X;
            _y0 += MAP_CENTER_Y;
            _xk += MAP_CENTER_X;
            _yk += MAP_CENTER_Y;
            
			Graphic2D.DrawLine((int)_x0 + MAP_OFFSET_X, (int)_y0 + MAP_OFFSET_Y,
					(int)_xk + MAP_OFFSET_X, (int)_yk + MAP_OFFSET_Y);
            
            for (int playerID = 0; playerID < playerPositions.length; ++playerID)
				if (playerPositions[playerID] == naviID % numNaviPoints) 
                    Graphic2D.DrawImage(EngineObjectsCache.yellowDot,
							(int)_xk + MAP_OFFSET_X,
							(int)_yk + MAP_OFFSET_Y, 
							Graphic2D.VCENTER | Graphic2D.HCENTER);
			
			x0 = xk;
			y0 = yk;
		}        
        
		// center red dot (player)
        Graphic2D.DrawImage(EngineObjectsCache.redDots[(frame / 2)%4], MAP_CENTER_X, MAP_CENTER_Y + MAP_OFFSET_Y, Graphic2D.VCENTER | Graphic2D.HCENTER);
        
        // Restores the clip saved at the start of draw.
        Graphic2D.SetClip(clipX, clipY, clipW, clipH);
	}
	
	/**
	 * Player ids at or beyond the array length are ignored; until a player is updated, its slot
	 * holds 0, the first navigation point.
	 */
	public void updatePlayerDot(int playerID, int naviID) {
		if (playerID < playerPositions.length)
			playerPositions[playerID] = naviID;
	}
    
};
