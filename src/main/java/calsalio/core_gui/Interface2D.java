/*
 * Static screen helpers: an orientation check against the platform's base display, and a
 * text-drawing hook with an empty body.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class Interface2D 
{

//---------------------------------------------------------------
    public static boolean checkIsLandscape()
    {
        int nV1 = Platform.BASE_DISPLAY_WIDTH - Platform.BASE_DISPLAY_HEIGHT;
        int nV2 = ApplicationData.screenWidth - ApplicationData.screenHeight;
        // The product is negative only when the two differences have opposite signs, e.g. base
        // -320 against screen +320.
        return nV1 * nV2 < 0;
    }
//---------------------------------------------------------------
    public static void DrawBackgroundText(String csText, int nFontIndex, int nX, int nY, int nAnchor)
    {
    }

}
