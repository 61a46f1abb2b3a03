/*
 * Draws a button in one of three looks: inactive, checked or normal, plus an optional front image
 * and a centred caption. Each frame, before drawing, it moves currentleft a step towards left,
 * which gives the slide-in. Positions use J2ME anchors: 20 is TOP|LEFT and 3 centres on both axes.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

/**
 * Button that shows its select texture while checked (the current list item, keyboard key or
 * choice). It slides from leftstart to left when a slide-in start was set with setInitLeft.
 */
public class UICheckButton extends UIButton
{
    public UICheckButton(int l, int t, CGAndroidTexture NormalTexture, CGAndroidTexture SelectTexture,
                                       CGAndroidTexture InactiveTexture, int bID)
    {
        super(l, t, NormalTexture, SelectTexture, InactiveTexture, bID);
    }

    public void draw()
    {
        // Same slide speed as UI2ElementButtonTouch: 3 screen widths per 1000 ms.
        int step = ApplicationData.stepDeltaTime * 3 * ApplicationData.screenWidth / 1000;
        // The slide advances even while the button is hidden, so it appears at its current
        // position instead of restarting.
        if (currentleft < left)
            currentleft = Math.min(left, currentleft + step);
        else if (currentleft > left)
            currentleft = Math.max(left, currentleft - step);

        if (!isVisible)
            return;
        if (textures != null)
        {
            // textures[2] is used while inactive, textures[1] while checked and textures[0]
            // otherwise; a null entry draws nothing for that state.
            CGAndroidTexture t = !isActive ? textures[2] : (isChecked ? textures[1] : textures[0]);
            if (t != null)
                Graphic2D.DrawImage(t, currentleft, top, 20);
        }
        if (firstPlaneTexture != null)
            Graphic2D.DrawImage(firstPlaneTexture, currentleft, top, 20);
        // Blinking captions show for the first half of every 700 ms, as in UIButton.
        if (caption != null && caption.length() > 0 && (!blinkMode || ApplicationData.getAppTime() % 700L < 350L))
            Utils.drawString(caption, currentleft + (right - left) / 2, (top + bottom) / 2, 3, fontID);
    }
}
