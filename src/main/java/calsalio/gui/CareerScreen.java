/*
 * Builds and runs the career hub screen, where the current race's track and country image are
 * shown with a garage, shop and ranking icon and a tap area that starts the race. The constructor
 * clears textures, clamps Career.raceID, loads this screen's textures through onFocusBack, wraps
 * the track name into lines and lays out the four buttons from those texture sizes. draw repaints
 * the hub each frame from the static Career state, rebuilding the points label only when
 * Career.points changes. actionSoftButton routes a released button ID to the next screen, and the
 * back soft key releases the country and credits textures before returning to SelectGameMode.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIButtonTouch;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class CareerScreen extends MainScreen {

    public static int NUM_MENU_ELEMENTS = 4;
    /**
     * actionSoftButton compares keyCode against these four IDs after super.actionSoftButton has
     * declined the event.
     */
    private final int BUTTON_GARAGE_ID = 100;
    private final int BUTTON_PLAY_ID = 101;
    private final int BUTTON_SHOP_ID = 102;
    private final int BUTTON_RANKING_ID = 103;
    private int menuID = 0;
    /**
     * Lines of the translated track name, split on "+" and wrapped to screenWidth - 4 pixels in
     * the constructor, then drawn each frame by draw.
     */
    private Vector textLines = new Vector();
    private CGAndroidTexture countryImage = null;
    private CGAndroidTexture creditsIcon = null;
    /**
     * Filled by onFocusBack from ObjectsCache.labelForButton; slots 0 to 2 become the garage, shop
     * and ranking button images.
     */
    private CGAndroidTexture iconImages[] = new CGAndroidTexture[4];
    private CGAndroidTexture iconSelImages[] = new CGAndroidTexture[4];
    /**
     * Track background loaded in onFocusBack; its size sets the play tap area and the x positions
     * of the shop and ranking buttons.
     */
    CGAndroidTexture backBG = null;
    /**
     * Created when the object is built and drawn behind each GarageButton.
     */
    CGAndroidTexture icoBg = TextureManager.CreateAndroidTexture("/button_labels/ico_bg.png");

    /**
     * Releases the credits and country textures and nulls their fields; leftSoftButton calls it
     * before switching to SelectGameMode.
     */
    protected void Clean() {
        for (int i = 0; i < 9; i++) {
            TextureManager.DeleteAndroidTexture(countryImage);
            countryImage = null;

            TextureManager.DeleteAndroidTexture(creditsIcon);
            creditsIcon = null;

        }

        countryImage = null;
        creditsIcon = null;

    }

    public CareerScreen() {


        // Runs before onFocusBack creates this screen's own textures below.
        TextureManager.ClearAndroidTextures();
        Engine.RandomWeather();



        drawTitle = true;



        // moneyInfo is the translated points label followed by the encoded " " + points, e.g.
        // points 120 gives the label then " 120"; money records which value it was built for so
        // draw can tell when to rebuild it.
        moneyInfo = String.valueOf(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS")) + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
        money = Career.points;
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_SCREEN_HEADER"));

        setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
        setDrawTitle(false);

        Career.isQualificationRound = true;

        // A negative raceID is raised to 0 because it indexes Career.countryImageNames in
        // onFocusBack() and forms the track name key below. It is negative only when a new career
        // opens here first, and the garage's bought slots go with the old career's karts.
        if (Career.raceID < 0) {
            Career.raceID = 0;
            TouchGarageScreen.resetUpgradeState();
            TouchGarageScreen.upgradesBought = 0;
        }

        // Must run before the layout below, which reads iconImages and backBG sizes that are still
        // null until this fills them; it also needs raceID clamped first.
        onFocusBack();

        // The track key is built from raceID + 1, so raceID 0 reads "ID_TRACKSEL_NAME1".
        textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME" + (Career.raceID + 1)), "+", ApplicationData.screenWidth - 4);

        // Puts the icons' top so they are vertically centred in the lower grey bar that draw
        // paints at the same y. E.g. screenHeight 480, base height 480, top bar 40, grey bar 60,
        // icon 50: 240 + 240 - 20 - 60 + 30 - 25 = 405.
        int buttonY = ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 - ObjectsCache.topMenuBar.GetHeight() / 2 - ObjectsCache.greyBar[0].GetHeight() + ObjectsCache.greyBar[0].GetHeight() / 2 - iconImages[0].GetHeight() / 2;
        // On 320-pixel-wide screens the icons move 10 pixels up.
        if (ApplicationData.screenWidth == 320) {
            buttonY -= 10;

        }
        int marg = iconImages[0].GetWidth() / 3;
        // Garage icon is centred horizontally; e.g. width 480 and icon 50 give x = 215.
        int buttonX = ApplicationData.screenWidth / 2 - (iconImages[0].GetWidth()) / 2;
        UIButton btn = new GarageButton(buttonX, buttonY, iconImages[0], BUTTON_GARAGE_ID);
        btn.setScreen(this);
        this.addButton(btn);

        // Shop icon starts a quarter of icoBg's width right of backBG's left edge, matching the
        // quarter-width shift GarageButton.draw applies to icoBg.
        buttonX = ApplicationData.screenWidth / 2 - backBG.GetWidth() / 2 + icoBg.GetWidth() / 4;
        btn = new GarageButton(buttonX, buttonY, iconImages[1], BUTTON_SHOP_ID);
        btn.setScreen(this);
        this.addButton(btn);

        // Ranking icon's right edge lines up with backBG's right edge.
        buttonX = ApplicationData.screenWidth / 2 + backBG.GetWidth() / 2 - iconImages[2].GetWidth();
        btn = new GarageButton(buttonX, buttonY, iconImages[2], BUTTON_RANKING_ID);
        btn.setScreen(this);
        this.addButton(btn);

        // Play is an invisible touch rectangle covering the whole backBG, centred on screen, so
        // tapping the track image starts the race.
        UIButtonTouch btn2 = new UIButtonTouch(ApplicationData.screenWidth / 2 - backBG.GetWidth() / 2, ApplicationData.screenHeight / 2 - backBG.GetHeight() / 2, ApplicationData.screenWidth / 2 + backBG.GetWidth() / 2, ApplicationData.screenHeight / 2 + backBG.GetHeight() / 2, BUTTON_PLAY_ID);
        btn2.setScreen(this);

        this.addButton(btn2);



    }

    /**
     * Uses one texture for all three button states and paints icoBg behind the icon, shifted left
     * by a quarter of its width and down by a quarter of its height.
     */
    class GarageButton extends UIButton {

        public GarageButton(int x, int y, CGAndroidTexture tex, int id) {
            super(x, y, tex, tex, tex, id);
        }

        public void draw() {
            Graphic2D.DrawImage(icoBg, left - icoBg.GetWidth() / 4, top + icoBg.GetHeight() / 4, 20);
            super.draw();
        }
    }

    /**
     * Called by the constructor as well as on refocus; each call creates the credits, country and
     * track background textures anew, and Career.raceID must be a valid index into
     * Career.countryImageNames.
     */
    public void onFocusBack() {
        super.onFocusBack();

        iconImages[0] = ObjectsCache.labelForButton[12];
        iconImages[1] = ObjectsCache.labelForButton[5];
        iconImages[2] = ObjectsCache.labelForButton[11];
        iconImages[3] = ObjectsCache.labelForButton[0];

        creditsIcon = TextureManager.CreateAndroidTexture("/credits_ico.png");
        countryImage = TextureManager.CreateAndroidTexture(Career.countryImageNames[Career.raceID]);
        backBG = TextureManager.CreateAndroidTexture("/track_bg.png");

    }

    public void autoSize() {
    }
    /**
     * Points value moneyInfo was last built from.
     */
    private int money;
    private String moneyInfo;

    /**
     * Rysuje tytul okna
     */
    protected void drawWindowsCaption() {
        // draw caption
        if (windowCaptionText != null) {
            // Caption is right-aligned at 97% of the screen width and vertically centred one font
            // height from the top; e.g. width 480 gives x = 465.
            ApplicationData.defaultFont.drawString(windowCaptionText, (ApplicationData.screenWidth * 97) / 100, ApplicationData.defaultFont.getFontHeight(), Graphic2D.RIGHT | Graphic2D.VCENTER);
        }
    }

    /**
     * Rysuje menu
     */
    public void draw() {

        // Any exception thrown while drawing ends this frame's drawing without being reported.
        try {

            // Rebuilds the label only when Career.points has changed since the last build, so the
            // string is not re-encoded every frame.
            if (money != Career.points) {
                moneyInfo = String.valueOf(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS")) + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
                money = Career.points;
            }
            // Row spacing of the track name is 90% of font 0's height; e.g. height 20 gives 18.
            int topPadding = ApplicationData.getFontByID(0).getFontHeight() * 9 / 10;
            int nCurrentY = ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2 + ObjectsCache.topMenuBar.GetHeight();

            int i = 0;

            // Tiles the grey bar across the full width just under the top menu bar; greyBar[0] is
            // anchored by its top and greyBar[1] by its bottom at the same y, so the two halves
            // meet on that line.
            for (i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0].GetWidth()) {
                Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nCurrentY, Graphic2D.LEFT | Graphic2D.TOP);
                Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nCurrentY, Graphic2D.BOTTOM | Graphic2D.LEFT);
            }

            int bitmapX = (ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 2);
            // Track name starts at the middle of the upper grey bar, except on 240-high screens
            // where it starts 20 pixels below one font height.
            nCurrentY = (ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2) + ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.greyBar[0].GetHeight() / 2;
            if (ApplicationData.screenHeight == 240) {
                nCurrentY = ApplicationData.getFontByID(0).getFontHeight() + 20;
            }

            int XX = ApplicationData.screenWidth / 2;
            int YY = ApplicationData.screenHeight / 2;
            Graphic2D.DrawImage(backBG, XX, YY, Graphic2D.VCENTER | Graphic2D.HCENTER);

            // Country image is centred on the same point as backBG, so it is drawn over it.
            Graphic2D.DrawImage(countryImage, XX, YY, Graphic2D.VCENTER | Graphic2D.HCENTER);

            for (i = 0; i < textLines.size(); i++) {
                if (ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 400) {
                    Utils.drawString((String) textLines.elementAt(i), ApplicationData.screenWidth / 2, i * topPadding + nCurrentY, Graphic2D.TOP | Graphic2D.HCENTER, 0);
                } else {
                    Utils.drawString((String) textLines.elementAt(i), ApplicationData.screenWidth / 2, i * topPadding + nCurrentY - ApplicationData.getFontByID(0).getFontHeight() * 2, Graphic2D.TOP | Graphic2D.HCENTER, 0);
                }
            }

            // Same y as the constructor's bar calculation, so the lower bar sits under the icon
            // buttons.
            nCurrentY = ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 - ObjectsCache.topMenuBar.GetHeight() / 2 - ObjectsCache.greyBar[0].GetHeight();

            for (i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0].GetWidth()) {
                Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nCurrentY, Graphic2D.LEFT | Graphic2D.TOP);
                Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nCurrentY, Graphic2D.BOTTOM | Graphic2D.LEFT);
            }

            // Centred at half its own width so its left edge touches x = 0, with its bottom a
            // quarter of its height below the screen edge.
            Graphic2D.DrawImage(creditsIcon, 0 + creditsIcon.GetWidth() / 2, ApplicationData.screenHeight + creditsIcon.GetHeight() / 4, Graphic2D.HCENTER | Graphic2D.BOTTOM);


            // Points label is right- and bottom-aligned, inset half a font height from the right
            // edge.
            Utils.drawString(moneyInfo, ApplicationData.screenWidth - ApplicationData.defaultFont.getFontHeight() / 2, ApplicationData.screenHeight, Graphic2D.RIGHT | Graphic2D.BOTTOM, 0);

            int X = (ApplicationData.screenWidth / 2);
            int Y = nCurrentY + ObjectsCache.greyBar[0].GetHeight() / 2;

            X = (ApplicationData.screenWidth / 2);

        } catch (Exception e) {
        }
    }

    /**
     * Draws one dot per element, 6 pixels apart from leftMarg, with the dot after selected in
     * white. E.g. elements 4, width 480: leftMarg 228, dots at 228, 234, 240, 246; selected 1
     * whitens the dot at 240.
     */
    private void drawDots(int elements, int selected, int marginLeft, int marginTop) {
        selected = (selected + 1) % elements;
        if (elements > 0) {
            int leftMarg = (ApplicationData.screenWidth - 6 * elements) / 2;
            int x = 0;
            int y = marginTop;
            for (int i = 0; i < elements; i++) {
                x = leftMarg + i * 6;
                Graphic2D.DrawImage(i == selected ? ObjectsCache.menuWhiteDot : ObjectsCache.menuRedDot, x, y, Graphic2D.HCENTER | Graphic2D.BOTTOM);
            }
        }
    }

    /**
     * Metoda aktywująca prawy przycisk programowy
     */
    public boolean rightSoftButton() {
        // No right soft key image is set in the constructor, and this key reports the event as not
        // handled.
        return false;
    }

    /**
     * Metoda aktywująca lewy przycisk programowy
     */
    public boolean leftSoftButton() {
        Clean();
        calsalio.core_gui.UIScreen.SetCurrentScreen(new SelectGameMode());
        return true;
    }

    public boolean onFireAction() {
        // The fire key acts the same as back.
        return leftSoftButton();
    }

    public boolean onRightAction() {
        return false;
    }

    public boolean onLeftAction() {
        return false;
    }

    /**
     * Metoda wywoływana w momencie wciśnięcia któregos z przycisków programowych
     * @param keyCode kod klawisza programowego
     * @param keyDown <code>true</code> - Przycisk został wciśnięty.
     *                <code>false</code> - Przycisk został zwolniony.
     */
    public boolean actionSoftButton(int keyCode, boolean keyDown) {
        // The parent gets the event first and a true from it ends handling here; otherwise buttons
        // act only on release, and every button's selection is cleared before the next screen is
        // set.
        if (!super.actionSoftButton(keyCode, keyDown)) {
            if (!keyDown) {

                unselectAllButtons();
                if (keyCode == this.BUTTON_GARAGE_ID) {
                    // Screens at least 500 pixels wide open TouchGarageScreen, narrower ones
                    // GarageScreenLow.
                    if (ApplicationData.screenWidth >= 500) {
                        calsalio.core_gui.UIScreen.SetCurrentScreen(new TouchGarageScreen());
                    } else {
                        calsalio.core_gui.UIScreen.SetCurrentScreen(new GarageScreenLow());
                    }
                    return true;
                }
                if (keyCode == this.BUTTON_PLAY_ID) {
                    // Starts the current career race as a three-lap race on track raceID, as
                    // CareerScreenSZ.rightSoftButton does.
                    SelectTrack.selectedTrack = Career.raceID;
                    Career.lapNo = 3;
                    calsalio.core_gui.UIScreen.SetCurrentScreen(new LoadingLevelScreen());
                    return true;
                }

                if (keyCode == this.BUTTON_SHOP_ID) {
                    BackGroundDrawer.getInstance().setNextLevel(2);
                    calsalio.core_gui.UIScreen.SetCurrentScreen(new CarSelectionScreen(this));
                    return true;
                }


                if (keyCode == this.BUTTON_RANKING_ID) {
                    calsalio.core_gui.UIScreen.SetCurrentScreen(new SeasonTableForCareerScreen());
                    return true;

                }


            }
        } else {
            return true;
        }
        // Presses and unknown IDs fall through to false.
        return false;


    }
}
