/*
 * Frame animation loaded from numbered PNG files and picked by time. getUpdatedTexture accumulates
 * elapsed time, restarting it at 0 past MAX, and getCurrentTexture maps it onto the frame list.
 * init must load at least one frame first.
 */
package calsalio.gui;

import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import java.util.Vector;

public class MenuAnimationElement {

	
	protected float accumTime = 0;
	protected int frameID;
	protected Vector<CGAndroidTexture> frames = new Vector<CGAndroidTexture>();
	/**
	 * Total time covered by the animation. getCurrentTexture clamps to it, and getUpdatedTexture
	 * wraps at it.
	 */
	protected float MAX = 1.666f;
	
	
	
	public void init(String animName){
		int idx = 1;
		
		String fileName = animName+Integer.toString(idx)+".png";
		while(true){
			try{
				CGAndroidTexture frame = TextureManager.CreateAndroidTexture(fileName,false);
				// Loading stops at the first index whose texture comes back null; a thrown
				// exception is printed and the next odd index is tried.
				if(frame == null) return;
				frames.add(frame);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// wczytywana jest co druga klatka
			idx+=2;
			fileName = animName+Integer.toString(idx)+".png";
		}
	}


	public CGAndroidTexture getCurrentTexture(float time) {

		if(time>MAX) time = MAX;
		time/=MAX;
		// E.g. 5 frames and time 0.833 give 4 * 0.5 = 2, so frame 2; any time at or past MAX gives
		// the last frame.
		frameID = (int)((frames.size()-1)*time);
	
		return frames.elementAt(frameID);
	}
	
	public CGAndroidTexture getUpdatedTexture(float deltaTime){
		accumTime+=deltaTime;
		if(accumTime>MAX){
			accumTime = 0;
		}

		return getCurrentTexture(accumTime);
	}
	
	public int getCurrentFrameID(){
		return frameID;
	}
	
	public float getMaxTime(){
		return MAX;
	}
	
}
