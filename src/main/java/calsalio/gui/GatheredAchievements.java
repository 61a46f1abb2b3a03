/*
 * Lets the player browse six achievements with left and right arrow buttons. For each one it shows
 * a completed or not-completed image, an "n / 6" counter, a short title, and a long description in
 * a floating text box. The static selectedAchiev is the shared index: the constructor resets it to
 * 0, and the arrow actions wrap it. Each change must be followed by updateAchievementInfo, because
 * draw uses the strings and box text cached there rather than looking them up each frame.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

/**
 * Screen that contains list of gathered (collected) achievements
 * 
 */
public class GatheredAchievements extends MainScreen {
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;

	private UIFloatingTextBox infoBox;
	private String csText1;
	private String csText2;
	private String csText3;
	private String csText4;

	private int nStartBoxY = 0;
	private int nStopBoxY = 0;
	private int nBoxWidth = 0;

	/**
	 * Index 0 holds the completed image and index 1 the not-completed one; onFocusBack recreates
	 * them if the array is null.
	 */
	private CGAndroidTexture[] achievImages = null;
	public static int selectedAchiev = 0;

	public GatheredAchievements() {
		selectedAchiev = 0;

		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,
				null, null);
		setDrawTitle(false);

		achievImages = new CGAndroidTexture[2];
		achievImages[0] = TextureManager.CreateAndroidTexture("/achi_yes.png");
		achievImages[1] = TextureManager.CreateAndroidTexture("/achi_no.png");

		int nBaseY = ApplicationData.screenHeight / 2
				- Platform.BASE_BACKGROUND_HEIGHT / 2
				+ ObjectsCache.topMenuBar.GetHeight()
				+ ObjectsCache.greyBar[0].GetHeight() / 2
				- ObjectsCache.arrowLeft.GetHeight() / 2;
		int nHelpY = ApplicationData.screenHeight / 2
				- ObjectsCache.arrowLeft.GetHeight() / 2;
		int nLeftHelpX = 0;

		int nRightHelpX = ApplicationData.screenWidth
				- ObjectsCache.arrowRight.GetWidth();
		UIAnimatedButtonH _abtn = new UIAnimatedButtonH(nRightHelpX, nHelpY,
				ObjectsCache.arrowRight, ObjectsCache.arrowRight_a,
				RIGHT_ARROW_ID);
		_abtn.setScreen(this);
		_abtn.setAnimDir(1.0f);
		addButton(_abtn);

		_abtn = new UIAnimatedButtonH(nLeftHelpX, nHelpY,
				ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a,
				LEFT_ARROW_ID);
		_abtn.setScreen(this);
		_abtn.setAnimDir(-1.0f);
		addButton(_abtn);

		// The text box sits above the bottom of the background area, leaving room for the soft
		// button and four font lines. It is never placed above the screen middle, and on screens
		// at least 960 pixels wide it moves down one line of the default font.
		nStartBoxY = ApplicationData.screenHeight / 2
				+ Platform.BASE_BACKGROUND_HEIGHT / 2
				- ObjectsCache.menuSbOK.GetHeight()
				- ApplicationData.getFontByID(0).getFontHeight() * 4;

		if (nStartBoxY < ApplicationData.screenHeight / 2)
			nStartBoxY = ApplicationData.screenHeight / 2;

		if (ApplicationData.screenWidth >= 960) {
			nStartBoxY += ApplicationData.defaultFont.getFontHeight();
		}

		// The box is three lines of font 0 tall and spans the screen width minus 4; for a
		// 800-pixel screen that gives width 796 at x = 2.
		nStopBoxY = nStartBoxY + ApplicationData.getFontByID(0).getFontHeight()
				* 3;
		nBoxWidth = ApplicationData.screenWidth - 4;

		infoBox = new UIFloatingTextBox(false,
				(ApplicationData.screenWidth - nBoxWidth) / 2, nStartBoxY,
				nBoxWidth, nStopBoxY - nStartBoxY);

