/*
 * Lets the player choose one of the two drivers of the team picked earlier, whose index is read
 * from SelectTeam.selectedTeam. The constructor calls onFocusBack to load the logo, helmet and
 * highlight textures, then positions the logo and two arrow buttons. Either arrow, or
 * onLeftAction/onRightAction, flips the static driverID between 0 and 1, and draw reads it to
 * place the highlight under the chosen driver. Confirming copies the choice into Career only in
 * championship mode and opens the lap-count screen, while going back returns to team selection.
 * Both exits call Clean first, and draw needs onFocusBack to have run, since it uses teamImage,
 * textGround and kaskImages without null checks.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class SelectDriver extends MainScreen
{
    /**
     * Index of the chosen driver within the team, 0 or 1. It is public and static so SelectLapNo
     * can rebuild this screen with the same driver when the player goes back, and it is
     * overwritten by each constructor call.
     */
    public static int driverID = 0;

    /**
     * Arrow button IDs that actionSoftButton and the select methods compare against. SelectLapNo
     * uses the same values.
     */
    private final int   LEFT_ARROW_ID = 100;
    private final int   RIGHT_ARROW_ID = 101;
    private CGAndroidTexture teamImage = null;
    private CGAndroidTexture textGround = null;
    /**
     * Helmet textures indexed [team][driver]: 12 rows of two, allocated and filled in onFocusBack.
     */
    private CGAndroidTexture[][] kaskImages = null;
    /**
     * Top-left corner of the team logo. It is computed once in the constructor from the logo's
     * size.
     */
    private int m_teamIconX;
    private int m_teamIconY;
    
    public SelectDriver(int driverNr)
    {
        super();
        drawTitle = true;
        driverID  = driverNr;
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_DRIVER"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);        
        setDrawTitle(false);
        // Must run before the next line, because m_teamIconX reads teamImage's width and teamImage
        // is only loaded here.
        onFocusBack();
        // Centres the logo horizontally, e.g. screenWidth 480 and logo width 100 give 240 - 50 =
        // 190.
        m_teamIconX = ApplicationData.screenWidth / 2 - teamImage.GetWidth() / 2;
        // Starts at the top of the vertically centred background, skips the top menu bar, then
        // centres the logo on the middle of the first grey bar. With screenHeight 800, background
        // height 600, bar heights 50 and 40 and logo height 100: 100 + 50 + 20 - 50 = 120.
        m_teamIconY = 
            ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + 
            ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.greyBar[0].GetHeight() / 2 - teamImage.GetHeight() / 2;
        // Mirrors the logo's placement from the bottom edge, so the arrows are centred on a
        // grey-bar line above the bottom of the background.
        int nArrowsY = ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 - 
                   ObjectsCache.topMenuBar.GetHeight() - ObjectsCache.greyBar[0].GetHeight() / 2 - 
                   ObjectsCache.arrowLeft.GetHeight() / 2;
        // Insets the arrows from each edge of the background by a soft button's width, then
        // centres them on that point using arrowLeft's width.
        int nArrowLeftX  = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 2 +
                     ObjectsCache.menuSbOK.GetWidth() - ObjectsCache.arrowLeft.GetWidth() / 2;
        int nArrowRightX = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 2 -
                     ObjectsCache.menuSbOK.GetWidth() - ObjectsCache.arrowLeft.GetWidth() / 2;
        UIAnimatedButtonH rightB = new UIAnimatedButtonH(nArrowRightX, nArrowsY, 
                ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        // The two arrows are given opposite animation directions, 1 and -1.
        rightB.setAnimDir(1.f);
        addButton(rightB);
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(nArrowLeftX, nArrowsY, 
                                    ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.f);
        addButton(leftB);
    }

    /**
     * Releases the screen's textures when leaving it, back to team selection or on to the laps.
     */
    protected void Clean()
    {
        TextureManager.DeleteAndroidTexture(teamImage);
        teamImage = null;
        
        // Walks the 12 rows allocated in onFocusBack, so kaskImages must still be non-null when
        // Clean runs.
        for (int i = 0; i < 12; i++)
        {
            TextureManager.DeleteAndroidTexture(kaskImages[i][0]);
            TextureManager.DeleteAndroidTexture(kaskImages[i][1]);
        }
        // Setting these fields to null makes onFocusBack load them again if this object regains
        // focus.
        kaskImages = null;
        
        if (textGround != null)
        {
            TextureManager.DeleteAndroidTexture(textGround);
        }
        textGround = null;
    }
    
    /**
     * Runs from the constructor and again whenever the screen regains focus. textGround is deleted
     * and created again on every call, while teamImage and kaskImages are loaded only while null,
     * so after Clean they are loaded again.
     */
    public void onFocusBack() 
    {
        super.onFocusBack();
        // Releases the previous highlight texture before creating a new one, so repeated focus
        // changes do not keep old copies.
        TextureManager.DeleteAndroidTexture(textGround);
        textGround = TextureManager.CreateAndroidTexture("/sel_driver.png");
        if(teamImage == null)
        {
            // Picks the logo by team index 0 to 11.
            if(SelectTeam.selectedTeam == 0)       
                teamImage = TextureManager.CreateAndroidTexture("/logo_rbr.png");
            else if(SelectTeam.selectedTeam == 1)
                teamImage = TextureManager.CreateAndroidTexture("/logo_mcm.png");
            else if(SelectTeam.selectedTeam == 2)
                teamImage = TextureManager.CreateAndroidTexture("/logo_fer.png");
            else if(SelectTeam.selectedTeam == 3)
                teamImage = TextureManager.CreateAndroidTexture("/logo_mgp.png");
            else if(SelectTeam.selectedTeam == 4)
                teamImage = TextureManager.CreateAndroidTexture("/logo_ren.png");
            else if(SelectTeam.selectedTeam == 5)
                teamImage = TextureManager.CreateAndroidTexture("/logo_wil.png");
            else if(SelectTeam.selectedTeam == 6)
                teamImage = TextureManager.CreateAndroidTexture("/logo_fim.png");
            else if(SelectTeam.selectedTeam == 7)
                teamImage = TextureManager.CreateAndroidTexture("/logo_bmw.png");
            else if(SelectTeam.selectedTeam == 8)
                teamImage = TextureManager.CreateAndroidTexture("/logo_str.png");
            else if(SelectTeam.selectedTeam == 9)
                teamImage = TextureManager.CreateAndroidTexture("/logo_lot.png");
            else if(SelectTeam.selectedTeam == 10)
                teamImage = TextureManager.CreateAndroidTexture("/logo_hrt.png");
            else if(SelectTeam.selectedTeam == 11)
                teamImage = TextureManager.CreateAndroidTexture("/logo_vir.png");
        }
        if(kaskImages == null)
        {
            // helmet images, two drivers per team
            
            kaskImages = new CGAndroidTexture[12][2];
            // Column 0 holds the first driver's helmet and column 1 the second's, matching the
            // "_1" and "_2" string keys used in draw.
            kaskImages[0][0] = TextureManager.CreateAndroidTexture("/k_rbr_vet.png");
            kaskImages[0][1] = TextureManager.CreateAndroidTexture("/k_rbr_web.png");
            kaskImages[1][0] = TextureManager.CreateAndroidTexture("/k_mac_ham.png");
            kaskImages[1][1] = TextureManager.CreateAndroidTexture("/k_mac_but.png");
            kaskImages[2][0] = TextureManager.CreateAndroidTexture("/k_fer_alo.png");
            kaskImages[2][1] = TextureManager.CreateAndroidTexture("/k_fer_mas.png");
            kaskImages[3][0] = TextureManager.CreateAndroidTexture("/k_mer_sch.png");
            kaskImages[3][1] = TextureManager.CreateAndroidTexture("/k_mer_ros.png");
            kaskImages[4][0] = TextureManager.CreateAndroidTexture("/k_ren_kub.png");
            kaskImages[4][1] = TextureManager.CreateAndroidTexture("/k_ren_pet.png");
            kaskImages[5][0] = TextureManager.CreateAndroidTexture("/k_wil_bar.png");
            kaskImages[5][1] = TextureManager.CreateAndroidTexture("/k_wil_mal.png");
            kaskImages[6][0] = TextureManager.CreateAndroidTexture("/k_for_sut.png");
            kaskImages[6][1] = TextureManager.CreateAndroidTexture("/k_for_res.png");
            kaskImages[7][0] = TextureManager.CreateAndroidTexture("/k_sau_kob.png");
            kaskImages[7][1] = TextureManager.CreateAndroidTexture("/k_sau_per.png");
            kaskImages[8][0] = TextureManager.CreateAndroidTexture("/k_ros_bue.png");
            kaskImages[8][1] = TextureManager.CreateAndroidTexture("/k_ros_alg.png");
            kaskImages[9][0] = TextureManager.CreateAndroidTexture("/k_lot_tru.png");
            kaskImages[9][1] = TextureManager.CreateAndroidTexture("/k_lot_kov.png");
            kaskImages[10][0] = TextureManager.CreateAndroidTexture("/k_hrt_kar.png");
            kaskImages[10][1] = TextureManager.CreateAndroidTexture("/k_hrt_liu.png");
            kaskImages[11][0] = TextureManager.CreateAndroidTexture("/k_vir_glo.png");
            kaskImages[11][1] = TextureManager.CreateAndroidTexture("/k_vir_amb.png");
        }
    }
    
    public void autoSize()
    {

    }

    public void draw()
    {        
        // Vertical gap between a driver's name and surname: 60% of font 0's height, so a 20-pixel
        // font gives 12.
        final int nDistBetweenTextList = ApplicationData.getFontByID(0).getFontHeight() * 6 / 10;
        final int nStartY = ApplicationData.screenHeight / 2 -
                            Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight();
        Graphic2D.DrawImage(teamImage, m_teamIconX, m_teamIconY, 20);
        int nY = 0;
        
        int nLeft = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItemSelect.GetWidth() / 2;
        // nY is moved to just below the first grey bar, and the team name is drawn half a list
        // item lower.
        nY = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + 
             ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.greyBar[0].GetHeight();
        // Team string keys are 1-based, so team index 0 reads "ID_TEAM_NAME1".
        String sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TEAM_NAME" + 
                            (SelectTeam.selectedTeam + 1));
        Utils.drawString(sztx, ApplicationData.screenWidth / 2, ObjectsCache.menuListItemSelect.GetHeight() / 2 + nY, 
                3, 0);
        // Baseline for the driver names: the bottom of the background minus the top menu bar's
        // height.
        nY = ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 -
                   ObjectsCache.topMenuBar.GetHeight();        
        // The left driver's column is centred a quarter of the background width left of screen
        // centre, and the highlight is centred on it. Screen and background width 480 with a
        // 100-wide highlight give 240 - 120 - 50 = 70.
        nLeft = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 4 - textGround.GetWidth() / 2;
        // The highlight is drawn only behind the driver that driverID selects.
        if(driverID == 0)
            Graphic2D.DrawImage(textGround, nLeft, nY, 20);
        // Keys combine the 1-based team number and driver slot, e.g. team index 2 gives
        // "ID_NAME_3_1".
        sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NAME_" +
                (SelectTeam.selectedTeam + 1) + "_1");
        Utils.drawString(sztx, ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 4, nY, 
                17, 0);
        sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SURNAME_" +
                (SelectTeam.selectedTeam + 1) + "_1");
        Utils.drawString(sztx, ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 4, 
                nY + nDistBetweenTextList, 17, 0);
        
        // The second driver's column mirrors the first, a quarter of the background width right of
        // centre.
        nLeft = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 4 - textGround.GetWidth() / 2;
        if(driverID == 1)
            Graphic2D.DrawImage(textGround, nLeft, nY, 20);
        sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NAME_" +
                                (SelectTeam.selectedTeam + 1) + "_2");
        Utils.drawString(sztx, ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 4, 
                nY, 17, 0);
        sztx = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SURNAME_" +
                (SelectTeam.selectedTeam + 1) + "_2");
        Utils.drawString(sztx, ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 4, 
                nY + nDistBetweenTextList, 17, 0);
        
        // The grey bar sits one bar-height above the names and is tiled across the whole screen
        // width. Because it starts at x = 0, the last tile may run past the right edge.
        nY -= ObjectsCache.greyBar[0].GetHeight();
        for (int i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0].GetWidth())
        {
            Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nY, 20);
            // A second bar image is drawn at the same spot with a different anchor flag.
            Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nY, 36);
        }
        // Moves nY to the bar's middle line, where both helmets are drawn at the same column
        // centres as the names.
        nY += ObjectsCache.greyBar[0].GetHeight() / 2;
        
        nLeft = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 4;
        // selectedTeam must be 0 to 11 to index the 12 helmet rows.
        Graphic2D.DrawImage(kaskImages[SelectTeam.selectedTeam][0], nLeft, nY, 3);
        nLeft = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 4;
        Graphic2D.DrawImage(kaskImages[SelectTeam.selectedTeam][1], nLeft, nY, 3);
        
    }

    /**
     * Back: frees the textures and reopens team selection with the current team preselected.
     */
    public boolean rightSoftButton()
    {
        Clean();
        UIScreen.SetCurrentScreen(new SelectTeam(SelectTeam.selectedTeam));
        return true;
    }
    /**
     * Confirm. Only in championship mode is the choice copied into Career.
     */
    public boolean leftSoftButton()
    {
        if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            Career.driverID = driverID;
        }
        
        // Textures are freed before the switch. Coming back from the lap screen builds a new
        // SelectDriver, which loads them again.
        Clean();
        UIScreen.SetCurrentScreen(new SelectLapNo(3));
        return true;
    }

    /**
     * Highlights the left arrow. Returns false only if no button with that ID was added.
     */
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
        // With only two drivers, either arrow toggles: 0 becomes 1 and 1 becomes 0.
        driverID = 1 - driverID;
        return true;
    }
    public boolean onLeftAction()
    {
        driverID = 1 - driverID;
        return true;
    }    
    /**
     * The fire key confirms exactly as the left soft button does.
     */
    public boolean onFireAction()
    {
        return leftSoftButton();        
    }    
    /**
     * The parent gets the first chance to handle the event. Arrow IDs are handled only on
     * release. All button highlights are cleared before toggling.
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
