/*
 * A list-row button that slides horizontally toward its final left while isReadyForSelect is
 * false, drawing its texture, an optional flag overlay, and caption and value text at the moving
 * currentleft. typeOfAnimation is static, so one setting steers every row and the list's
 * setInitPos. Once isReadyForSelect is set, draw does nothing and drawRemoveButton slides the row
 * off to the right. Position, rider name, time and points are stored and returned, but draw does
 * not display them.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class UIResultTableButton extends UIButton
{
	protected CGAndroidTexture flagTexture;
	public static final int ANIM_FROM_RIGHT = 0;
	public static final int ANIM_FROM_LEFT   = 1;
	public static final int ANIM_FROM_BOTTOM = 2;
	public static final int ANIM_FROM_TOP           = 3;
	
	public static final int EMPTY = -1;
	/**
	 * Shared by every instance; changing it affects all rows at once.
	 */
	public static int typeOfAnimation = ANIM_FROM_RIGHT;
	
	private String position = null;
	private String riderName = null;
	private String time = null;
	private String points = null;
	private String caption = null;
	private String value = null;
	protected boolean isFlagTexture = false;

	public UIResultTableButton() 
	{}
	 
	public UIResultTableButton(int l, int t, int r, int b, int bID) 
	{
		super(l, t, r, b, bID);
	}
	/**
	 * Fills fields directly instead of calling a texture-based super constructor. The size comes
	 * from NormalTexture, so a null texture leaves right and bottom unset. Only slot 0 of the
	 * three texture slots is filled, so an inactive row finds slot 2 empty and draws no body.
	 */
	public UIResultTableButton(int l, int t, CGAndroidTexture NormalTexture, int BUTTON_LABEL, int bID) 
	{
		buttonID = bID;
		top = t;
		left = l;
		
		textures = new CGAndroidTexture[3];

		textures[0] = NormalTexture;

		if(textures[0]!=null)
		{
			bottom = top + textures[0].GetHeight();
			right = left + textures[0].GetWidth();
		}
		buttonID = bID;
		isReadyForSelect = false;
		isSelected = false;
		isVisible = true;
		isActive = true;
		currentleft = left;
		currenttop = top;
		
		// The label index picks a flag texture, but isFlagTexture stays false, so the flag is not
		// drawn until setDrawClicked(true).
		if (BUTTON_LABEL != EMPTY)
		{
			flagTexture = ObjectsCache.labelForButton[BUTTON_LABEL];
			isFlagTexture = false;
		}
	}
	public UIResultTableButton(int l, int t, CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture, CGAndroidTexture InactiveTexture, CGAndroidTexture flagTexture, int bID) 
	{
		super(l, t, NormalTexture, SelectTexture, InactiveTexture,  bID);
		if (flagTexture != null)
		{
			this.flagTexture = flagTexture;
			isFlagTexture = false;
		}
	}
	public UIResultTableButton(int l, int t, String csNormalTexture, String csSelectTexture, String csInactiveTexture, int bID)
	{
		super(l, t, csNormalTexture, csSelectTexture, csInactiveTexture, bID);
	}
    
	public void draw()
    {
		if (!isReadyForSelect)
		{
			// animation
			switch(typeOfAnimation)
			{
			case ANIM_FROM_RIGHT: 
				// leftstart shows which side the row comes from. currentleft moves toward left by
				// stepDeltaTime * 3 * screenWidth / 1000 per frame and is clamped so it never
				// overshoots: a step of 16 on a 1000-wide screen moves 48 pixels. Other animation
				// types have no case, so currentleft does not move.
				if (leftstart > left && currentleft > left)
				{
					currentleft -= ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth/1000;
					if (currentleft < left)
		    			currentleft = left;
				}
				if (leftstart < left && currentleft < left)
				{
		    		currentleft += ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth/1000;
		    		if (currentleft > left)
		    			currentleft = left;
				}
				
				break;
			case ANIM_FROM_LEFT: 
				if (leftstart < left && currentleft < left)
				{
		    		currentleft += ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth/1000;
		    		if (currentleft > left)
		    			currentleft = left;
				}
				if (leftstart > left && currentleft > left)
				{
					currentleft -= ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth/1000;
					if (currentleft < left)
		    			currentleft = left;
				}
				break;
			}
		    if(isVisible)
		    {
		    	if(!isActive)
		    	{		    		
		    		if(textures != null && textures[2]!=null) 
		    			Graphic2D.DrawImage(textures[2], currentleft, top,  20);
		    
					if (isFlagTexture)
					{
						Graphic2D.DrawImage(flagTexture, currentleft, top,  20);
					}
				} 
				else 
				{
					// Active rows draw their body only once the shared resultScreenbutton texture
					// is loaded.
					if(ObjectsCache.resultScreenbutton != null && textures != null)	
					{
						Graphic2D.DrawImage(textures[0], currentleft, top, 20);
			    	
				    if (isFlagTexture)
					{
						Graphic2D.DrawImage(flagTexture, currentleft, top,  20);
					}
				}
				
				}
				// Text positions use this row's size, the resultScreenbutton size for the list's rows.
				int centerY = top + (bottom - top) / 2 + (bottom - top) / 6;
				if (caption != null)
				{
					// Caption is drawn at 5% of the row width from currentleft and the value at
					// 87%: a 500-wide row gives offsets 25 and 435.
					int left_x = currentleft + (right - left) * 5 / 100;
					Utils.drawString(caption,  left_x, centerY, 6, 0);
				}
				if (value != null)
				{	
					int left_x = currentleft + (right - left) * 87 / 100;
					Utils.drawString(value,  left_x, centerY, 3, 0);
				}
		    }
		}
	
	}
    public void drawRemoveButton()
    {
    	 super.drawRemoveButton();
    	// The removal slide uses the same per-frame step and stops once currentleft is past the
    	// screen width.
    	if (isReadyForSelect)
		{
		    if (currentleft <= ApplicationData.screenWidth)
		    	currentleft += ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth/1000;
		    if(textures != null && textures[0] != null  && isVisible )
		    {
		    	Graphic2D.DrawImage(textures[0], currentleft, top,  20);
		    
				if (isFlagTexture)
				{
					Graphic2D.DrawImage(flagTexture, currentleft, top,  20);
				}
			}
		    if(caption != null && caption.length() > 0)	
			{
				int center_x = currentleft + (right - left) / 2; 
				// Here the caption is centred on the row; in draw it is left-aligned.
				Utils.drawString(caption,  center_x, (top + bottom) / 2, 3, fontID);
			}
		} 
    }
	public void setButtonCaption(String caption)
	{
		// Translated once, for the current language, when set; a later language change does not
		// update it.
		this.caption = ApplicationData.lp.getTranslatedString(Options.languageID, caption);
	}
	public void setButtonValue(int value)
	{
		// Encoded for the default font when set, so the stored text is ready to draw.
		this.value = ApplicationData.defaultFont.encodeDynamicString(String.format("%d", value));
	}
   public void setDrawClicked(boolean set)
   {
	   // Turns the flag overlay on or off in both draw and drawRemoveButton.
	   isFlagTexture = set;
   }
   public boolean getDrawClicked()
   {
	   return isFlagTexture;
   }
   public void setFlagImage(CGAndroidTexture image)
   {
	   flagTexture = image;
   }
	public void setSelect(boolean b)
	{
		isSelected = b;
	}
	public boolean getSelect()
	{
		return isSelected;
	}
	public void setReadyForSelected(boolean b)
	{
		isReadyForSelect = b;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getRiderName() {
		return riderName;
	}
	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}

}
