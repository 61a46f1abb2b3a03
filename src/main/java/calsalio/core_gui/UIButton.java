/*
 * Base rectangular button. It holds a layout box (left, top, right, bottom), up to three state
 * textures, an optional foreground texture and a caption. draw chooses a texture from the active
 * and selected flags and centres the caption, blinking it on a fixed period when blink mode is on.
 * checkTouch hit-tests the layout box and ignores the animated currentleft/currenttop. Subclasses
 * use those animated values and leftstart/topstart to slide or sway.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

//##################################################
public class UIButton
{
    /**
     * Start position for sliding subclasses; it is set together with currentleft/currenttop by
     * setInitLeft and setInitTop.
     */
    public int leftstart;
    public int topstart;
    protected boolean blinkMode = false;
    protected String caption = null;
    protected int fontID = 0;
    protected UIScreen ownScreen = null;
    /**
     * A slot may be null; each draw path checks only its own slot.
     */
    protected CGAndroidTexture[] textures = null; // [normal, select, inactive]
    /**
     * Drawn over the state texture in every visible state.
     */
    protected CGAndroidTexture firstPlaneTexture = null;
    
    /**
     * Subclasses use this to switch from the entry animation to the exit path.
     */
    protected boolean isReadyForSelect;
    protected boolean isSelected;
    protected boolean isChecked;
    protected boolean isVisible;
    protected boolean isActive;
    protected int top;
    protected int left;
    protected int bottom;
    protected int right;
    protected int buttonID;
    
    /**
     * Animated draw position used by subclasses; the base draw and checkTouch use left and top
     * instead.
     */
    public int currentleft;
    public int currenttop;
    
    /**
     * The box stays at 0,0,0,0 until setPosition or setTextures gives it a size.
     */
    public UIButton()
    {
        isReadyForSelect = false;
        isSelected = false;
        isChecked  = false;
        isVisible  = true;
        isActive   = true;
    }
    
    public UIButton(int l, int t, int r, int b, int bID) 
    {
        top = t;
        left = l;
        bottom = b;
        right  = r;
        buttonID = bID;
        isReadyForSelect = false;
        isSelected = false;
        isChecked  = false;
        isVisible  = true;
        isActive   = true;
        currentleft = left;
        currenttop = top;
    }
    
    /**
     * The box is sized from the first non-null texture in normal, select, inactive order. With all
     * three null, textures becomes null and the box is 10x10.
     */
    public UIButton(int l, int t, CGAndroidTexture NormalTexture , CGAndroidTexture SelectTexture,
                                               CGAndroidTexture InactiveTexture, int bID) 
    {
        buttonID = bID;
        top = t;
        left = l;
        textures = new CGAndroidTexture[3];
        
        if(NormalTexture!=null) textures[0] = NormalTexture;
        if(SelectTexture!=null) textures[1] = SelectTexture;
        if(InactiveTexture!=null) textures[2] = InactiveTexture;
        
        if(NormalTexture!=null)
        {
            bottom = top + textures[0].GetHeight();
            right = left + textures[0].GetWidth();
        }
        else if ( SelectTexture!=null )
        {
            bottom = top + textures[1].GetHeight();
            right = left + textures[1].GetWidth();
        }
        else if( InactiveTexture!=null )
        {
            bottom = top + textures[2].GetHeight();
            right = left + textures[2].GetWidth();
        }
        else 
        {
            textures = null;
            bottom = top + 10;
            right = left + 10;
        }
        buttonID = bID;
        isReadyForSelect = false;
        isSelected = false;
        isVisible = true;
        isActive = true;
        currentleft = left;
        currenttop = top;
    }
    
    /**
     * All three names are loaded, but only the normal texture sets the size.
     */
    public UIButton(int l, int t, String csNormalTexture , String csSelectTexture,
                                                String csInactiveTexture, int bID) 
    {
        buttonID = bID;
        textures = new CGAndroidTexture[3];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        textures[2] = TextureManager.CreateAndroidTexture(csInactiveTexture);
        top = t;
        left = l;
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth();
        buttonID = bID;
        isReadyForSelect = false;
        isSelected = false;
        isChecked  = false;
        isVisible  = true;
        isActive   = true;
        currentleft = left;
        currenttop = top;
    }
    
    public void setInitLeft(int x)
    {
        leftstart = x;
        currentleft = leftstart;
    }
    
    public void setInitTop(int y)
    {
        topstart = y;
        currenttop = topstart;
    }
    
    public void setScreen(UIScreen s)
    {
        ownScreen = s;
    }
    
    public void setBlink(boolean b)
    {
        blinkMode = b;
    }
    
    /**
     * Resets currentleft but not currenttop.
     */
    public void setPosition(int l, int t, int r, int b)
    {
        top = t;
        left = l;
        bottom = b;
        right = r;
        currentleft = left;
    }
    
    /**
     * Keeps the current width and height, and resets both animated coordinates.
     */
    public void setPosition(int l, int t)
    {
        int w = right - left;
        int h = bottom - top;
        
        top = t;
        left = l;
        bottom = top + h;
        right = left + w;
        currentleft = left;
        currenttop = top;
    }
    
    /**
     * Neither setLeft nor setTop touches the animated position.
     */
    public void setLeft(int l)
    {
        int w = right - left;
                
        left = l;
        right = left + w;
    }
    
    public void setTop(int t)
    {
        int h = bottom - top;
        
        top = t;
        bottom = top + h;      
    }
    
    public void SetFirstPlaneTexture(CGAndroidTexture Texture)
    {
        firstPlaneTexture = Texture;
    }
    public void SetFirstPlaneTexture(String csTexture)
    {
        firstPlaneTexture = TextureManager.CreateAndroidTexture(csTexture);
    }
    
    /**
     * Needs textures to be non-null, i.e. not the all-null or default-constructed case.
     */
    public void changeNormalTextures(CGAndroidTexture NormalTexture) 
    {
        textures[0] = NormalTexture;
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth();
    }
    
    public void setTextures(CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture, CGAndroidTexture InactiveTexture)
    {
        textures = new CGAndroidTexture[3];
        textures[0] = NormalTexture;
        textures[1] = SelectTexture;
        textures[2] = InactiveTexture;
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth();
    }
    
    public void setTextures(String csNormalTexture, String csSelectTexture, String csInactiveTexture)
    {
        textures = new CGAndroidTexture[3];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        textures[2] = TextureManager.CreateAndroidTexture(csInactiveTexture);
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth();
    }
    
    public void setCaption(String cs)
    {
        caption = cs;
    }
    
    public void setFontID(int nID)
    {
        fontID = nID;
    }
    
    public void setID(int nID)
    {
        buttonID = nID;
    }
    
    public int getID()
    {
        return buttonID;
    }
    
    public void setReadyForSelect(boolean b)
    {
        isReadyForSelect = b;
    }
    
    public boolean getReadyForSelect()
    {
        return isReadyForSelect;
    }
    
    public void setSelect(boolean b)
    {
        isSelected = b;
    }
    
    public boolean getSelect()
    {
        return isSelected;
    }
    
    public void setCheck(boolean b)
    {
        isChecked = b;
    }
    
    public boolean getCheck()
    {
        return isChecked;
    }
    
    public void setVisible(boolean b)
    {
        isVisible = b;
    }
    
    public boolean getVisible()
    {
        return isVisible;
    }
    
    public void setActive(boolean b)
    {
        isActive = b;
    }
    
    public boolean getActive()
    {
        return isActive;
    }
    
    /**
     * The inactive state wins over selection. Active buttons use slot 1 when selected and slot 0
     * otherwise, with no fallback to another slot.
     */
    public void draw() 
    {
        if (isVisible) 
        {
                if (!isActive) 
                {
                    if (textures != null && textures[2] != null)
                    {
                        Graphic2D.DrawImage(textures[2],left,top,20);
                    }
                }
                else if(!isSelected && textures != null && textures[0] != null)
                {
                    Graphic2D.DrawImage(textures[0],left,top,20);
                }
                else if(isSelected && textures != null && textures[1] != null)
                {
                    Graphic2D.DrawImage(textures[1],left,top,20);
                }
                
                if(firstPlaneTexture != null)
                {
                    Graphic2D.DrawImage(firstPlaneTexture,left,top,20);
                }
                
                if (caption != null) 
                {
                    if (caption.length() > 0) 
                    {
                        if (blinkMode) 
                        {
                            // 700 ms period, shown for the first half: e.g. time 1400 gives 0 and
                            // is shown, time 1050 gives 350 and is hidden.
                            if (ApplicationData.getAppTime() % 700L < 350L)
                            {
                                Utils.drawString(caption, (left+right)/2, (top+bottom)/2, 3, fontID);
                            }
                        }
                        else 
                        {
                            Utils.drawString(caption, (left+right)/2, (top+bottom)/2, 3, fontID);
                        }
                    }
                }    
        }
    }
    /**
     * Empty hook overridden by buttons that animate away.
     */
    public void drawRemoveButton() 
    {
        
    }
    
    /**
     * Edges are inclusive. The hit box is the layout box, not the animated draw position.
     */
    public boolean checkTouch(int x, int y)
    {
        if (isVisible && isActive) 
        {
            return ((x>=left)&&(x<=right)&&(y>=top)&&(y<=bottom));
        }
        return false;
    }
}
