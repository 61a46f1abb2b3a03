/*
 * Runs the career garage screen. It shows the current kart, its power, handling and nitro bars
 * with a preview of the next upgrade in the selected category, and six upgrade category buttons
 * with prices and level diodes. Arrow buttons cycle `Career.currentKart`, and a buy button appears
 * for a locked kart. The screen reads and writes shared static `Career` state (`currentKart`,
 * `points`, `isKartAvailable`), and the points label is cached, so it must be rebuilt after every
 * change to `points`. Buttons are created once in the constructor and later found again by ID
 * through `findByID`.
 */
package calsalio.gui;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UICheckButton;
import calsalio.core_gui.UIScreen;
import calsalio.engine.CareerKart;
import calsalio.engine.KartUpgrades;
import calsalio.engine.Upgrade;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public class GarageScreen extends MainScreen {

  /**
   * Used by `onLeftAction` and `onRightAction` as the count that `Career.currentKart` wraps
   * around: with 3, right from 2 goes to 0 and left from 0 goes to 2.
   */
  public static int NUM_MENU_ELEMENTS = 3;
  /**
   * `onUpdate` halves this each frame while it is negative, so -8 becomes -4, -2, -1, -0.5 and so
   * on, moving toward zero without crossing it.
   */
  public static float kartOffset = 0f;
  /**
   * Amount `scrollX` drops per unit of the `onUpdate` time step.
   */
  private static int SCROLL_SPEED = 40;
  /**
   * Static, so it counts successful upgrade purchases across every `GarageScreen` instance; only
   * `buyUpgrade` increments it.
   */
  public static int upgradesBought = 0;

  private Vector unlockKartInfo;
  private String unlockKartInfoUnsplit;

  private final int LEFT_ARROW_ID = 100;
  private final int RIGHT_ARROW_ID = 101;
  private final int BUTTON_BUYCAR_ID = 105;
  /**
   * The six upgrade buttons take IDs 110 to 115. `actionSoftButton` treats any handled ID of 110
   * or more as upgrade index `nID - 110`, so other button IDs must stay below 110.
   */
  private final int BUTTON_FIRST_ID = 110;

  /**
   * Selected upgrade category from 0 to 5. It is passed to `Career.upgradeKart` and
   * `getNextUpgrade`, and picks which check button is checked.
   */
  private int currentMenuElement = 0;

  /**
   * Decreases in `onUpdate` and jumps back to `screenWidth` once it falls below `scrollXMax`.
   */
  int scrollX = 0;
  int scrollXMax = 0;
  boolean m_bBlocked = false;

  CGAndroidTexture carTexture = null;

  CGAndroidTexture[] diodeTextures;
  CGAndroidTexture plusTexture = null;
  CGAndroidTexture[] iconTextures;
  CGAndroidTexture[] iconSelTextures;
  CGAndroidTexture creditsIcon = null;
  CGAndroidTexture locked = null;
  CGAndroidTexture carBuy[];
  /**
   * Filled by the constructor for six slots: a price X is the icon's horizontal center, a button X
   * is the icon's left edge. `drawWindowForeground` reads both arrays.
   */
  private int m_nPricesX[] = new int[6];
  private int m_nPricesY;
  private int m_nButtonsX[] = new int[6];
  private int m_nButtonsY;
  private String menuElements[] = { "ID_TUNING_MENU_TYRES", "ID_TUNING_MENU_ENGINE", "ID_TUNING_MENU_BRAKES", "ID_TUNING_MENU_NITRO" };
  /**
   * Translation keys indexed by `Career.currentKart` in `draw`.
   */
  String kartNames[] = { "ID_KART1_NAME", "ID_KART2_NAME", "ID_KART3_NAME", "ID_KART4_NAME" };
  private CGAndroidTexture upgradeIcon = null;
  /**
   * `draw` only reads this cached string, so the constructor, `buyUpgrade` and `onBuyCar` rebuild
   * it whenever `Career.points` may have changed.
   */
  private String moneyInfo;

  /**
   * The arrays are allocated before the texture loads that fill them, and the buttons are built
   * after, because the layout reads texture sizes.
   */
  public GarageScreen() {
    diodeTextures = new CGAndroidTexture[5];
    carBuy = new CGAndroidTexture[2];
    iconTextures = new CGAndroidTexture[6];
    iconSelTextures = new CGAndroidTexture[6];

    // A load that throws ends the block: the message is logged, and every texture after it in the
    // list stays null.
    try {
      locked = TextureManager.CreateAndroidTexture("/blocked.png");
      plusTexture = TextureManager.CreateAndroidTexture("/g_upgrade.png");
      diodeTextures[0] = TextureManager.CreateAndroidTexture("/g_level0.png");
      diodeTextures[1] = TextureManager.CreateAndroidTexture("/g_level1.png");
      diodeTextures[2] = TextureManager.CreateAndroidTexture("/g_level2.png");
      diodeTextures[3] = TextureManager.CreateAndroidTexture("/g_level3.png");
      diodeTextures[4] = TextureManager.CreateAndroidTexture("/g_level4.png");
      carBuy[0] = TextureManager.CreateAndroidTexture("/car_buy.png");
      carBuy[1] = TextureManager.CreateAndroidTexture("/car_buy.png");
      iconTextures[0] = TextureManager.CreateAndroidTexture("/g_bkit.png");
      iconTextures[1] = TextureManager.CreateAndroidTexture("/g_boost.png");
      iconTextures[2] = TextureManager.CreateAndroidTexture("/g_brake.png");
      iconTextures[3] = TextureManager.CreateAndroidTexture("/g_engine.png");
      iconTextures[4] = TextureManager.CreateAndroidTexture("/g_susp.png");
      iconTextures[5] = TextureManager.CreateAndroidTexture("/g_tire.png");
      iconSelTextures[0] = TextureManager.CreateAndroidTexture("/g_bkit_s.png");
      iconSelTextures[1] = TextureManager.CreateAndroidTexture("/g_boost_s.png");
      iconSelTextures[2] = TextureManager.CreateAndroidTexture("/g_brake_s.png");
      iconSelTextures[3] = TextureManager.CreateAndroidTexture("/g_engine_s.png");
      iconSelTextures[4] = TextureManager.CreateAndroidTexture("/g_susp_s.png");
      iconSelTextures[5] = TextureManager.CreateAndroidTexture("/g_tire_s.png");
      creditsIcon = TextureManager.CreateAndroidTexture("/credits_ico.png");
      // The file name uses the kart index plus one, so kart 0 loads `/carico_1.png`;
      // `updateIconShown` uses the same formula.
      carTexture = TextureManager.CreateAndroidTexture("/carico_" + (Career.currentKart + 1) + ".png");
    } catch (Exception e) {
      Log.i("", "GarageScreen Error when loading image = " + e.getMessage());
      e.printStackTrace();
    }

    // Translated label followed by the encoded points, so 250 points gives the label plus " 250".
    moneyInfo = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);

    // The three steps below add a net of minus half a grey bar height minus half an icon height.
    // For a 40-pixel bar and a 32-pixel icon: -40 + 20 - 16 = -36.
    int m_nIconsY = (ApplicationData.screenHeight / 2 + Platform.BASE_BACKGROUND_HEIGHT / 2 - ObjectsCache.topMenuBar.GetHeight() / 2); // center of screen

    // icons line
    m_nIconsY -= ObjectsCache.greyBar[0].GetHeight();
    m_nIconsY += ObjectsCache.greyBar[0].GetHeight() / 2;
    m_nIconsY += -iconTextures[0].GetHeight() / 2; // y coordinate of icon is
                                                   // center y coordinate of
                                                   // button

    int m_nIconsSpace = (ApplicationData.screenWidth - (iconTextures[0].GetWidth() * 6)) / 7;
    // The price row sits one font height above the icon row.
    m_nPricesY = m_nIconsY - ApplicationData.defaultFont.getFontHeight();
    m_nButtonsY = m_nIconsY;
    // The first icon starts one gap in, and each step adds an icon width plus a gap. The gap is
    // `(screenWidth - 6 * iconWidth) / 7`: six icons with seven equal gaps. At width 480 with
    // 48-pixel icons the gap is 27, so icons start at 27, 102, 177 and so on.
    int m_nIconsX = m_nIconsSpace;
    for (int i = 0; i < 6; ++i) {
      m_nPricesX[i] = m_nIconsX + iconTextures[i].GetWidth() / 2;
      m_nButtonsX[i] = m_nIconsX;

      // Uses the plain texture in the first and third slots and the selected texture in the
      // second. The button's ID is 110 plus the category index.
      UICheckButton checkButton = new UICheckButton(m_nIconsX, m_nButtonsY, iconTextures[i], iconSelTextures[i], iconTextures[i], BUTTON_FIRST_ID + i);
      checkButton.setScreen(this);
      addButton(checkButton);

      // Steps by the width of `iconTextures[0]` for every icon, so all six icons are laid out as
      // if they share that width.
      m_nIconsX += iconTextures[0].GetWidth() + m_nIconsSpace;
    }

    currentMenuElement = 0;
    // Must run after the loop: it finds the six buttons by ID, so calling it earlier would look up
    // buttons that do not exist yet.
    CheckCurrentMenuElement();

    m_bBlocked = false;

    setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GARAGE_SCREEN_HEADER"));

    // Left soft button (OK) buys an upgrade and right soft button (BACK) returns to the career
    // screen; see `leftSoftButton` and `rightSoftButton`.
    setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    setDrawTitle(false); // don't draw title inside this screen

    // Half the car height plus one and a half font heights is the vertical middle of the car
    // preview as `draw` places it. Subtracting half the arrow height centers the arrows on the
    // car.
    int nARROW_Y = carTexture.GetHeight() / 2 + ApplicationData.defaultFont.getFontHeight() / 2 + ApplicationData.defaultFont.getFontHeight();
    nARROW_Y -= ObjectsCache.arrowRight.GetHeight() / 2;

    // The first X places the left arrow two soft-button widths inside the base background's left
    // edge. The second X mirrors it from the right edge, and each is shifted by half an arrow
    // width.
    int nARROW_RIGHT_LEFT_X = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 2 + ObjectsCache.menuSbOK.GetWidth() * 2 - ObjectsCache.arrowLeft.GetWidth() / 2;
    int nARROW_LEFT_RIGHT_X = ApplicationData.screenWidth / 2 + Platform.BASE_BACKGROUND_WIDTH / 2 - ObjectsCache.menuSbOK.GetWidth() * 2 - ObjectsCache.arrowLeft.GetWidth() / 2;

    UIAnimatedButtonH rightB = new UIAnimatedButtonH(nARROW_LEFT_RIGHT_X, nARROW_Y, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
    rightB.setScreen(this);
    // Opposite animation directions for the right and left arrows.
    rightB.setAnimDir(1f);
    addButton(rightB);
    UIAnimatedButtonH leftB = new UIAnimatedButtonH(nARROW_RIGHT_LEFT_X, nARROW_Y, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
    leftB.setScreen(this);
    leftB.setAnimDir(-1f);
    addButton(leftB);

    // Same vertical middle as the arrows, so the buy button is centered on the car preview.
    int nBUY_CAR_Y = carTexture.GetHeight() / 2 + ApplicationData.defaultFont.getFontHeight() / 2 + ApplicationData.defaultFont.getFontHeight();
    nBUY_CAR_Y -= carBuy[0].GetHeight() / 2;

    UIButton Button = new UIButton(ApplicationData.screenWidth / 2 - carBuy[0].GetWidth() / 2, nBUY_CAR_Y, carBuy[0], carBuy[0], carBuy[0], BUTTON_BUYCAR_ID);
    Button.setScreen(this);
    addButton(Button);

    // Starts hidden. `updateIconShown` shows it when the current kart is locked, and `onBuyCar`
    // hides it again after a purchase.
    Button.setVisible(false);
  }

  @Override
  public void autoSize() {
  }

  @Override
  public void onUpdate(float t) {
    // `t` is the elapsed time since the last update.
    lifeTime += t; // increment screen life time
    if (kartOffset < 0)
      kartOffset /= 2f;
    // The cast truncates, so a small step moves nothing: 40 * 0.02 = 0.8 becomes 0.
    scrollX -= (int) (SCROLL_SPEED * t);
    if (scrollX < scrollXMax)
      scrollX = ApplicationData.screenWidth;
  }

  @Override
  public void draw() {
    // draw kart name
    int DRAW_Y = ApplicationData.defaultFont.getFontHeight();
    // A locked kart shows its price after the name, for example the name followed by " - $300".
    if (Career.isKartAvailable(Career.currentKart) == false)
      Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, kartNames[Career.currentKart]) + ApplicationData.defaultFont.encodeDynamicString(" - $" + Career.kartCosts[Career.currentKart]), ApplicationData.screenWidth >> 1, DRAW_Y, 17, 0);
    else
      Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, kartNames[Career.currentKart]), ApplicationData.screenWidth >> 1, DRAW_Y, 17, 0);

    // draw kart preview
    DRAW_Y += ApplicationData.defaultFont.getFontHeight() / 2;
    // The car's top edge sits one and a half font heights down, which the arrow and buy button Y
    // values in the constructor match.
    Graphic2D.DrawImage(carTexture, ApplicationData.screenWidth >> 1, DRAW_Y, 17);

    // draw locked texture if kart not available
    if (Career.isKartAvailable(Career.currentKart) == false)
      Graphic2D.DrawImage(locked, carTexture.GetWidth() / 2 + (ApplicationData.screenWidth >> 1), DRAW_Y + carTexture.GetHeight() * 2 / 3, 3);

    // draw points image
    Graphic2D.DrawImage(creditsIcon, (ApplicationData.screenWidth * 44) / 100, ApplicationData.screenHeight, 40);

    // draw points label
    if (ApplicationData.screenHeight < 300) {
      Utils.drawString(moneyInfo, creditsIcon.GetWidth() / 2 + creditsIcon.GetWidth() + 2, ApplicationData.screenHeight / 3, 6, 0);
    } else {
      Utils.drawString(moneyInfo, ApplicationData.screenWidth / 2, ApplicationData.screenHeight, 33, 0);
    }

    // draw speed bars
    int xPos = ((ApplicationData.screenWidth - ObjectsCache.menuRedLine.GetWidth()) >> 1);
    // The stat bars start directly below the car preview.
    drawStatistics(xPos, DRAW_Y + carTexture.GetHeight());
  }

  public void displayShortPopupWindow(String header, String text) {
    // Replaces the current screen with a popup and passes `this` along with it.
    UIScreen.SetCurrentScreen(new NoEnoughMoneyTB(header, text, this));
  }

  public void buyUpgrade() {
    // Error codes map to popups; any other result counts as a purchase. The points label is
    // rebuilt afterwards in every case.
    int result = Career.upgradeKart(Career.currentKart, currentMenuElement, false);
    if (result == Career.ERROR_NO_ENOUGH_MONEY) {
      displayShortPopupWindow("ID_UPGRADE_INFO", "ID_UPGRADE_NO_ENOUGH_MONEY");
    } else if (result == Career.ERROR_NO_MORE_UPGRADES) {
      displayShortPopupWindow("ID_UPGRADE_INFO", "ID_UPGRADE_NO_MORE_UPGRADES");
    } else {
      upgradesBought++;
      displayShortPopupWindow("ID_UPGRADE_INFO", "ID_UPGRADE_BOUGHT_NITRO");
    }

    moneyInfo = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
  }

  private void drawStatistics(int xPos, int yPos) {
    // Row spacing is a bar height plus a fifth of it, so a 20-pixel bar gives 24-pixel rows.
    int nDY = (ObjectsCache.tuningStatsGrey.GetHeight() + ObjectsCache.tuningStatsGrey.GetHeight() / 5);
    float addPower, addHandling, addNitro;

    CareerKart kart = Career.getKart(Career.currentKart);
    // Returns null when the selected category has no further upgrade, and then each preview adds
    // zero.
    Upgrade upgrade = Career.getNextUpgrade(Career.currentKart, currentMenuElement);

    addPower = upgrade == null ? 0f : upgrade.addValues[0];
    addHandling = upgrade == null ? 0f : upgrade.addValues[1];
    addNitro = upgrade == null ? 0f : upgrade.addValues[2];

    // adding nothing if kart not available
    if (Career.isKartAvailable(Career.currentKart) == false) {
      addPower = addHandling = addNitro = 0f;
    }

    // Each bar is centered horizontally on the screen.
    drawStat(ApplicationData.screenWidth / 2 - ObjectsCache.tuningStatsGrey.GetWidth() / 2, yPos, kart.power, kart.power + addPower);
    drawStat(ApplicationData.screenWidth / 2 - ObjectsCache.tuningStatsGrey.GetWidth() / 2, yPos + nDY, kart.handling, kart.handling + addHandling);
    drawStat(ApplicationData.screenWidth / 2 - ObjectsCache.tuningStatsGrey.GetWidth() / 2, yPos + nDY * 2, kart.nitro, kart.nitro + addNitro);

    int nStartY = yPos + ObjectsCache.tuningStatsGrey.GetHeight() / 2;
    // Labels start to the right of the bars, one tenth of a bar width past their right edge.
    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_POWER"), ApplicationData.screenWidth / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY, 6, 0);
    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_HANDLING"), ApplicationData.screenWidth / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY, 6, 0);
    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_NITRO"), ApplicationData.screenWidth / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 2 + ObjectsCache.tuningStatsGrey.GetWidth() / 10, nStartY + nDY * 2, 6, 0);
  } // End of drawStatistics()

  /**
   * Values are fractions of the bar width. Grey fills the whole bar, blue is clipped to
   * `afterTune`, and red is clipped to `currValue` on top of it. With a 100-pixel bar, 0.4 current
   * and 0.55 after, red covers 0 to 40, blue 40 to 55, and grey the rest.
   */
  private void drawStat(int x, int y, float currValue, float afterTune) {
    int barW, barH;
    barW = ObjectsCache.tuningStatsGrey.GetWidth();
    barH = ObjectsCache.tuningStatsGrey.GetHeight();

    Graphic2D.DrawImage(ObjectsCache.tuningStatsGrey, x, y, 20);

    Graphic2D.SetClip(x, y, (int) (barW * afterTune), barH);
    Graphic2D.DrawImage(ObjectsCache.tuningStatsBlue, x, y, 20);

    Graphic2D.SetClip(x, y, (int) (barW * currValue), barH);
    Graphic2D.DrawImage(ObjectsCache.tuningStatsRed, x, y, 20);
    // Restores a full-screen clip so later drawing is not cut to the last bar.
    Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
  } // End of drawStat()

  /** Method is changing icon shown in center of background. */
  private void updateIconShown() {
    // Reloads the preview for the newly selected kart with the same path formula as the
    // constructor.
    carTexture = TextureManager.CreateAndroidTexture("/carico_" + (Career.currentKart + 1) + ".png");

    // The buy button is hidden first and shown again only for a locked kart. A locked kart gets
    // its upgrade buttons disabled; an unlocked one re-enables them and re-checks the current
    // category.
    findByID(BUTTON_BUYCAR_ID).setVisible(false);

    if (Career.isKartAvailable(Career.currentKart) == false) {
      DisableButtons();
      findByID(BUTTON_BUYCAR_ID).setVisible(true);
    } else {
      EnableButtons();
      CheckCurrentMenuElement();
    }
  }

  @Override
  public void drawWindowForeground() {
    // Handles each of the six categories in turn: price, affordability marker and level diode.
    for (int i = 0; i < 6; ++i) {
      Upgrade upgrade = Career.getNextUpgrade(Career.currentKart, i);
      if (upgrade != null) {
        String priceStr = ApplicationData.defaultFont.encodeDynamicString("" + upgrade.cost);
        // The price is centered on the icon's middle, one font height above the icons.
        Utils.drawString(priceStr, m_nPricesX[i], m_nPricesY, 3, 0);

        // active only if enough money
        if (Career.points >= upgrade.cost) {
          // The plus marker sits at the icon's right edge, only when the points cover the next
          // upgrade's cost.
          Graphic2D.DrawImage(plusTexture, m_nButtonsX[i] + iconTextures[0].GetWidth(), m_nButtonsY, 3);
        }
        int nextLevel = upgrade.level + 1;
        KartUpgrades upgrades = Career.kartUpgrades[Career.currentKart];
        CareerKart playerkart = Career.playerKarts[Career.currentKart];

        // This indexes diodeTextures, which has five entries, so upgradeLevels[i] must stay within
        // -1..3 whenever a next upgrade exists. Index 4 is kept for the "no more upgrades" case
        // below.
        int level = playerkart.upgradeLevels[i] + 1;

        Graphic2D.DrawImage(diodeTextures[level], m_nButtonsX[i], m_nButtonsY, 20);
      } else {
        // A category with no next upgrade shows the last diode image, index 4.
        Graphic2D.DrawImage(diodeTextures[4], m_nButtonsX[i], m_nButtonsY, 20);
      }
    }
  }

  /* Method when user click right SoftButton. */
  public boolean rightSoftButton() {
    // Leaves the garage by opening a new `CareerScreen`.
    UIScreen.SetCurrentScreen(new CareerScreen());
    return true;
  } // End of rightSoftButton()

  /* Method when user click left SoftButton. */
  public boolean leftSoftButton() {
    // Does nothing on a locked kart. After a purchase attempt, `updateIconShown` reloads the
    // preview and resets the button states.
    if (Career.isKartAvailable(Career.currentKart)) {
      buyUpgrade();
      updateIconShown();
    }
    return true;
  } // End of leftSoftButton()

  /**
   * Only `CheckCurrentMenuElement` and `EnableButtons` undo this, so `updateIconShown` calls them
   * only in its unlocked branch.
   */
  protected void DisableButtons() {
    for (int i = 0; i < 6; ++i) {
      UIButton obj = findByID(i + BUTTON_FIRST_ID);
      obj.setActive(false);
    }
  }

  protected void EnableButtons() {
    for (int i = 0; i < 6; ++i) {
      UIButton obj = findByID(i + BUTTON_FIRST_ID);
      obj.setActive(true);
    }

  }

  /**
   * Method activates and unchecks all upgrade buttons, then checks the button
   * of the current menu element.
   */
  protected void CheckCurrentMenuElement() {
    // Reactivates every upgrade button as well as unchecking it, so calling this on a locked kart
    // would undo `DisableButtons`.
    for (int i = 0; i < 6; ++i) {
      UIButton obj = findByID(i + BUTTON_FIRST_ID);
      obj.setActive(true);
      obj.setCheck(false);
    }
    findByID(currentMenuElement + BUTTON_FIRST_ID).setCheck(true);
  } // End of CheckCurrentMenuElement()

  /** Handles the button with the given ID; returns true if it was handled. */
  @Override
  public boolean actionSoftButton(int nID, boolean firstPointerDown) {
    // When the parent handles the press, IDs of 110 or more select that upgrade category.
    // Otherwise the arrows and the buy button act only on release (`firstPointerDown` false), and
    // a pointer-down on them returns false.
    if (super.actionSoftButton(nID, firstPointerDown)) {
      // inform Parent class about pressed Button
      if (nID >= BUTTON_FIRST_ID) {
        currentMenuElement = nID - BUTTON_FIRST_ID;
        CheckCurrentMenuElement();
      }
    } else {
      if (!firstPointerDown) {
        // Clears any keyboard selection before the arrow or buy action runs.
        unselectAllButtons();
        switch (nID) {
        case LEFT_ARROW_ID:
          onLeftAction();
          return true;
        case RIGHT_ARROW_ID:
          onRightAction();
          return true;
        case BUTTON_BUYCAR_ID:
          onBuyCar();
          return true;
        default:
          return false;
        }
      }
      return false;
    }
    return true;
  } // End of actionSoftButton()

  protected void onBuyCar() {
    // The buy button is visible only while the current kart is locked, so this check keeps a
    // hidden button from buying.
    if (findByID(BUTTON_BUYCAR_ID).getVisible()) {
      // With 500 points and a cost of 300, the purchase leaves 200.
      if (Career.points >= Career.kartCosts[Career.currentKart]) {
        // Points are taken, and their label rebuilt, before the kart is unlocked. The upgrade
        // buttons are then enabled and the current element is checked again.
        Career.points -= Career.kartCosts[Career.currentKart];
        moneyInfo = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
        Career.isKartAvailable[Career.currentKart] = true;

        findByID(BUTTON_BUYCAR_ID).setVisible(false);
        EnableButtons();
        CheckCurrentMenuElement();
      } else
        displayShortPopupWindow("ID_UPGRADE_INFO", "ID_UPGRADE_NO_ENOUGH_MONEY"); // display no enough money for buy car
    }
  }

  @Override
  public boolean selectLeftAction() {
    // Highlights the arrow button; returns false when no button has that ID.
    UIButton button = findByID(LEFT_ARROW_ID);
    if (button != null) {
      button.setSelect(true);
    } else
      return false;
    return true;
  }

  @Override
  public boolean selectRightAction() {
    UIButton button = findByID(RIGHT_ARROW_ID);
    if (button != null) {
      button.setSelect(true);
    } else
      return false;
    return true;
  }

  @Override
  public boolean onRightAction() {
    // Advances and wraps: with 3 karts, index 2 goes to 0. `updateIconShown` then refreshes the
    // preview and buttons.
    Career.currentKart++;
    if (Career.currentKart == GarageScreen.NUM_MENU_ELEMENTS) {
      Career.currentKart = 0;
    }
    updateIconShown();
    return true;
  }

  @Override
  public boolean onLeftAction() {
    // Steps back and wraps: index 0 goes to `NUM_MENU_ELEMENTS - 1`.
    Career.currentKart--;
    if (Career.currentKart < 0) {
      Career.currentKart = NUM_MENU_ELEMENTS - 1;
    }
    updateIconShown();
    return true;
  }

  @Override
  public boolean onFireAction() {
    // The fire key behaves like the left soft button and buys an upgrade for an unlocked kart.
    return leftSoftButton();
  }

  public void smsSentFailed(Object data) {
  }
}
