/*
 * Draws a touch button with a lock or unlock icon chosen by isLocked, plus an optional caption and
 * price, on top of the parent's own drawing. The bounds are set once at construction, either from
 * explicit corners or centred on a texture, and draw reads them again every frame. setLock,
 * changeLocked and setPrice only change state, and the next draw shows it. Touch handling goes to
 * the parent after the coordinates are logged.
 */
package calsalio.core_gui;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

public class UILockedTouchButton extends UIButtonTouch {
    /**
     * Starts true, so a new button shows the locked texture until setLock(false) or changeLocked
     * is called.
     */
    protected boolean isLocked = true;
    protected int posX, posY;
    protected CGAndroidTexture locked, unlocked;
    protected CGAndroidTexture buttonTexture;
    /**
     * -1 means no price; draw prints the price only when it is 0 or more.
     */
    protected int price = -1;

    /**
     * Has no buttonTexture, so draw() takes the button's size from its bounds; posX and posY are
     * their centre.
     */
    public UILockedTouchButton(int x1, int y1, int x2, int y2,
                               CGAndroidTexture unlocked,
                               CGAndroidTexture locked, int bID) {
        super(x1, y1, x2, y2, bID);
        this.locked = locked;
        this.unlocked = unlocked;
        posX = (x1 + x2) / 2;
        posY = (y1 + y2) / 2;
    }

    public UILockedTouchButton(int x, int y, CGAndroidTexture unlocked,
                               CGAndroidTexture locked,
                               CGAndroidTexture buttonTexture,
                               int bID)
    {
        // Bounds are centred on (x, y) using half the texture size with integer division, so a
        // 101-pixel-wide texture at x = 200 gives left 150 and right 250.
        super(x - buttonTexture.GetWidth() / 2,
                y - buttonTexture.GetHeight() / 2,
                x + buttonTexture.GetWidth() / 2,
                y + buttonTexture.GetHeight() / 2,
                bID);

        this.buttonTexture = buttonTexture;
        this.locked = locked;
        this.unlocked = unlocked;
        posX = x;
        posY = y;
    }

    @Override
    public void draw() {
        super.draw();
        // Without a buttonTexture (first constructor) the size comes from the bounds instead.
        int w = buttonTexture != null ? buttonTexture.GetWidth() : right - left;
        int h = buttonTexture != null ? buttonTexture.GetHeight() : bottom - top;
        Graphic2D.DrawImage(buttonTexture, left, top, 20);
        CGAndroidTexture texToDraw;
        if (isLocked)
            texToDraw = locked;
        else
            texToDraw = unlocked;
        // Buttons in the left half of the screen put the lock icon at their bottom-left corner;
        // the others put it at their bottom-right corner (x = left + w).
        if (left < ApplicationData.screenWidth / 2)
            Graphic2D.DrawImage(texToDraw, left, top + h, 40);
        else {
            Graphic2D.DrawImage(texToDraw, left + w, top + h, 36);
        }

        if (caption != null) {
            // Both text positions use the locked texture's width, so locked must be non-null
            // whenever a caption or price is set.
            Utils.drawString(caption, left + locked.GetWidth() / 4, posY,
                    6, 1);
        }
        if (price > -1) {
            // The price sits a quarter of the lock width in from the right edge: left 100, w 200
            // and a lock 40 wide give x = 290.
            Utils.drawString(ApplicationData.defaultFont
                    .encodeDynamicString(Integer.toString(price)), left
                    + w - locked.GetWidth() / 4, posY,
                    10, 1);
        }

    }

    public void setLock(boolean lock) {
        isLocked = lock;
    }

    public void changeLocked() {
        isLocked = !isLocked;
    }

    public void setPrice(int p) {
        price = p;
    }

    @Override
    public boolean checkTouch(int x, int y) {
        // Every touch is logged at verbose level with an empty tag before the parent decides
        // whether it hits.
        Log.v("", "Touch x = " + x + " y = " + y);
        return super.checkTouch(x, y);
    }
}