		// Fills the cached texts before the first draw.
		updateAchievementInfo();
	}

	@Override
	public void onFocusBack() {
		super.onFocusBack();

		if (achievImages == null) {
			achievImages = new CGAndroidTexture[2];
			achievImages[0] = TextureManager
					.CreateAndroidTexture("/achi_yes.png");
			achievImages[1] = TextureManager
					.CreateAndroidTexture("/achi_no.png");
		}
	}

	/**
	 * Change achievement details according to event
	 */
	private void updateAchievementInfo() {
		// The counter is 1-based: index 2 shows "3 / 6".
		csText1 = ApplicationData.defaultFont
				.encodeDynamicString("" + (selectedAchiev + 1) + " / 6");

		// Keys are built from the index, such as "ID_ACH_SHORT_4", so the string table needs keys
		// 0 through 5 for both the short and the long forms.
		csText2 = ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_ACH_SHORT_" + selectedAchiev);

		// The first three achievements get no extra line; the rest get the "ID_ACH_QR" text.
		if (selectedAchiev < 3)
			csText3 = "";

		else
			csText3 = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_ACH_QR");

		if (ApplicationData.achievements.isAchievementCompleted(selectedAchiev)) {
			csText4 = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_UNLOCKED");
		} else
			csText4 = ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_LOCKED");

		infoBox.setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_ACH_LONG_" + selectedAchiev));

	}

	public void autoSize() {
	}

	public void draw() {
		// Tiles both grey bar images across the full width, starting at x = 0 and stepping by the
		// first bar's width.
		int nY = ApplicationData.screenHeight / 2
				- Platform.BASE_BACKGROUND_HEIGHT / 2
				+ ObjectsCache.topMenuBar.GetHeight();

		for (int i = 0; i < ApplicationData.screenWidth; i += ObjectsCache.greyBar[0]
				.GetWidth()) {
			Graphic2D.DrawImage(ObjectsCache.greyBar[0], i, nY, 20);
			Graphic2D.DrawImage(ObjectsCache.greyBar[1], i, nY, 36);
		}

		int nX = ApplicationData.screenWidth / 2;
		// The achievement image is centred horizontally and placed at the vertical middle of the
		// grey bar.
		nY = ApplicationData.screenHeight / 2
				- Platform.BASE_BACKGROUND_HEIGHT / 2
				+ ObjectsCache.topMenuBar.GetHeight()
				+ ObjectsCache.greyBar[0].GetHeight() / 2;

		boolean bCompletedAchievement = ApplicationData.achievements
				.isAchievementCompleted(selectedAchiev);

		if (bCompletedAchievement) {
			Graphic2D.DrawImage(achievImages[0], nX, nY, 3);
		} else {
			Graphic2D.DrawImage(achievImages[1], nX, nY, 3);
		}

		// Text starts one default-font line below the bar, and each of the next lines moves down
		// one line of font 0.
		nY += ObjectsCache.greyBar[0].GetHeight() / 2
				+ ApplicationData.defaultFont.getFontHeight();
		/* Draw current achievement progress */

		/* CAPTION */
		Utils.drawString(csText1, ApplicationData.screenWidth >> 1, nY,
				17, 0);

		nY += ApplicationData.getFontByID(0).getFontHeight();

		Utils.drawString(csText2, ApplicationData.screenWidth >> 1, nY,
				17, 0);

		nY += ApplicationData.getFontByID(0).getFontHeight();

		infoBox.draw();
	}

	/**
	 * Returns to the trophy menu.
	 */
	public boolean leftSoftButton() {
		BackGroundDrawer.getInstance().setNextLevel(1);

		UIScreen.SetCurrentScreen(new TrophyMenuScreen());
		return true;
	}

	/**
	 * No right soft button image is set in the constructor, and this returns false to report the
	 * action as not handled.
	 */
	public boolean rightSoftButton() {

		return false;

	}

	public boolean selectLeftAction() {
		boolean bHandled = true;

		UIButton uib = findByID(LEFT_ARROW_ID);
		if (null != uib)
			uib.setSelect(true);
		else
			bHandled = false;

		return bHandled;
	}

	public boolean selectRightAction() {
		boolean bHandled = true;

		UIButton uib = findByID(RIGHT_ARROW_ID);
		if (null != uib)
			uib.setSelect(true);
		else
			bHandled = false;

		return bHandled;
	}

	public boolean onRightAction() {
		/* Cycle achievements */
		selectedAchiev++;
		// Wraps from 5 back to 0. The count must match the "/ 6" counter and the string keys.
		if (selectedAchiev >= Achievements.NR_OF_ACHIEVEMENTS) {
			selectedAchiev = 0;
		}

		updateAchievementInfo();

		return true;
	}

	/**
	 * Wraps from the first achievement to index 5, the last of the six.
	 */
	public boolean onLeftAction() {
		/* Cycle achievements */
		selectedAchiev--;
		if (selectedAchiev < 0) {
			selectedAchiev = 5;
		}

		updateAchievementInfo();

		return true;
	}

	public boolean onFireAction() {
		return leftSoftButton();
	}

	public boolean actionSoftButton(int nID, boolean pressed) {
		boolean bHandled = true;

		// Arrow IDs are handled only on release and only if the base class declined the event; any
		// other case returns false.
		if (!super.actionSoftButton(nID, pressed)) {
			if (!pressed) {
				unselectAllButtons();

				if (nID == LEFT_ARROW_ID) {
					onLeftAction();
					return bHandled;
				} else if (nID == RIGHT_ARROW_ID) {
					onRightAction();
					return bHandled;
				}
			}

			bHandled = false;
		}

		return bHandled;
	}
}
