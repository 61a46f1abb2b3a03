/*
 * Runs the kart selection menu, where the player browses three karts with the arrow buttons or
 * swipe gestures, sees their stats, and confirms or goes back. Each browse step moves both
 * currentMenuElement and Career.currentKart, restarts the slide-in animators, and rebuilds the
 * unlock texts. Each frame, onUpdate runs before draw: draw sets isUnlocked, and the next onUpdate
 * uses it to choose the kart image. Back restores the kart that was current when the screen
 * opened. Confirming by the right soft button or by tapping the kart works only for an available
 * kart, and then opens the next screen for the chosen game mode.
 */
package calsalio.gui;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIButtonTouch;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.engine.CareerKart;
import calsalio.engine.Upgrade;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class CarSelectionScreen extends MainScreen {
    /**
     * Number of dots drawDots is asked to draw. It matches the three entries in menuElements.
     */
    public static int NUM_MENU_ELEMENTS = 3;
    /**
     * When negative, onUpdate halves this each frame, so it eases back toward zero.
     */
    public static float kartOffset = 0;
    /**
     * Pixels scrollX moves per unit of deltaTime. The product is truncated to int before it is
     * subtracted.
     */
    private static int SCROLL_SPEED = 40;
    /**
     * Translated unlock text split into lines by Utils.splitText. It is built lazily by
     * drawKartUnlockInfo, or rebuilt on each browse step.
     */
    private Vector unlockKartInfo;
    private String unlockKartInfoUnsplit;
    private Vector unlockedKartInfo;
    private String unlockedKartInfoUnsplit;
    /**
     * Button IDs that actionSoftButton dispatches on. The tap ID covers the kart image area built
     * in the constructor.
     */
    private final int TAP_BUTTON = 102;
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    /**
     * Index of the kart being shown, kept in 0..menuElements.length-1 by the wrap in onLeftAction
     * and onRightAction.
     */
    private int currentMenuElement = 0;
    /**
     * Horizontal position of the scrolling info text. It restarts at the screen width once it
     * drops below scrollXMax.
     */
    int scrollX = 0;
    /**
     * Negative width of the last info text built, so the text scrolls fully off the left edge
     * before it restarts.
     */
    int scrollXMax = 0;
    protected boolean isUnlocked = false;

    private String menuElements[] = new String[]{
            "ID_KART1_NAME",
            "ID_KART2_NAME",
            "ID_KART3_NAME",
    };
    /**
     * Browse counter that can grow past the menu length. setCarName reduces it modulo
     * menuElements.length, which keeps it in step with currentMenuElement. For example, three
     * steps right give carID 3 and caption index 0.
     */
    private int carID = 0;

    /**
     * The animators slide elements toward their endPos. The draw code reads their offset as an x
     * coordinate and resets endPos every frame.
     */
    LeftMenuElementAnimator carTextAnimator = new LeftMenuElementAnimator();
    LeftMenuElementAnimator dotsTextAnimator = new LeftMenuElementAnimator();

    MenuAnimationElement el = new MenuAnimationElement();


    int prev = -1;
    int offset = 0;

    /**
     * Screen this one was opened from. leftSoftButton returns to it only when it is a
     * CareerScreen.
     */
    private UIScreen ref;
    /** The kart in use when the screen opened: Back keeps it, as browsing moves Career.currentKart. */
    private final int keptKart = Career.currentKart;
    /**
     * Kart images by menu index, with index 4 holding the shared locked image. The constructor
     * does not load them in folder order: index 0 uses motoanim4 and index 3 uses motoanim1.
     */
    protected CGAndroidTexture kartTextures[];
    private CGAndroidTexture carTexture;
    private CGAndroidTexture carTexturebg;
    protected UIButtonTouch touch;
    private CGAndroidTexture locked;


    RightMenuElementAnimator statsTextAnimator;

    public CarSelectionScreen(UIScreen ref) {
        Log.v("RAM", "RAM max heap size = " + Runtime.getRuntime().maxMemory() / 1024);
        kartTextures = new CGAndroidTexture[5];
        kartTextures[3] = TextureManager.CreateAndroidTexture("/anim/motoanim1/anim.1.png");
        kartTextures[1] = TextureManager.CreateAndroidTexture("/anim/motoanim2/anim.1.png");
        kartTextures[2] = TextureManager.CreateAndroidTexture("/anim/motoanim3/anim.1.png");
        kartTextures[0] = TextureManager.CreateAndroidTexture("/anim/motoanim4/anim.1.png");
        kartTextures[4] = TextureManager.CreateAndroidTexture("/anim/moto_anim_locked/anim.1.png");
        drawTitle = true;
        this.ref = ref;

        // a kart is available once the player's total money reaches its unlock level
        for (int i = 0; i < Career.isKartAvailable.length - 1; i++) {
            // The loop stops one short of the array length, so the last entry of
            // Career.isKartAvailable keeps whatever value it already had.
            Career.isKartAvailable[i] = false;

            Career.isKartAvailable[i] = (Career.totalMoney >= Career.levelPointsToUnlockKart[i]);

            Log.i("", "KKK  I = " + i + " Points = " + Career.points + " Status = " + Career.isKartAvailable[i] + " Level = " + Career.levelPointsToUnlockKart[i]);
        }

        carTexture = kartTextures[3];
        carTexturebg = TextureManager.CreateAndroidTexture("/bikebg.png");
        // keptKart was already captured from Career.currentKart, because field initializers run
        // before this body. Resetting to kart 0 here therefore does not lose the player's kart.
        Career.currentKart = currentMenuElement;
        // The info text starts at the right screen edge and scrolls left.
        scrollX = ApplicationData.screenWidth;

        // add menu buttons
        int arrowsY = ApplicationData.screenHeight / 2 - ObjectsCache.arrowLeft.GetHeight() / 2;
        // The arrows are centred vertically and then pushed two arrow heights lower. For example,
        // a 480-high screen with 30-pixel arrows gives 240 - 15 + 60 = 285.
        arrowsY += ObjectsCache.arrowLeft.GetHeight() * 2;
        int arrowLeftX = ApplicationData.screenWidth / 10;
        // The right arrow sits inside the right edge of the kart image. With a 480 width, a
        // 200-pixel kart and 30-pixel arrows, the left arrow is at x 48 and the right arrow at 48
        // + 200 - 30 - 10 = 208.
        int arrowRightX = ApplicationData.screenWidth / 10 + carTexture.GetWidth() - ObjectsCache.arrowLeft.GetWidth();
        arrowRightX -= ObjectsCache.arrowLeft.GetWidth() / 3;
        UIButton b = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        b.setScreen(this);
        ((UIAnimatedButtonH) b).setAnimDir(1.0F);
        addButton(b);
        b = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        b.setScreen(this);
        ((UIAnimatedButtonH) b).setAnimDir(-1.0F);
        addButton(b);

        // The tap area is the kart image's rectangle, centred at screenWidth/4 vertically. For
        // example, width 480 with a 200x100 kart gives x 128, so left 28, right 228, top 70 and
        // bottom 170. Tapping it confirms through rightSoftButton.
        int x = ApplicationData.screenWidth / 17 + carTexture.GetWidth() / 2;
        int l = x - carTexture.GetWidth() / 2;
        int r = x + carTexture.GetWidth() / 2;
        int y = ApplicationData.screenWidth / 4;
        int t = y - (carTexture.GetHeight()/2);
        int b2 = y + (carTexture.GetHeight()/2);
        touch = new UIButtonTouch(l, t, r, b2, TAP_BUTTON);
        touch.setScreen(this);
        addButton(touch);


        setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
        ///load locked

        locked = TextureManager.CreateAndroidTexture("/bike_locked.png");


        // Restarting here makes the stats slide in when the screen first appears.
        statsTextAnimator = new RightMenuElementAnimator();
        statsTextAnimator.restart();
    }

    public void setCarName(int id) {
        // Java's % keeps the sign of a negative id, so a negative remainder is clamped to 0. For
        // example, id 4 gives 1, and id -1 gives 0.
        int i = id % menuElements.length;
        if (i < 0) {
            i = 0;
        }

        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, menuElements[i]));
    }

    public void autoSize() {
    }

    public void restore() {
    }

    public void onUpdate(float deltaTime) {
        setCarName(carID);

        checkGesture();

        lifeTime += deltaTime;
        // Halving converges to zero without reaching it. For example, -8 becomes -4, then -2, then
        // -1, and so on.
        if (kartOffset < 0) {
            kartOffset /= 2f;
        }
        // For example, a deltaTime of 0.5 moves the text 20 pixels.
        scrollX -= (int) (SCROLL_SPEED * deltaTime);
        if (scrollX < scrollXMax) {
            scrollX = ApplicationData.screenWidth;
        }
        offset++;

        carTextAnimator.onUpdate(deltaTime);
        dotsTextAnimator.onUpdate(deltaTime);
        statsTextAnimator.onUpdate(deltaTime);
        // If picking the texture throws, the exception is swallowed and the previous carTexture
        // stays in use.
        try{
            // isUnlocked is only set in draw(), after the kart is drawn, so this picks the texture
            // from the previous frame's availability: the kart's own image when available,
            // otherwise the shared locked image at index 4.
            carTexture = isUnlocked ? kartTextures[currentMenuElement] : kartTextures[4];

        }catch (Exception e){
        }

    }

    public void draw() {
        // Fallback so draw always has a texture to measure. The folder number is
        // currentMenuElement + 1.
        if (carTexture == null) {
            carTexture = TextureManager.CreateAndroidTexture("/anim/motoanim" + (currentMenuElement + 1) + "/anim.1.png");
        }

        int xPosMotors = ApplicationData.screenWidth / 18 + carTexture.GetWidth() / 2;
        int xPos = ApplicationData.screenWidth / 2;
        int yPos = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT;
        yPos -= ObjectsCache.menuCaptionSmall[0].GetHeight();
        yPos -= ApplicationData.defaultFont.getFontHeight() * 2;
        // The stats slide toward three quarters of the screen width. For example, width 480 gives
        // 240 + 120 = 360.
        int posOfStats = xPos + (ApplicationData.screenWidth / 4);
        statsTextAnimator.endPos = posOfStats;
        drawStatistics(statsTextAnimator.offset, (ApplicationData.screenHeight / 6) +
                (ObjectsCache.greyBar[0].GetHeight() / 2) + (ObjectsCache.greyBar[0].GetHeight() / 8));
        yPos -= ObjectsCache.menuCaptionSmall[0].GetHeight() / 3;
        int i = yPos - ObjectsCache.tuningStatsIcon.GetHeight();

        // Grey bar tiles are drawn across the full width at the vertical centre, with two images
        // per step.
        int nY = (ApplicationData.screenHeight >> 1) - ObjectsCache.greyBar[0].GetHeight() / 2;
        for (int i1 = 0; i1 < ApplicationData.screenWidth; i1 += ObjectsCache.greyBar[0].GetWidth()) {
            Graphic2D.DrawImage(ObjectsCache.greyBar[0], i1, nY, 20);
            Graphic2D.DrawImage(ObjectsCache.greyBar[1], i1, nY, 36);
        }


        int param = 0;
        // A 400-wide screen shifts the kart 18 pixels further right.
        if (ApplicationData.screenWidth == 400) {
            param = 18;
        }

        carTextAnimator.endPos = xPosMotors + param;
        // The background is drawn half a kart height below the kart's centre line, at the same row
        // the dots use.
        Graphic2D.DrawImage(carTexturebg, carTextAnimator.offset, (ApplicationData.screenWidth / 4) + carTexture.GetHeight() / 2, 3);
        Graphic2D.DrawImage(carTexture, carTextAnimator.offset, ApplicationData.screenWidth / 4, 3);
        drawDots(NUM_MENU_ELEMENTS, currentMenuElement, xPosMotors, (ApplicationData.screenWidth / 4) + carTexture.GetHeight() / 2);

        // This must run after drawing, because it sets isUnlocked, which the next onUpdate uses to
        // choose the texture.
        updateUnlockState();


    }

    // isUnlocked is true when the current kart is available
    private void updateUnlockState(){
        if (!Career.isKartAvailable[currentMenuElement]){
            isUnlocked = false;

        }else{
            isUnlocked = true;

        }
    }

    public void displayShortPopupWindow(String title, String text) {
        UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, true, this);
        String helpText = ApplicationData.lp.getTranslatedString(Options.languageID, text);
        help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, title));
        help.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        help.autoSize();
        help.setText(helpText, "+");
        UIScreen.SetCurrentScreen(help);
    }

    private void drawStatistics(int xPos, int yPos) {
        // Row pitch is one bar height plus two thirds of it. For example, a 12-pixel bar gives 12
        // + 8 = 20.
        int nDY = ObjectsCache.tuningStatsGrey.GetHeight() + ((2 * ObjectsCache.tuningStatsGrey.GetHeight()) / 3);

        CareerKart kart = Career.getKart(Career.currentKart);
        // With no next upgrade, every add value is 0, so the second value passed to drawStat
        // equals the first.
        Upgrade upgrade = Career.getNextUpgrade(Career.currentKart, currentMenuElement);
        float addPower =
                (upgrade == null) ? 0 : upgrade.addValues[0];
        float addHandling =
                (upgrade == null) ? 0 : upgrade.addValues[1];
        float addNitro =
                (upgrade == null) ? 0 : upgrade.addValues[2];
        float addBoostPower =
                (upgrade == null) ? 0 : upgrade.addValues[2];
        float addBoostTime =
                (upgrade == null) ? 0 : upgrade.addValues[2];
        // A locked kart shows its base stats only.
        if (!Career.isKartAvailable(Career.currentKart)) {
            addPower = addHandling = addNitro = addBoostPower = addBoostTime = 0;
        }

        drawStat(xPos, yPos, kart.power, kart.power + addPower);
        drawStat(xPos, yPos + nDY, kart.handling, kart.handling + addHandling);
        drawStat(xPos, yPos + nDY * 2, kart.nitro, kart.nitro + addNitro);
        drawStat(xPos, yPos + nDY * 3, kart.boostPower, kart.boostPower + addBoostPower);
        drawStat(xPos, yPos + nDY * 4, kart.boostTime, kart.boostTime + addBoostTime);


        // Labels are placed at half a bar height into each row and shifted left by a tenth of the
        // bar width.
        int nStartY = yPos + ObjectsCache.tuningStatsGrey.GetHeight() / 2;

        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_POWER"), xPos - ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY, 10, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_HANDLING"), xPos - ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY, 10, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_NITRO"), xPos - ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY * 2, 10, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_BOOST_POWER"), xPos - ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY * 3, 10, 0);
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_BOOST_TIME"), xPos - ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY * 4, 10, 0);


    }

    private void drawStat(int x, int y, float currValue, float afterTune) {
        int barW = ObjectsCache.tuningStatsGrey.GetWidth();
        int barH = ObjectsCache.tuningStatsGrey.GetHeight();
        Graphic2D.DrawImage(ObjectsCache.tuningStatsGrey, x, y, 20);
        // Stat values are fractions of the bar width. For example, currValue 0.5 on a 100-pixel
        // bar shows 50 pixels of red.
        Graphic2D.SetClip(x, y, (int) (barW * afterTune), barH);
        Graphic2D.SetClip(x, y, (int) (barW * currValue), barH);
        Graphic2D.DrawImage(ObjectsCache.tuningStatsRed, x, y, 20);
        // The clip is reset to the full screen so later drawing is not cut to the bar.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    private void drawKartUnlockInfo(int yPos) {
        // The text is built on first use. Any exception while drawing it is swallowed.
        if (unlockKartInfo == null) {
            updateKartUnlockInfo();
        }
        try {
            int i = yPos - ObjectsCache.menuCaptionSmall[0].GetHeight() / 4;

            Utils.drawString(unlockKartInfo, ApplicationData.screenWidth >> 1, i, 3, 0);
        } catch (Exception ex) {
        }
    }



    private void drawKartUnlockedInfo(int yPos) {
        if (unlockedKartInfo == null) {
            updateKartUnlockedInfo();
        }

        // This text is lifted a full caption height, while the unlock text is lifted only a
        // quarter of one.
        int i = yPos - ObjectsCache.menuCaptionSmall[0].GetHeight();

        Utils.drawString(unlockedKartInfo, (ApplicationData.screenWidth >> 1), i, 3, 0);
    }


    private void drawDots(int numElements, int current, int xPos, int yPos) {

        // spacing between dots depends on the screen width
        int dotSpacing = 18;
        // Only these exact widths change the spacing. Every other width keeps 18.
        if (ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 400) {
            dotSpacing = 12;
        }
        if (ApplicationData.screenWidth == 960) {
            dotSpacing = 22;
        }
        if (ApplicationData.screenWidth == 1024) {
            dotSpacing = 28;
        }
        if (ApplicationData.screenWidth == 1280) {
            dotSpacing = 30;
        }

        if (numElements > 0) {
            int startSquaresX = (ApplicationData.screenWidth / 4) - (carTexture.GetWidth() / 2) + carTexturebg.GetWidth() / 2;
            // The row is shifted left by half of an assumed 18-pixel pitch per dot. For example,
            // three dots give 27.
            startSquaresX -= numElements * 18 / 2;
            // On screens wider than 500, the dots are anchored to the kart animator's target x
            // instead.
            if (ApplicationData.screenWidth > 500)
                startSquaresX = (carTextAnimator.endPos - (ObjectsCache.menuWhiteDot.GetWidth() * 1)) + dotSpacing;
            dotsTextAnimator.endPos = startSquaresX;
            for (int i = 0; i < numElements; i++) {
                int xOffset = dotsTextAnimator.offset + (i * dotSpacing);
                // The current kart's dot is white and the others are red. Every dot slides with
                // dotsTextAnimator.offset.
                Graphic2D.DrawImage(i == current ? ObjectsCache.menuWhiteDot : ObjectsCache.menuRedDot, xOffset, yPos, 17);
            }

        }
    }

    public boolean leftSoftButton() {

        // The kart that was current on entry is restored, undoing any browsing.
        Career.currentKart = keptKart;
        if (ref instanceof CareerScreen) {
            BackGroundDrawer.getInstance().setNextLevel(4);
            UIScreen.SetCurrentScreen(ref);
        } else {

            // From other screens, only the single competition and championship modes open
            // SelectDifficultyLevel. For any other mode the current screen stays, yet true is
            // still returned.
            BackGroundDrawer.getInstance().setNextLevel(2);


            if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION) {
                UIScreen.SetCurrentScreen(new SelectDifficultyLevel());
            } else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {

                UIScreen.SetCurrentScreen(new SelectDifficultyLevel());
            }

        }

        return true;
    }

    public boolean rightSoftButton() {

        // A locked kart gives false and nothing changes, so neither the right soft button nor a
        // tap can pick it.
        if (Career.isKartAvailable(currentMenuElement)) {
            BackGroundDrawer.getInstance().setNextLevel(4);
            if (Career.isKartAvailable(currentMenuElement))
                Career.currentKart = currentMenuElement;
            // Championships continue to CareerScreen, and every other mode goes to track selection
            // starting at 0.
            if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
                UIScreen.SetCurrentScreen(new CareerScreen());
            else
                UIScreen.SetCurrentScreen(new SelectTrack(0));
            return true;
        }

        return false;
    }

    public boolean selectLeftAction() {

        // Highlights the arrow button. It returns false only when no button has that ID.
        UIButton b = findByID(LEFT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
        } else {
            return false;
        }
        return true;
    }

    public boolean selectRightAction() {

        UIButton b = findByID(RIGHT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
        } else {
            return false;
        }
        return true;
    }


    public boolean actionSoftButton(int nID, boolean pressed) {
        // The base screen gets first chance at the event.
        if (super.actionSoftButton(nID, pressed))
            return true;

        // Actions run on release. Highlights are cleared first so no arrow stays selected.
        if (!pressed) {
            unselectAllButtons();
            if (nID == LEFT_ARROW_ID) {
                onLeftAction();
                return true;
            } else if (nID == RIGHT_ARROW_ID) {
                onRightAction();
                return true;
            }
            else if (nID == TAP_BUTTON){
                Log.i("","TAP BUTTON");
                rightSoftButton();
                return true;
            }
        }

        return false;
    }


    public boolean onRightAction() {


        // Restarting all three animators makes the kart, dots and stats slide in again for the new
        // kart.
        statsTextAnimator.restart();
        dotsTextAnimator.restart();
        carTextAnimator.restart();
        carID++;
        currentMenuElement++;
        // Wraps from the last kart to 0. For example, index 2 becomes 0 while carID becomes 3.
        if (currentMenuElement >= menuElements.length) {
            currentMenuElement = 0;
        }
        // drawStatistics reads Career.currentKart, so the stats follow the browsed kart.
        Career.currentKart = currentMenuElement;
        if (Career.isKartAvailable(currentMenuElement))
            setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);

        // Both texts are rebuilt, and both calls write scrollXMax. The unlocked text runs last, so
        // its width wins.
        updateKartUnlockInfo();
        updateKartUnlockedInfo();
        return true;
    }

    public boolean onLeftAction() {


        statsTextAnimator.restart();
        dotsTextAnimator.restart();
        carTextAnimator.restart();
        carID--;
        currentMenuElement--;
        if (currentMenuElement < 0) {
            // carID is reset along with the index, so setCarName never sees a negative value from
            // wrapping.
            currentMenuElement = menuElements.length - 1;
            carID = menuElements.length - 1;
        }
        Career.currentKart = currentMenuElement;
        if (Career.isKartAvailable(currentMenuElement))
            setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
        updateKartUnlockInfo();
        updateKartUnlockedInfo();
        return true;
    }

    /**
     * The fire action behaves like Back, not like confirming.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }

    public void checkGesture() {
        // Gesture 0 browses right and gesture 1 browses left. Any other value does nothing.
        switch (Application.gestureType) {
            case 0:
                onRightAction();

                break;

            case 1:
                onLeftAction();
                break;
        }

        // Clearing the gesture makes each swipe move exactly one kart.
        Application.gestureType = -1;
    }


    private void updateKartUnlockInfo() {
        String textToShow = null;

        // For kart 0, nothing here changes, so the unlock text and scrollXMax keep their previous
        // values.
        if (currentMenuElement > 0) {


            switch (currentMenuElement) {

                case 1:
                    textToShow = "ID_UNLOCK_KART_1";
                    break;
                case 2:
                    textToShow = "ID_UNLOCK_KART_2";
                    break;

                case 3:
                    textToShow = "ID_UNLOCK_KART_3";
                    break;
                default:
                    break;
            }



        // The translated text is split with "+" as separator and the screen width as limit.
        unlockKartInfoUnsplit = ApplicationData.lp.getTranslatedString(Options.languageID, textToShow);
        unlockKartInfo = Utils.splitText(unlockKartInfoUnsplit, "+", ApplicationData.screenWidth, 0);


        // For example, a 300-pixel text gives scrollXMax -300, so scrolling restarts once the text
        // has moved 300 pixels past the left edge.
        scrollXMax = -Utils.stringWidth(unlockKartInfoUnsplit, 0);
        }
    }

    private void updateKartUnlockedInfo() {
        String textToShow = null;



        // Unlike the unlock text, this one is rebuilt for every index, including 0.
        switch (currentMenuElement) {
            case 0:
                textToShow = "ID_UNLOCKED_KART_0";
                break;
            case 1:
                textToShow = "ID_UNLOCKED_KART_1";
                break;

            case 2:
                textToShow = "ID_UNLOCKED_KART_2";
                break;
            case 3:
                textToShow = "ID_UNLOCKED_KART_3";
                break;
            default:
                break;
        }



        unlockedKartInfoUnsplit = ApplicationData.lp.getTranslatedString(Options.languageID, textToShow);
        unlockedKartInfo = Utils.splitText(unlockedKartInfoUnsplit, "+", ApplicationData.screenWidth, 0);


        // This call runs after updateKartUnlockInfo during browsing, so this text's width sets the
        // scroll restart point.
        scrollXMax = -Utils.stringWidth(unlockedKartInfoUnsplit, 0);
    }
}
