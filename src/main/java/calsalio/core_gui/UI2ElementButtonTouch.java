/*
 * Menu button that slides horizontally from a start x (leftstart) to its laid-out left edge. Once
 * marked ready for select, it slides right off screen. draw moves currentleft by a frame-scaled
 * step and renders the normal or inactive texture, plus an optional overlay label, at currentleft.
 * After setReadyForSelected(true), draw does nothing and drawRemoveButton takes over. The slide
 * mode is a static field shared by every instance. The label constructor takes an index into
 * ObjectsCache.labelForButton, with EMPTY meaning no label.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

//##################################################
public class UI2ElementButtonTouch extends UIButton
{
    //const
    public static final int PLAY                   = 0;
    public static final int OPTIONS                = 1;
    public static final int MORE_GAMES             = 2;
    public static final int TROPHY                 = 3;
    public static final int MENU                   = 4;
    public static final int RIDERS                 = 5;
    public static final int RESUME                 = 6;
    public static final int DIFF_ROOKIE            = 7;
    public static final int DIFF_SEMIPRO           = 8;
    public static final int SINGLE_RACE            = 9;
   
    public static final int STATISTICS             = 11;
    public static final int UPGRADES               = 12;
    public static final int DIFF_WORLDCLASS        = 13;
    public static final int CHAMPIONSHIP           = 14;
    public static final int HELP                   = 15;
    public static final int NEW                    = 16;
    public static final int CONTINUE               = 17;
    /**
     * Sentinel checked by the label constructor to skip the overlay lookup.
     */
    public static final int EMPTY                  = -1;
    //const
    public static final int ANIM_FROM_RIGHT        = 0;
    public static final int ANIM_FROM_LEFT         = 1;
    public static final int ANIM_FROM_BOTTOM       = 2;
    public static final int ANIM_FROM_TOP          = 3;
    
    /**
     * Gates overlay drawing in both draw paths; setDrawClicked also writes it directly.
     */
    protected boolean isAdditionalTexture;
    protected CGAndroidTexture additionalTexture;
    /**
     * Static, so changing it affects every instance at once. Only the RIGHT and LEFT modes move
     * the button; BOTTOM and TOP match no case and leave currentleft where it is.
     */
    public static int typeOfAnimation = ANIM_FROM_RIGHT;
    
    public UI2ElementButtonTouch()
    {
        super();
        isAdditionalTexture = false;
    }
    //-------------------------------------------------------
    public UI2ElementButtonTouch(int l, int t , int r, int b, int bID) 
    {
        super(l, t, r, b, bID);
        isAdditionalTexture = false;
    }
    //-------------------------------------------------------
    public UI2ElementButtonTouch(int x, int y , CGAndroidTexture tex,int bID) 
    {
        // centred on (x, y)
        super(x-tex.GetWidth()/2,y-tex.GetHeight()/2, tex,tex,tex,bID);
        // The base constructor has already built the three-slot texture array and sized the box
        // from tex. Here the overlay is only switched off.
        isAdditionalTexture = false;
        
    }
    //-------------------------------------------------------
    public UI2ElementButtonTouch(int l, int t, CGAndroidTexture NormalTexture , CGAndroidTexture SelectTexture,
                                               CGAndroidTexture InactiveTexture, int BUTTON_LABEL, int bID)
    {
        super(l,t, NormalTexture, SelectTexture, InactiveTexture,bID); 
        
        // Any value other than EMPTY must be a valid index into labelForButton. With EMPTY,
        // isAdditionalTexture keeps Java's default false.
        if(BUTTON_LABEL!=EMPTY) 
        {
            additionalTexture = ObjectsCache.labelForButton[BUTTON_LABEL];
            isAdditionalTexture = true;
        }
    }
    //-------------------------------------------------------
    public UI2ElementButtonTouch(int l, int t, CGAndroidTexture NormalTexture , CGAndroidTexture SelectTexture,
            CGAndroidTexture InactiveTexture, CGAndroidTexture _additionalTexture, int bID)
    {
        super(l,t, NormalTexture, SelectTexture, InactiveTexture,bID); 
        
        // A null overlay leaves the flag at its default false, so nothing extra is drawn.
        if(_additionalTexture!=null)
        {
            additionalTexture =_additionalTexture;
            isAdditionalTexture = true;
        }
        
    }
    //-------------------------------------------------------
    public UI2ElementButtonTouch(int l, int t, String csNormalTexture , String csSelectTexture,
                                 String csInactiveTexture, int bID)
    {
        // The flag is left at its default false, so no overlay is drawn until setDrawClicked(true)
        // and setAdditionalImage are used.
        super(l,t, csNormalTexture, csSelectTexture, csInactiveTexture,bID);
    }
    //-------------------------------------------------------
    public void draw() 
    {
        // Slide and draw happen only before the button becomes ready for select; after that,
        // drawRemoveButton does all drawing.
        if(!isReadyForSelect)
        { 
            
            switch(typeOfAnimation)
            {
                case ANIM_FROM_RIGHT:
                     // Moves currentleft toward left from whichever side leftstart lies on. The
                     // step is stepDeltaTime*3*screenWidth/1000, e.g. 16 and 800 give 38 pixels.
                     // The clamp stops it landing past left.
                     if(leftstart > left && currentleft > left) 
                         {
                         currentleft -= (ApplicationData.stepDeltaTime*3*ApplicationData.screenWidth/1000);
                         if(currentleft < left) currentleft = left;
                     }
                      if(leftstart < left && currentleft < left)
                          {
                         currentleft += (ApplicationData.stepDeltaTime*3*ApplicationData.screenWidth/1000);
                         if(currentleft > left) currentleft = left;
                     }
                break;
                // The same two checks as ANIM_FROM_RIGHT in the other order, so the movement is
                // identical.
                case ANIM_FROM_LEFT:
                     if(leftstart < left && currentleft < left)
                         {
                         currentleft += (ApplicationData.stepDeltaTime*3*ApplicationData.screenWidth/1000);
                         if(currentleft > left) currentleft = left;
                     }
                     if(leftstart > left && currentleft > left) 
                     {
                         currentleft -= (ApplicationData.stepDeltaTime*3*ApplicationData.screenWidth/1000);
                         if(currentleft < left) currentleft = left;
                     }
                break;
                
            }
            // Movement runs before the visibility check, so a hidden button still advances and
            // appears in its current spot when shown.
            if (isVisible) 
                {
                    // isSelected is never consulted here, so the select texture in slot 1 is not
                    // drawn by this class.
                    if (!this.isActive) 
                    {
                        // When inactive, the overlay is drawn even if the inactive texture is
                        // missing. When active, the overlay is drawn only if the normal texture
                        // exists.
                        if (textures != null && textures[2] != null)
                        {
                            Graphic2D.DrawImage(textures[2],currentleft,top,20);
                        }
                        if(isAdditionalTexture) Graphic2D.DrawImage(additionalTexture,currentleft,top,20);
                    }
                    else {
                        if(textures != null && textures[0] != null)
                        {
                            Graphic2D.DrawImage(textures[0],currentleft,top,20);
                            if(isAdditionalTexture) Graphic2D.DrawImage(additionalTexture,currentleft,top,20);
                        }
                    }  
                    if (this.caption != null) 
                    {
                        if (caption.length() > 0) 
                        {
                            // The centre uses the laid-out width from currentleft. Whenever an
                            // overlay texture is set, it shifts right by half that texture's
                            // width, e.g. width 200 and overlay 40 give currentleft+120. The shift
                            // applies even when isAdditionalTexture is false.
                            int center_x = currentleft+(right - left)/2;
                            if(additionalTexture!=null) center_x+=additionalTexture.GetWidth()/2;
                            Utils.drawString(caption, center_x, (top+bottom)/2, 3, fontID);
                        }
                    }
                }
        }
    }
    //-------------------------------------------------------
    public void drawRemoveButton() 
    {
        // The base version is an empty hook, so only the exit slide below does anything.
        super.drawRemoveButton();
        
        if(isReadyForSelect)
        {
            // Keeps stepping right until currentleft passes screenWidth, so the button ends one
            // step beyond the right edge.
            if(currentleft <= ApplicationData.screenWidth)
                currentleft += (ApplicationData.stepDeltaTime*3*ApplicationData.screenWidth/1000);
            
            // Always uses the normal texture, whatever isActive is.
            if (textures != null && textures[0] != null && isVisible)
            {
                Graphic2D.DrawImage(textures[0],currentleft,top,20);
                if(isAdditionalTexture) Graphic2D.DrawImage(additionalTexture,currentleft,top,20);
            }
            // Unlike in draw, the caption is not shifted by the overlay width and is drawn even
            // when the button is invisible.
            if (caption != null)
            {
                    if (caption.length() > 0) 
                    {
                        int center_x = currentleft+(right - left)/2;
                        Utils.drawString(caption, center_x, (top+bottom)/2, 3, fontID);
                    }
                
            }
        }
    }
    //-------------------------------------------------------
    public void setDrawClicked(boolean set)
    {
        // Toggles the same flag that enables the overlay, so true shows additionalTexture and
        // false hides it.
        this.isAdditionalTexture = set;
    }
    //-------------------------------------------------------
    public boolean getDrawClicked()
    {
        return this.isAdditionalTexture;
    }      
    //-------------------------------------------------------
    public void setAdditionalImage(CGAndroidTexture image)
    {
        // Does not set the flag; pair with setDrawClicked(true) to make the image appear.
        additionalTexture = image;
    }
    //-------------------------------------------------------
    public void setSelect(boolean b)
    {
        isSelected = b;
    }
    //-------------------------------------------------------
    public boolean getSelect()
    {
        return isSelected;
    }  
    //-------------------------------------------------------
    public void setReadyForSelected(boolean b)
    {
        // Switches between the draw path and the drawRemoveButton path.
        isReadyForSelect = b;
    }  
}
