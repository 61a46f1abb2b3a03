/*
 * Gives the game a canvas interface on top of the GL view. The width and height come from the
 * CGCamera viewport, and the direction flags are public fields that the Is...Pressed getters read
 * back. The drawing and key methods return fixed values.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.graphics.Canvas;

import calsalio.graphic3d.CGCamera;

public class MainCanvas {

	private boolean			NokiaUIAvailable = false;
			
	public boolean	isForeground = true;

	public void Repaint() {}

	public int getHeight()
	{
		return CGCamera.m_nViewDY;
	}
	
	public int getWidth()
	{
		return CGCamera.m_nViewDX;
	}
	
	public Canvas GetGraphics() 
	{
		return null;
	}
	
	public void FlushGraphics() 		
	{
	}
	
	public boolean isLeftPressed = false;
	public boolean isRightPressed = false;
	public boolean isUpPressed = false;
	public boolean isDownPressed = false;
	
	public void CheckNokia()
	{
	}

	public boolean IsLeftPressed()
	{
		return isLeftPressed;
	}
	
	public boolean IsRightPressed()
	{
		return isRightPressed;
	}
	
	public boolean IsUpPressed()
	{
		return isUpPressed;
	}
	
	public int getGameAction(int nKey)
	{
		return 0;
	}
	
	public boolean IsDownPressed()
	{
		return isDownPressed;
	}

	public boolean isShown() {
		return false;
	}
}
