/*
 * Full-screen dialog that shows a caption, a message broken into lines and, optionally, a static
 * picture or a looping frame animation, with Cancel and OK soft buttons. Each constructor sets the
 * size to the screen before init, because init splits the message to that width.
 * drawWindowBackground paints the colour fill, the menu background, the dimmed text band and the
 * optional top bar. draw then repaints the band and stacks the text with the picture below it,
 * centred vertically.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class YesNoDialogBox extends MainScreen
{
	private int backgroundColor;   
    private Vector textLines = new Vector();
    private String captionText;
    /**
     * Picture drawn below the text; in animated mode draw replaces it with the current frame on
     * every call.
     */
    private CGAndroidTexture image;
    private CGAndroidTexture[] animation;
    private int currentFrame = 0;
    /**
     * Milliseconds per frame, set only by the animated constructor, which is the only one that
     * creates animation.
     */
    private long speed;

    public YesNoDialogBox(String caption, String main, int color) 
    {
        width = ApplicationData.screenWidth;
        height = ApplicationData.screenHeight;
        init (caption, main, color);
    }
    
    public YesNoDialogBox(String caption, String main, int color, String imgName)
    {
    	width = ApplicationData.screenWidth;
    	height = ApplicationData.screenHeight;
    	init (caption, main, color);

    	// If loading fails, image stays null, and draw leaves the picture out and centres the text
    	// alone.
    	try {    		
    		image = TextureManager.CreateAndroidTexture(imgName);
        } catch (Exception e) {
        	Log.DEBUG_LOG(16, "Could not load entry screeen image");
        }
    }

    public YesNoDialogBox(String caption, String main, int color, String imgName, int numFrames, long speed)
    {
    	Log.DEBUG_LOG(16, "opening YesNoDialog box");
    	width = ApplicationData.screenWidth;
    	height = ApplicationData.screenHeight;
    	init (caption, main, color);
    	this.speed = speed;

    	// With zero or negative frames, animation stays null and no picture is drawn.
    	if(numFrames <= 0)
    		return;
    	
    	animation = new CGAndroidTexture[numFrames];

		int i =0;
		// Frame files are the name, then the index, then .png: with three frames, "car" loads
		// car0.png, car1.png and car2.png. An exception stops the loop and leaves later slots
		// null.
		for(i = 0; i < numFrames; i++)
	    	try {    
	    		Log.DEBUG_LOG(16, "Loading anim frame: "+imgName+i+".png");
	    		animation[i] = TextureManager.CreateAndroidTexture(imgName+i+".png");
	        } catch (Exception e) {
	        	Log.DEBUG_LOG(16, "Could not load entry screeen aimation!");
	        	break;
	        }
		
		boolean bIsOK = true;
		// Catches both the slots skipped by the break and any load that returned null.
		for(i =0;i < numFrames; i++)
			if(animation[i] == null)
			{
				bIsOK = false;
				break;
			}

		// fall back to a single static frame when the animation is incomplete
		if(bIsOK == false)
		{
			animation = new CGAndroidTexture[1];
			animation[0] = TextureManager.CreateAndroidTexture(imgName+"0"+".png");
		}
		
		// If this frame is null as well, draw sets image to null and lays out the text only.
		if(animation[0] == null)
        	Log.DEBUG_LOG(16, "Could not load simple frame as well!");
    }

    
    private void init (String caption, String main, int color) {
    	Log.DEBUG_LOG(16, "Spliting text");
        backgroundColor = color;
        captionText = caption;
        // Depends on width, which the constructors set before calling here.
        textLines = Utils.splitText(main, "+", width, 0);
        Log.DEBUG_LOG(16, "Done");
        // Cancel sits on the left soft button and OK on the right.
        setSoftButtonImage(ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a);        
    }    
    
    public void updateSize() {

    }
    
    public void drawWindowBackground()
    {
        drawBottom=true;

        Graphic2D.SetColor(backgroundColor);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        
        if(ObjectsCache.menuBackground != null)
        	Graphic2D.DrawImage(ObjectsCache.menuBackground, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
        
        
        // Dimmed band behind the text, with separate edge images drawn just above and below it.
        Graphic2D.DrawImage(ObjectsCache.textBoxDim, 0, Platform.DEFAULT_TEXTBOX_Y, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H);
        
             
        Graphic2D.DrawImage(ObjectsCache.textBoxDim_UP, 0, Platform.DEFAULT_TEXTBOX_Y - 3, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y);
        
        Graphic2D.DrawImage(ObjectsCache.textBoxDim_DOWN, 0, Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H + 3);
        
        if(drawTop)
    	{
    		if(ObjectsCache.topMenuBar != null)
        		Graphic2D.DrawImage(ObjectsCache.topMenuBar, 0, 0, 20);
    		
    		if(ObjectsCache.menuTitle != null)
    			Graphic2D.DrawImage(ObjectsCache.menuTitle, 0, 2, 20);
    	}

    }
    
    public void drawWindowForeground()
    {

    }
    
    public void draw()
    {
    	// The current frame takes the place of the static image; frames change every speed ms.
    	if(animation != null)
    	{
    		// With lifeTime 2 and speed 250, 2000 / 250 = 8, and 8 % 3 picks frame 2 of three.
    		currentFrame = (int)(lifeTime * 1000 / speed) % animation.length;
    		image = animation[currentFrame];
    	}
        
        Graphic2D.DrawImage(ObjectsCache.textBoxDim, 0, Platform.DEFAULT_TEXTBOX_Y, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H);
        
             
        Graphic2D.DrawImage(ObjectsCache.textBoxDim_UP, 0, Platform.DEFAULT_TEXTBOX_Y - 3, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y);
        
        Graphic2D.DrawImage(ObjectsCache.textBoxDim_DOWN, 0, Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H, 
        		ApplicationData.screenWidth , Platform.DEFAULT_TEXTBOX_Y + Platform.DEFAULT_TEXTBOX_H + 3);

    	
    	int fontHeight = ApplicationData.defaultFont.getFontHeight();
        // Centres the text and picture as one block: height 320, four lines of 20 and a picture
        // 100 tall give (320 - 80 - 100) / 2 = 70.
        int yCenterAlign = (height - (textLines.size() * fontHeight) - (image == null? 0 : image.GetHeight()) ) / 2;
        int yPosition = 0+0;

        String s;
        for(int i=0;i<textLines.size();i++) 
        { 
        	// Lines follow one another at fontHeight steps: 70, 90, 110, 130 in the example above.
        	yPosition = 0 + fontHeight*i + 0+ yCenterAlign;
        	
        	s = (String)(textLines.elementAt(i)); 
        	
        	Utils.drawString(s, width >> 1, yPosition, 17, 0);
        }
        if(image != null) {
        	// Moves down one line height from the top of the last line, placing the picture just
        	// under the text at 150 in the example.
        	yPosition += fontHeight;
        	Graphic2D.DrawImage(image, width >> 1, yPosition, 17);
        }
    }

}
