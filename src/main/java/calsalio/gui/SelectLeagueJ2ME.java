/*
 * Shows one of three leagues at a time, and two arrow buttons step through them with wrap-around.
 * currentMenuElement drives everything drawn: updateScreenInfo turns it into the league icon, an
 * "n/3" label, optional unlock hint lines and the soft-button set, so it must run after every
 * index change. Confirming an available league branches on SelectGameMode.selectedGameMode to
 * SelectTrack or CarSelectionScreen, while Back returns to ref. selectedLeague is static and keeps
 * its value after this screen is gone.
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

import java.util.Vector;

public class SelectLeagueJ2ME extends MainScreen
{


	/**
	 * Set to the starting league in init, and overwritten with the shown index only when a
	 * single-competition choice is confirmed.
	 */
	public static int selectedLeague = 0;
	private String leagueIndex;
	private CGAndroidTexture leagueTexture;
	/**
	 * Drawn in place of leagueTexture when the current index is false in Career.availableLeagues.
	 */
	private CGAndroidTexture locked;
	private Vector textLines;

	/**
	 * Wrap bound that keeps currentMenuElement in 0..2, and the denominator of the "n/3" label.
	 */
	private final int NUM_MENU_ELEMENTS = 3;

	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;

	private int currentMenuElement = 0;
	private UIScreen ref;

	public SelectLeagueJ2ME()
	{
		init(0);
	}

	public SelectLeagueJ2ME(int leagueID, UIScreen ref)
	{
		this.ref = ref;
		init(leagueID);
		this.drawTop = true;
	}

	@Override
	public void autoSize()
	{
	}

	public void init(int leagueID)
	{
		selectedLeague = leagueID;
		currentMenuElement = leagueID;
		// Without OK images, a locked league offers only Back. updateScreenInfo below makes this
		// choice again for the same index.
		if (Career.isLeagueAvailable(leagueID))
		{
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
					ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}
		else
		{
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}

		locked = TextureManager.CreateAndroidTexture("/engine_0_ico.png", false);

		int arrowsY = (ApplicationData.screenHeight / 2) - (ObjectsCache.arrowLeft.GetHeight() / 2);

		int arrowLeftX = 0;

		int arrowRightX = ApplicationData.screenWidth - ObjectsCache.arrowLeft.GetWidth();

		// Loads leagueTexture and leagueIndex before the first draw needs them.
		updateScreenInfo();

		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY,
				ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1.0f);
		this.addButton(rightB);

		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft,
				ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1.0f);
		this.addButton(leftB);
	}

	public void onUpdate(float deltaTime)
	{
		lifeTime += deltaTime;
	}

	public void draw()
	{
		// availableLeagues is indexed directly, so currentMenuElement must stay within 0..2 and
		// the array must cover three leagues.
		if (Career.availableLeagues[currentMenuElement]) Graphic2D.DrawImage(leagueTexture,
				(ApplicationData.screenWidth / 2),
				(ApplicationData.screenHeight / 2) - ApplicationData.defaultFont.getFontHeight(),
				3);
		else Graphic2D.DrawImage(locked, (ApplicationData.screenWidth / 2),
				(ApplicationData.screenHeight / 2) - ApplicationData.defaultFont.getFontHeight(),
				3);
		Utils.drawString(leagueIndex, ApplicationData.screenWidth,
				(ApplicationData.screenHeight / 2) - ApplicationData.defaultFont.getFontHeight(),
				40, 0);

		Utils.drawString(
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SELECT_LEAGUE"), 0, 50
						- ApplicationData.defaultFont.getFontHeight(), 20, 0);
		if (textLines != null) Utils.drawString(textLines, ApplicationData.screenWidth / 2,
				ApplicationData.screenHeight * 3 / 4, 3, 0);
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(ref);
		return true;
	}

	@Override
	public boolean leftSoftButton()
	{
		// A locked league, or a game mode other than the two checked here, does nothing, yet true
		// is still returned so the key counts as handled.
		if (Career.availableLeagues[currentMenuElement])
		{
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION)
			{
				// Only this path copies the browsed index into the static selectedLeague before
				// track selection opens.
				selectedLeague = currentMenuElement;
				UIScreen.SetCurrentScreen(new SelectTrack(selectedLeague));
			}
			else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_HOT_SEAT)
			{
				UIScreen.SetCurrentScreen(new CarSelectionScreen(this));
			}
		}
		return true;
	}

	public boolean selectLeftAction()
	{
		boolean retval = true;
		// Only highlights the arrow; the step happens when actionSoftButton gets this ID with proc
		// false. Returns false if no button has that ID.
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

	public boolean actionSoftButton(int nID, boolean proc)
	{
		boolean retval = true;

		if (!super.actionSoftButton(nID, proc))
		{
			if (!proc)
			{
				// Clears the arrow highlight set by selectLeftAction or selectRightAction before
				// stepping.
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

	@Override
	public boolean onRightAction()
	{
		currentMenuElement++;
		// Example: from index 2, a right step gives 3, which wraps to 0.
		if (currentMenuElement >= NUM_MENU_ELEMENTS) currentMenuElement = 0;
		updateScreenInfo();
		return true;
	}

	@Override
	public boolean onLeftAction()
	{
		currentMenuElement--;
		// Example: from index 0, a left step gives -1, which wraps to 2.
		if (currentMenuElement < 0) currentMenuElement = NUM_MENU_ELEMENTS - 1;
		updateScreenInfo();
		return true;
	}

	private void updateScreenInfo()
	{
		// Icon files are 1-based: element 0 loads "/engine_1_ico.png". The previous icon is deleted
		// first.
		TextureManager.DeleteAndroidTexture(leagueTexture);
		leagueTexture = TextureManager.CreateAndroidTexture("/engine_"
				+ (currentMenuElement + 1) + "_ico.png", false);
		if (Career.isLeagueAvailable(currentMenuElement))
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
					ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		else
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		// The label is 1-based over three: index 1 gives "2/3", encoded through the default font.
		leagueIndex = ApplicationData.defaultFont.encodeDynamicString((currentMenuElement + 1)
				+ "/" + NUM_MENU_ELEMENTS);

		// League 0 never gets a hint. A locked league 2 reads key ID_LEAGUE_UNLOCK_INFO_2, split
		// on "+" and to the screen width.
		if (currentMenuElement > 0 && !Career.availableLeagues[currentMenuElement])
		{
			textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID,
					"ID_LEAGUE_UNLOCK_INFO_" + currentMenuElement), "+", ApplicationData.screenWidth, 0);
		}
		else
		{
			textLines = null;
		}
	}

	public boolean onFireAction()
	{
		return leftSoftButton();
	}

	@Override
	public void drawWindowBackground()
	{
	    // The opaque dark fill covers the screen even when menuBackground is not loaded; if it is
	    // loaded, the image is then stretched over the whole screen.
	    Graphic2D.SetColor(0xFF1B191B);
	    Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	    if (ObjectsCache.menuBackground != null)
	    {
	        Graphic2D.DrawImage(ObjectsCache.menuBackground, 0, 0,
	                ApplicationData.screenWidth, ApplicationData.screenHeight);
	    }

	}
}
