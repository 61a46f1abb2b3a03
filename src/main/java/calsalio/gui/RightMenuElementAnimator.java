package calsalio.gui;

import android.util.Log;

import calsalio.core.ApplicationData;

// this class knows how to calculate the right text offset in case of a
// right menu
class RightMenuElementAnimator extends LeftMenuElementAnimator 
{
	/**
	 * Text starts at the right screen edge and moves left.
	 */
	public RightMenuElementAnimator()
	{	

		// we calculate immediately an initial offset for the text
		offset = beginPos = ApplicationData.screenWidth;
		offset = ApplicationData.screenWidth;
	}

	@Override
	public void onUpdate(float dTime) 
	{
		this.dTime = dTime;
		
		// A negative offset wraps back to the right edge.
		if (offset < 0)
		{
			offset = ApplicationData.screenWidth;
		}
		// Keeps stepping left while the offset is at least endPos + 2. With endPos 10, it stops
		// once the offset falls below 12.
		if (offset >= (endPos + 2)) 
		{
			calculateOffset(-1.0F);
		}
		Log.v("", "Animator offset = " + offset + " endPos = " + endPos);
	}	
}
