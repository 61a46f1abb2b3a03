/*
 * Button that sways horizontally around a fixed base position. Its bounding box is widened by
 * animRange on each side, so stored left is the base x minus animRange and touches register across
 * the whole sway. draw adds back animRange plus a sine offset driven by the owning screen's
 * lifetime. setScreen must therefore be called before draw, because ownScreen is read every frame.
 * The setters keep that padding, so left and right stay offset by the same rule.
 */
package calsalio.core_gui;

import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

//##################################################
public class UIAnimatedButtonH extends UIButton
{
   
    /**
     * Sway amplitude in pixels, and the padding added to each side of the box.
     */
    private int animRange = 5;
    /**
     * Scales the sway; negative values reverse its phase and 0 stops it.
     */
    private float animDir = 1;
    
    public UIAnimatedButtonH()
    {
        super();
    }
    
    /**
     * The implicit UIButton() sets the state flags, but currentleft and currenttop stay 0. The
     * given rectangle is widened by animRange on both sides.
     */
    public UIAnimatedButtonH(int l, int t, int r, int b, int bID) 
    {
        top = t;
        left = l - animRange;
        bottom = b;
        right = r + animRange;
        buttonID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }
    
    public UIAnimatedButtonH(int l, int t, CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture, int bID) 
    {
        buttonID = bID;
        top = t;
        left = l - animRange;
        // Both textures are needed; otherwise a 10-pixel placeholder box is used. Example: l=100,
        // width 64, range 5 gives left 95 and right 95+64+10=169.
        if(NormalTexture != null && SelectTexture!=null)
        {
            
            textures = new CGAndroidTexture[2];
            textures[0] = NormalTexture;
            textures[1] = SelectTexture;
            bottom = top + textures[0].GetHeight();
            right = left + textures[0].GetWidth() + animRange*2;
        }
        else 
        {
            textures = null;
            bottom = top + 10;
            right = left + 10 + animRange*2;
        }
        buttonID = bID;
        isSelected = false;
        isVisible = true;
        isActive = true;
    }
    
    public UIAnimatedButtonH(int l, int t, CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture, int bID, int range) 
    {
        buttonID = bID;
        // animRange is set before left is computed, so the custom range is used for the padding.
        animRange = range;
        top = t;
        left = l - animRange;
        if(NormalTexture != null && SelectTexture!=null)
        {
            
            textures = new CGAndroidTexture[2];
            textures[0] = NormalTexture;
            textures[1] = SelectTexture;
            bottom = top + textures[0].GetHeight();
            right = left + textures[0].GetWidth() + animRange*2;;
        }
        else 
        {
            textures = null;
            bottom = top + 10;
            right = left + 10 + animRange*2;
        }
        buttonID = bID;
        isSelected = false;
        isVisible = true;
        isActive = true;
    }
    
    /**
     * Assumes both names produce textures; the size comes from the normal one.
     */
    public UIAnimatedButtonH(int l, int t, String csNormalTexture, String csSelectTexture, int bID) 
    {
        buttonID = bID;
        textures = new CGAndroidTexture[2];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        top = t;
        left = l - animRange;
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth() + animRange*2;
        buttonID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }
    
    public void setAnimDir(float f) { animDir = f; }
    
    public void setPosition(int l, int t, int r, int b)
    {
        top = t;
        left = l - animRange;
        bottom = b;
        right = r + animRange;
    }
    
    /**
     * The stored width and height already include the 2*animRange padding, so the sway box keeps
     * its size.
     */
    public void setPosition(int l, int t)
    {
        int w = right - left;
        int h = bottom - top;
        
        top = t;
        left = l - animRange;
        bottom = top + h;
        right = left + w;
    }
    
    public void setLeft(int l)
    {
        int w = right - left;
                
        left = l - animRange;
        right = left + w;
    }
    
    public void setTop(int t)
    {
        int h = bottom - top;
        
        top = t;
        bottom = top + h;      
    }
    
    /**
     * Right is rebuilt from the already padded left, so the padding stays symmetric.
     */
    public void setTextures(CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture)
    {
        textures = new CGAndroidTexture[2];
        textures[0] = NormalTexture;
        textures[1] = SelectTexture;
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth() + animRange*2;
    }
    
    public void setTextures(String csNormalTexture, String csSelectTexture)
    {
        textures = new CGAndroidTexture[2];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth() + animRange*2;
    }
    
    /**
     * Only the normal and select textures are used, and isActive is ignored.
     */
    public void draw() 
    {
        if (isVisible) 
        {            
            // horizontal sway around the base position
            int xOffset = (int)(animDir*animRange*Math.sin(5f*ownScreen.getLifeTime()));
            // Adding animRange back restores the base x, e.g. range 5 and sin 1 give curLeft =
            // base x + 5.
            int curLeft = left + animRange + xOffset;
            
            if(!isSelected && textures != null && textures[0] != null)
            {
                Graphic2D.DrawImage(textures[0],curLeft,top,20);
            }
            else if(isSelected && textures != null && textures[1] != null)
            {
                Graphic2D.DrawImage(textures[1],curLeft,top,20);
            }
            
            
            if (caption != null)
            {
                if (caption.length() > 0) 
                {
                    // Centred between the swaying left edge and the fixed padded right edge, so
                    // the caption moves half as far as the image.
                    Utils.drawString(caption, (right+curLeft)/2, (top+bottom)/2, 3, fontID);
                }
            }    
        }
    }    
}
