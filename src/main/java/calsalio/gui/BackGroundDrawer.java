/*
 * A singleton that holds the menu background's state. draw stretches menuBackground over the whole
 * screen. setNextLevel records a move from the current level to a new target and restarts the
 * easing. calculate moves an offset toward nextLevel*valueOfOffset, slowing each frame; draw does
 * not use this offset.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class BackGroundDrawer {
	
	
	private static BackGroundDrawer instance;
	
	
	public static int NEXT = 0;
	public static int PREVIOUS = 1;
	
	private int direction;
	
	 int offset = -1;
	 public int level = 0;
	 public int nextLevel = 0;
	 int maxSupportedLevels = 5;
	 
	 /**
	  * This is computed when the single instance is created, so menuBackground must be loaded
	  * first. For example, a 1280-pixel image on an 800-pixel screen gives 96 per level.
	  */
	 protected int valueOfOffset = (ObjectsCache.menuBackground.GetWidth()-ApplicationData.screenWidth)/maxSupportedLevels;
	 
	 float step = 0.35F;
	 
	 public static BackGroundDrawer getInstance() {
		 
		 if (instance == null)
			 {
			instance = new BackGroundDrawer();
			 }
			  
	      return instance;
	    }
	 
	public void draw()
    {
		if (ObjectsCache.menuBackground != null) {			
				Graphic2D.DrawImage(ObjectsCache.menuBackground, 0, 0, 
						ApplicationData.screenWidth, ApplicationData.screenHeight);
		}
		
        
	}
	
	public void setNextLevel(int nextLevel) {
		step = 0.35F;

		// A negative offset makes calculate recompute it from level on its next run.
		offset = -100;
		// The old target becomes the starting level, so a chain of calls steps through targets in
		// order.
		level = this.nextLevel;
		
		this.nextLevel = nextLevel;
					
	}
	
	private BackGroundDrawer() {
	}
		
	private final void calculate() {
		if(offset<0) {
			offset = level * valueOfOffset;
		}
		int dir;
		if(level < nextLevel) dir=1;
		else dir=-1;
		// frame time is capped at 20 ms
		int dt = ApplicationData.stepDeltaTime > 20 ? 20 : ApplicationData.stepDeltaTime;
		// Movement stops once the offset is within 3 pixels of the target on either side.
		if(offset < nextLevel * valueOfOffset - 3 || offset > nextLevel * valueOfOffset + 3 ) {
			// step falls by 0.01 per frame to a floor of 0.01, so each move is
			// floor(dt*sin(step)); with dt 20 and step 0.34 that is 6 pixels.
			step-=0.01f;
			
			if(step<0.01f) step=0.01f;
			
			offset += (dir * Math.floor(dt*Math.sin(step) ));
		}
	}
}
