/*
 * Draws a lens flare of sprites on the screen for a fixed sun position. init loads three flare
 * textures and leaves lensImg null if the first fails to load, which turns draw off. draw projects
 * the sun to screen space and skips it at negative depth. It then places sprites at fractions of
 * the offset from the sun to the screen centre, with negative fractions landing on the far side of
 * centre.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.graphic3d.CGCamera;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class LensFlare
{
  /**
   * Fixed world position of the sun that every draw projects.
   */
  static final float SUN_POSX = 20;
  static final float SUN_POSY = 50;
  static final float SUN_POSZ = 20;

  /**
   * Reused buffer: World2Screen overwrites it with screen coordinates.
   */
  static float sunPos[] = new float[4];
  private static CGAndroidTexture[] lensImg = null;

  public static void init()
  {
    try
    {
      CGAndroidTexture img = TextureManager.CreateAndroidTexture("/flare1.png");
      // The array is created only when the first texture loads, so the null check in draw also
      // covers a failed load.
      if (img != null)
      {
        lensImg = new CGAndroidTexture[3];
        lensImg[0] = img;
        lensImg[1] = TextureManager.CreateAndroidTexture("/flare2.png");
        lensImg[2] = TextureManager.CreateAndroidTexture("/flare3.png");
      }
    } catch (Exception e)
    {
      Log.DEBUG_LOG(1, "Lens image loading failed!");
    }
  }

  public static void draw()
  {
    if (Options.GfxOnOff && lensImg != null)
    {
      sunPos[0] = SUN_POSX; //Sun position
      sunPos[1] = SUN_POSY;
      sunPos[2] = SUN_POSZ;
      sunPos[3] = 1;

      CGCamera.World2Screen(sunPos[0], sunPos[1], sunPos[2], sunPos);
      if (sunPos[2] < 0) return;

      // Offset from the sun to the centre; e.g. on 800x480 with the sun at (600,100) it is
      // (-200,140).
      float vx = ApplicationData.screenWidth / 2 - sunPos[0];
      float vy = ApplicationData.screenHeight / 2 - sunPos[1];

      float length = (float)Math.sqrt(vx * vx + vy * vy);

      // Normalizing and then multiplying by length below gives back the raw offset, so x = vx +
      // centre.
      vx /= length;
      vy /= length;

      // The vertical offset is made zero or negative; in the example, vy 140 becomes -140, putting
      // the full-length sprite at (200,100).
      if(vy> 0)
      {
          vy *=-1f;
      }
      
      int x = (int)(vx * length + ApplicationData.screenWidth / 2);
      int y = (int)(vy * length + ApplicationData.screenHeight / 2);

      Graphic2D.DrawImage(lensImg[0], x, y, 3);

      // Later sprites sit at half, third and eighth of the offset, then at negative fractions past
      // the centre.
      x = (int)(vx * length / 2f + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / 2f + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[1], x, y, 3);

      x = (int)(vx * length / 3f + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / 3f + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[2], x, y, 3);

      x = (int)(vx * length / 8f + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / 8f + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[0], x, y, 3);

      x = (int)(vx * length / -2f + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / -2f + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[2], x, y, 3);

      x = (int)(vx * length / -4f + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / -4f + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[0], x, y, 3);

      x = (int)(vx * length / -5.5 + ApplicationData.screenWidth / 2);
      y = (int)(vy * length / -5.5 + ApplicationData.screenHeight / 2);
      Graphic2D.DrawImage(lensImg[1], x, y, 3);
    }
  }
}
