/*
 * Draws the start lights centered horizontally at one sixth of the screen height. It picks between
 * the red and green images from a shared static lightId that setLight writes and draw reads.
 * Values of 0 or below show full red and 5 or above show full green. For 1 to 4, draw paints green
 * first and then overdraws a left-hand slice with red, so the green part widens as the id rises.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;

public class LightsSemaphore {

    /**
     * Shared by all callers; the value persists across draws until setLight changes it.
     */
    private static int lightId = 0;

    public static void setLight(int id) {
        lightId = id;
    }

    public static void draw() {
        // The green image's size sets the clip slices for both images.
        int w = EngineObjectsCache.greenLights.GetWidth();
        int h = EngineObjectsCache.greenLights.GetHeight();
        if (lightId <= 0) {
            Graphic2D.DrawImage(EngineObjectsCache.redLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
        } else {
            if (lightId >= 5) {
                Graphic2D.DrawImage(EngineObjectsCache.greenLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
            } else {
                // For ids 1 to 4 the red slice starts at the left edge of the centered image and
                // covers (5 - id)/5 of its width. Example: width 100 and id 2 give a 60-pixel red
                // left part and 40 pixels of green on the right.
                if (lightId == 1) {
                    Graphic2D.DrawImage(EngineObjectsCache.greenLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                    Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2, ApplicationData.screenHeight / 6, w * 4 / 5, h);
                    Graphic2D.DrawImage(EngineObjectsCache.redLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                } else {
                    if (lightId == 2) {
                        Graphic2D.DrawImage(EngineObjectsCache.greenLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                        Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2, ApplicationData.screenHeight / 6, w * 3 / 5, h);
                        Graphic2D.DrawImage(EngineObjectsCache.redLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                    } else {
                        if (lightId == 3) {
                            Graphic2D.DrawImage(EngineObjectsCache.greenLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                            Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2, ApplicationData.screenHeight / 6, w * 2 / 5, h);
                            Graphic2D.DrawImage(EngineObjectsCache.redLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                        } else {
                            if (lightId == 4) {
                                Graphic2D.DrawImage(EngineObjectsCache.greenLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                                Graphic2D.SetClip((ApplicationData.screenWidth >> 1) - w / 2, ApplicationData.screenHeight / 6, w * 1 / 5, h);
                                Graphic2D.DrawImage(EngineObjectsCache.redLights, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight / 6, Graphic2D.TOP | Graphic2D.HCENTER);
                            }
                        }
                    }
                }
            }
        }
        // The clip is reset to the whole screen, not to what it was before draw, so a caller that
        // had a narrower clip must set it again.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }
}
