/*
 * Lets the player browse twelve teams, each shown as a logo, a team name and two driver columns,
 * and each column holds a name, a surname and one kask image. onFocusBack loads the textures, then
 * the constructor sizes the logo and arrow positions from them; draw and the arrow handlers index
 * the arrays with the static selectedTeam. The arrows wrap selectedTeam over the length of
 * teamImages. Back releases the textures through Clean before the main menu opens, and confirming
 * goes on to SelectDriver, recording the team in Career only in championship mode.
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

public class SelectTeam extends MainScreen
{
    /**
     * Static, so the last browsed team stays set after this screen closes; the constructor
     * overwrites it with teamID.
     */
    public static int selectedTeam = 0;

    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;

    /**
     * Twelve logos. Each index matches the kaskImages row and the string keys, which use index +
     * 1.
     */
    private CGAndroidTexture[] teamImages = null;
    private CGAndroidTexture textGround = null;
    /**
     * One row per team: column 0 is the left driver and column 1 the right, matching the _1 and _2
     * string keys.
     */
    private CGAndroidTexture[][] kaskImages = null;

    /**
     * The logo position is computed once in the constructor from teamImages[0], so every logo is
     * placed as if it had that size.
     */
    private int m_teamIconX;
    private int m_teamIconY;
    public SelectTeam(int teamID)
    {
        this.drawTitle = true;
        selectedTeam = teamID;
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_TEAM"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        setDrawTitle(false);
        // Must come before the layout below, which reads teamImages[0].
        onFocusBack();

        m_teamIconX = ApplicationData.screenWidth/2 - teamImages[0].GetWidth()/2;
        // Centres the logo on the middle of the grey bar: the top of the base background, plus the
        // top menu bar height, plus half the bar height, minus half the logo height.
        m_teamIconY = ApplicationData.screenHeight/2 - Platform.BASE_BACKGROUND_HEIGHT/2 + ObjectsCache.topMenuBar.GetHeight()+((ObjectsCache.greyBar[0].GetHeight() / 2))- teamImages[0].GetHeight()/2;
        System.out.println("YYY = "+m_teamIconY);
        int arrowsY = ApplicationData.screenHeight/2 - Platform.BASE_BACKGROUND_HEIGHT/2 + ObjectsCache.topMenuBar.GetHeight()+((ObjectsCache.greyBar[0].GetHeight() / 2))- ObjectsCache.arrowLeft.GetHeight()/2;

        // Each arrow centre sits two menuSbOK widths inside the base background edge. Example:
        // screen width 480, background width 400, menuSbOK width 40 and arrow width 30 give a left
        // x of 240 - 200 + 80 - 15 = 105 and a right x of 240 + 200 - 80 - 15 = 345.
        int arrowLeftX = ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/2 + ObjectsCache.menuSbOK.GetWidth()*2 - ObjectsCache.arrowLeft.GetWidth()/2;

        int arrowRightX = ApplicationData.screenWidth/2 + Platform.BASE_BACKGROUND_WIDTH/2 - ObjectsCache.menuSbOK.GetWidth()*2 - ObjectsCache.arrowLeft.GetWidth()/2;

        UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.0f);
        this.addButton(rightB);

        UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.0f);
        this.addButton(leftB);
    }

    /**
     * Relies on teamImages and kaskImages holding 12 loaded entries. After this, draw and the arrow
     * handlers need onFocusBack to load the textures again.
     */
    protected void Clean()
    {

        for (int i = 0; i < 12; i++)
        {
            TextureManager.DeleteAndroidTexture(teamImages[i]);
            teamImages[i] = null;
            TextureManager.DeleteAndroidTexture(kaskImages[i][0]);
            TextureManager.DeleteAndroidTexture(kaskImages[i][1]);
        }
        teamImages = null;
        kaskImages = null;
        if (textGround != null)
        {
            TextureManager.DeleteAndroidTexture(textGround);
        }
        textGround = null;
    }

    /**
     * The null checks keep logos and kaskImages across repeated calls. textGround is deleted and
     * created again on every call.
     */
    public void onFocusBack()
    {
        super.onFocusBack();
        // The previous textGround is released before a new one replaces it, so only one is held at
        // a time.
        TextureManager.DeleteAndroidTexture(textGround);
        textGround = TextureManager.CreateAndroidTexture("/sel_driver.png");
        // Only the first call after construction or Clean loads the logos, and their order fixes
        // which index is which team.
        if (teamImages == null)
        {
            teamImages = new CGAndroidTexture[12];
            teamImages[0] = TextureManager.CreateAndroidTexture("/logo_rbr.png");
            teamImages[1] = TextureManager.CreateAndroidTexture("/logo_mcm.png");
            teamImages[2] = TextureManager.CreateAndroidTexture("/logo_fer.png");
            teamImages[3] = TextureManager.CreateAndroidTexture("/logo_mgp.png");
            teamImages[4] = TextureManager.CreateAndroidTexture("/logo_ren.png");
            teamImages[5] = TextureManager.CreateAndroidTexture("/logo_wil.png");
            teamImages[6] = TextureManager.CreateAndroidTexture("/logo_fim.png");
            teamImages[7] = TextureManager.CreateAndroidTexture("/logo_bmw.png");
            teamImages[8] = TextureManager.CreateAndroidTexture("/logo_str.png");
            teamImages[9] = TextureManager.CreateAndroidTexture("/logo_lot.png");
            teamImages[10] = TextureManager.CreateAndroidTexture("/logo_hrt.png");
            teamImages[11] = TextureManager.CreateAndroidTexture("/logo_vir.png");
        }
        if (kaskImages == null)
        {
            // Each row holds the two images for one team, in the same team order as teamImages.
            kaskImages = new CGAndroidTexture[12][2];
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
        // The gap between a name and its surname line is 60% of the height of font 0: a 20-pixel
        // font gives 12 pixels.
        final int lineSpacing = ApplicationData.getFontByID(0).getFontHeight() * 6 / 10;

        int nY = ApplicationData.screenHeight/2 - Platform.BASE_BACKGROUND_HEIGHT/2 + ObjectsCache.topMenuBar.GetHeight();

        // Tiles both grey bar images across the full screen width in steps of the first image's
        // width, at the same y with different anchor values.
        for (int i= 0; i < ApplicationData.screenWidth; i+=ObjectsCache.greyBar[0].GetWidth())
        {
            Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nY, 0x14);
            Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nY, 0x24);
        }

        Graphic2D.DrawImage(teamImages[selectedTeam],m_teamIconX,m_teamIconY,20 );

        int nX = ApplicationData.screenWidth/2 - ObjectsCache.menuListItemSelect.GetWidth()/2;
        // The selection bar starts right below the grey bar, and the team name is drawn on its
        // vertical middle.
        nY = ApplicationData.screenHeight/2 - Platform.BASE_BACKGROUND_HEIGHT/2 + ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.greyBar[0].GetHeight();
        Graphic2D.DrawImage(ObjectsCache.menuListItemSelect, nX, nY, 20 );

        // The team name key is 1-based: selectedTeam 0 reads ID_TEAM_NAME1.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID,
                	  "ID_TEAM_NAME"+ (selectedTeam + 1)), ApplicationData.screenWidth/2, nY+ObjectsCache.menuListItemSelect.GetHeight()/2, 3, 0);

        // The driver text y sits one top menu bar height above the bottom of the base background.
        nY = ApplicationData.screenHeight/2 + Platform.BASE_BACKGROUND_HEIGHT/2 - ObjectsCache.topMenuBar.GetHeight();

        int x = ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/4 - textGround.GetWidth()/2;

        // The left column is centred a quarter of the base background width left of screen centre;
        // team index 2 reads ID_NAME_3_1 and ID_SURNAME_3_1.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID,
                "ID_NAME_"+ (selectedTeam + 1) + "_1"), ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/4 , nY, 17, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID,
                "ID_SURNAME_"+ (selectedTeam + 1) + "_1"), ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/4, nY + lineSpacing, 17, 0);


        x = ApplicationData.screenWidth/2 + Platform.BASE_BACKGROUND_WIDTH/4 - textGround.GetWidth()/2;

        // The right column mirrors it, a quarter width right of centre, with the _2 keys.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID,
                "ID_NAME_"+ (selectedTeam + 1) + "_2"), ApplicationData.screenWidth/2 + Platform.BASE_BACKGROUND_WIDTH/4, nY, 17, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID,
                "ID_SURNAME_"+ (selectedTeam + 1) + "_2"), ApplicationData.screenWidth/2 + Platform.BASE_BACKGROUND_WIDTH/4, nY + lineSpacing, 17, 0);

        // The net move is half a grey bar up. With nY 400 and a bar height of 40, nY becomes 360
        // and then 380, where both kask images are drawn above their columns.
        nY -= ObjectsCache.greyBar[0].GetHeight();
        nY += ObjectsCache.greyBar[0].GetHeight() / 2;

        nX = ApplicationData.screenWidth/2 - Platform.BASE_BACKGROUND_WIDTH/4;
        Graphic2D.DrawImage(kaskImages[selectedTeam][0], nX, nY,
                	3);

        nX = ApplicationData.screenWidth/2 + Platform.BASE_BACKGROUND_WIDTH/4;
        Graphic2D.DrawImage(kaskImages[selectedTeam][1], nX, nY,
                	3);
    }

    public boolean rightSoftButton()
    {
        // Clean is called only on this path, so the textures are released here; the constructor
        // loads them again if the screen is built again.
        Clean();
        UIScreen.SetCurrentScreen(MenuType.getMainMenu());
        return true;
    }

    public boolean leftSoftButton()
    {
        // The team goes into Career only in championship mode. Driver selection follows in
        // every mode.
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            Career.teamID = selectedTeam;

        }
        // Unlike Back, this path does not call Clean, so the logos and kaskImages stay loaded.
        UIScreen.SetCurrentScreen(new SelectDriver(0));
        return true;
    }

    /**
     * Only highlights the left arrow; the step happens on release in actionSoftButton. Returns
     * false if no button has that ID.
     */
    public boolean selectLeftAction()
    {
        boolean retval = true;
        UIButton button = findByID(LEFT_ARROW_ID);
        if (button != null)
            button.setSelect(true);
        else
            retval = false;
        return retval;
    }

    public boolean selectRightAction()
    {
        boolean retval = true;
        UIButton button = findByID(RIGHT_ARROW_ID);
        if (button != null)
            button.setSelect(true);
        else
            retval = false;
        return retval;
    }

    public boolean onRightAction()
    {
        // numTeams is the length of teamImages, 12, so teamImages must be loaded. Stepping right
        // from 11 wraps to 0.
        int numTeams = teamImages.length;
        selectedTeam++;
        if (selectedTeam >= numTeams)
        {
            selectedTeam = 0;
        }
        return true;
    }

    public boolean onLeftAction()
    {
        // Stepping left from 0 wraps to 11, the last team.
        int numTeams = teamImages.length;
        selectedTeam--;
        if (selectedTeam < 0)
        {
            selectedTeam = numTeams - 1;
        }
        return true;
    }

    public boolean onFireAction()
    {
        // Fire confirms the shown team the same way as the left soft button.
        return leftSoftButton();
    }

    public boolean actionSoftButton(int nID, boolean bPressed)
    {
        boolean retval = true;

        // The base class handles IDs first. The arrows act only on release; any other
        // unhandled ID returns false.
        if (!super.actionSoftButton(nID, bPressed))
        {

            if (!bPressed)
            {
                // Clears the highlight left by selectLeftAction or selectRightAction before the
                // step.
                unselectAllButtons();
                if (nID == LEFT_ARROW_ID)
                {
                    onLeftAction();
                    return retval;
                }
                if (nID == RIGHT_ARROW_ID)
                {
                    onRightAction();
                    return retval;
                }
            }
            retval = false;
        }
        return retval;
    }
}
