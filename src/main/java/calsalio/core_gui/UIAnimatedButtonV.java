/*
 * Vertical counterpart of the horizontal sway button. The box is stretched by animRange above and
 * below, so stored top is the base y minus animRange. draw re-adds animRange plus a sine offset
 * from the owning screen's lifetime, so setScreen must come before draw. Horizontal bounds are
 * untouched by the padding, and every setter keeps the vertical offset rule.
 */
package calsalio.core_gui;

import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

//##################################################
public class UIAnimatedButtonV extends UIButton
{
    /**
     * Sway amplitude in pixels, also used as the padding above and below. It is fixed, since no
     * constructor here takes a range.
     */
    private int animRange = 3;
    private float animDir = 1;
    
    public UIAnimatedButtonV()
    {
        super();
    }
    
    /**
     * currentleft and currenttop stay 0, because only the implicit UIButton() runs.
     */
    public UIAnimatedButtonV(int l, int t, int r, int b, int bID) 
    {
        top = t - animRange;
        left = l;
        bottom = b + animRange;
        right = r;
        buttonID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }
    
    public UIAnimatedButtonV(int l, int t, CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture, int bID) 
    {
        buttonID = bID;
        top = t - animRange;
        left = l;
        // Without both textures, the box is 10 pixels wide and 10+2*animRange tall.
        if(NormalTexture != null && SelectTexture!=null)
        {
            
            textures = new CGAndroidTexture[2];
            textures[0] = NormalTexture;
            textures[1] = SelectTexture;
            bottom = top + textures[0].GetHeight() + animRange*2;
            right = left + textures[0].GetWidth();
        }
        else 
        {
            textures = null;
            bottom = top + 10 + animRange*2;
            right = left + 10;
        }
        buttonID = bID;
        isSelected = false;
        isVisible = true;
        isActive = true;
    }
    
    /**
     * The size comes from the normal texture, so that name must resolve to a texture.
     */
    public UIAnimatedButtonV(int l, int t, String csNormalTexture, String csSelectTexture, int bID) 
    {
        buttonID = bID;
        textures = new CGAndroidTexture[2];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        top = t - animRange;
        left = l;
        bottom = top + textures[0].GetHeight() + animRange*2;
        right = left + textures[0].GetWidth();
        buttonID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }
    
    public void setAnimDir(float f) { animDir = f; }
        
    public void setPosition(int l, int t, int r, int b)
    {
        top = t - animRange;
        left = l;
        bottom = b + animRange;
        right = r;
    }
    
    /**
     * The stored height already includes 2*animRange, so only top needs the offset.
     */
    public void setPosition(int l, int t)
    {
        int w = right - left;
        int h = bottom - top;
        
        top = t - animRange;
        left = l;
        bottom = top + h;
        right = left + w;
    }
    
    /**
     * The padding is vertical only, so left is stored exactly as given.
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
        
        top = t - animRange;
        bottom = top + h;      
    }
    
    /**
     * Bottom is rebuilt from the already offset top, adding the padding back on both sides.
     */
    public void setTextures(CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture)
    {
        textures = new CGAndroidTexture[2];
        textures[0] = NormalTexture;
        textures[1] = SelectTexture;
        bottom = top + textures[0].GetHeight() + animRange*2;
        right = left + textures[0].GetWidth();
    }
    
    public void setTextures(String csNormalTexture, String csSelectTexture)
    {
        textures = new CGAndroidTexture[2];
        textures[0] = TextureManager.CreateAndroidTexture(csNormalTexture);
        textures[1] = TextureManager.CreateAndroidTexture(csSelectTexture);
        bottom = top + textures[0].GetHeight() + animRange*2;
        right = left + textures[0].GetWidth();
    }
    
    /**
     * Only the normal and select textures are used, and isActive is ignored.
     */
    public void draw() 
    {        
        if (isVisible) 
        {
            // vertical sway around the base position
            int yOffset = (int)(animDir*animRange*Math.sin(5f*ownScreen.getLifeTime()));
            // Example: range 3 and sin -1 give curTop = base y - 3.
            int curTop = top + animRange + yOffset;
            
            if(!isSelected && textures != null && textures[0] != null)
            {
                Graphic2D.DrawImage(textures[0],left,curTop,20);
            }
            else if(isSelected && textures != null && textures[1] != null)
            {
                Graphic2D.DrawImage(textures[1],left,curTop,20);
            }
            
            if (caption != null)
            {
                if (caption.length() > 0) 
                {
                    // Centred between the swaying top and the fixed padded bottom, so the caption
                    // moves half as far as the image.
                    Utils.drawString(caption, (left+right)/2, (bottom+curTop)/2, 3, fontID);
                }
            }    

        }
    }    
}
