/*
 * Eases an integer offset from beginPos toward endPos. Each update lowers step and adds
 * floor(dTime * sin(step) * 800), so the increments shrink over time until they stop.
 */
package calsalio.gui;

import android.util.FloatMath;

public class LeftMenuElementAnimator 
{
	public static final float STEP_INIT_VALUE = 0.85f;
	public static final int LEFT_DIR = 1;
	public static final int RIGHT_DIR = -1;	
    protected float dTime = 0;
    public int beginPos = 0;
    public int endPos;
    
    float step = 0.9f;
    
    int offset = 0;
    
    
	public void onUpdate(float deltaTime)
	{
		dTime = deltaTime;
		// Adding stops once the offset is within 2 of endPos. restart resets the offset and step.
		if(offset < endPos - 2)
			 calculateOffset(1);
	}
	
	public void restart()
	{
	    offset = beginPos;		
	    step = STEP_INIT_VALUE;
	}
		
    protected final void calculateOffset(float factor) {

        // Caps the frame time at 0.02. For example, the first step after restart is 0.84, sin 0.84
        // is about 0.745, and 0.02*0.745*800 is about 11.9, which floors to 11.
        if (dTime > 0.02f)
        	dTime = 0.02f;
    	
        step -= 0.01f;

        // Once step hits its 0.01 floor, a 0.02 frame adds floor(0.02*sin(0.01)*800) = floor(0.16)
        // = 0.
        if (step < 0.01f)
            step = 0.01f;

        // 800 = global speed factor
        offset += FloatMath.floor(
                dTime
                        *
                        FloatMath.sin(
                                step
                                ) *
                        800) *
                        factor;




    }
	
	
}
