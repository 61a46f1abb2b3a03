/*
 * Lets the player pick a lap count from 1 to 20, with both arrows wrapping around the range. The
 * constructor builds the arrow buttons, and the starting count is taken from
 * SelectTrack.selectedLaps. Arrow releases reach onLeftAction/onRightAction through
 * actionSoftButton, and draw shows a caption and the current count on a grey bar at screen centre.
 * Confirming stores the count in Career and opens the career screen in championship mode; in other
 * modes it stores the count in SelectTrack.selectedLaps and opens track selection. Going back
 * rebuilds the driver screen with the last driverID.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class SelectLapNo extends MainScreen 
{
    public static final int MIN_LAPS = 1;
    /**
     * Current lap count, kept between 1 and 20 by the arrow handlers.
     */
    public static int selectedLapNo = MIN_LAPS;
    
    private final int   LEFT_ARROW_ID = 100;
    private final int   RIGHT_ARROW_ID = 101;
    
    public SelectLapNo(int lapNo)
    {
        super();
        drawTitle = true;
        // The count is seeded from SelectTrack.selectedLaps, so a count confirmed earlier outside
        // championship mode is shown again.
        selectedLapNo = SelectTrack.selectedLaps;
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, 
                               ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        setDrawTitle(false);
        // Centres the arrows on the grey bar drawn in draw. With screenHeight 800, bar height 40
        // and arrow height 30: 400 - 20 - 15 = 365, putting the arrow's centre at 380, the bar's
        // middle.
        int nArrowsY = ApplicationData.screenHeight / 2 - ObjectsCache.greyBar[0].GetHeight() / 2 - 
                              ObjectsCache.arrowLeft.GetHeight() / 2;
        int nArrowLeftX  = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 2 +
                     ObjectsCache.menuSbOK.GetWidth() - ObjectsCache.arrowLeft.GetWidth() / 2;
        int nArrowRightX = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 2 -
                     ObjectsCache.menuSbOK.GetWidth() - ObjectsCache.arrowLeft.GetWidth() / 2;
        UIAnimatedButtonH rightB = new UIAnimatedButtonH(nArrowRightX, nArrowsY, 
                ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.f);
        addButton(rightB);
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(nArrowLeftX, nArrowsY, 
                                    ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.f);
        addButton(leftB);
    }

    public void autoSize()
    {

    }
    
    public void draw()
    {
        // The bar's top is placed so that its bottom edge meets the screen's vertical centre.
        int nY = ApplicationData.screenHeight / 2 - ObjectsCache.greyBar[0].GetHeight();
        for (int i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0].GetWidth())
        {
            Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nY, 20);
            Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nY, 36);
        } 
                
        // The caption is drawn at the bar's middle and the number half a bar-height below screen
        // centre.
        nY = ApplicationData.screenHeight / 2 - ObjectsCache.greyBar[0].GetHeight() / 2;
        String sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_LAP_NO");
        Utils.drawString(sztx, ApplicationData.screenWidth / 2, nY, 
                3, 0);
        nY = ApplicationData.screenHeight / 2 + ObjectsCache.greyBar[0].GetHeight() / 2;
        Utils.drawString(
                ApplicationData.defaultFont.encodeDynamicString("" + selectedLapNo), 
                ApplicationData.screenWidth / 2, 
                nY, 
                3, 0);
    }

    public boolean rightSoftButton()
    {
        // Back: the driver screen reloads its textures in its constructor, since it freed them
        // before leaving.
        UIScreen.SetCurrentScreen(new SelectDriver(SelectDriver.driverID));
        return true;
    }    
    
    public boolean leftSoftButton()
    {
        // In championship mode the count goes to Career. Otherwise it goes to SelectTrack, whose
        // constructor receives 0.
        if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            Career.lapNo = selectedLapNo;       
            UIScreen.SetCurrentScreen(new CareerScreen());
        }
        else
        {
            SelectTrack.selectedLaps = selectedLapNo;
            UIScreen.SetCurrentScreen(new SelectTrack(0));
        }
        return true;
    }

    public boolean selectLeftAction()
    {
        boolean bRet = true;
        UIButton btn = super.findByID(LEFT_ARROW_ID);
        if (btn != null)
                                    btn.setSelect(true);
        else
            bRet = false;
        return bRet;
    }
    public boolean selectRightAction()
    {
        boolean bRet = true;
        UIButton btn = super.findByID(RIGHT_ARROW_ID);
        if (btn != null)
                                    btn.setSelect(true);
        else
            bRet = false;
        return bRet;
    }
    public boolean onRightAction()
    {
        selectedLapNo++;
        // Wraps past 20: 20 becomes 21, which resets to MIN_LAPS.
        if(selectedLapNo >= 21)
            selectedLapNo = MIN_LAPS;
        return true;
    }
    public boolean onLeftAction()
    {
        selectedLapNo--;
        // Wraps below 1: 1 becomes 0, which resets to 20.
        if(selectedLapNo < MIN_LAPS)
            selectedLapNo = 20;
        return true;
    }    
    public boolean onFireAction()
    {
        // The fire key confirms exactly as the left soft button does.
        return leftSoftButton();        
    }    
    /**
     * Same dispatch as the driver screen: the parent handles the event first, then the arrow IDs
     * are handled only on release.
     */
    public boolean actionSoftButton (int nID, boolean bPressed)
    {
        boolean bRet = true;
        if(super.actionSoftButton(nID, bPressed) == false)
        {
            if (bPressed == false)
            {
                unselectAllButtons();
                if (nID == LEFT_ARROW_ID)
                {
                    onLeftAction();
                } else if (nID == RIGHT_ARROW_ID)
                {
                    onRightAction();
                } else
                    bRet = false;
            }
            else
                bRet = false;
        }
        // True when the parent handled the event or an arrow was released. False for unhandled
        // presses and for releases of other IDs.
        return bRet;
    }
    
}
