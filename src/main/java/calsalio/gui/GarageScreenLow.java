/*
 * Shows a garage screen where the player steps through ten kart upgrades with left and right
 * arrows and buys the one shown. The central ElementButton shows the item's name, a locked or
 * unlocked icon, and a price line while the item is locked. Pressing it on a locked item stores
 * the item's upgrade type in outsideUpgrade and opens an AskForBuyUpgrade screen given this
 * screen. buyOutSide then charges through Career.upgradeKart and unlocks the item. The lock flags
 * and a purchase count live in the "upg" store: they are read during init and written when leaving
 * through leftSoftButton.
 */
package calsalio.gui;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UI2ElementButtonTouch;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.BGStore;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class GarageScreenLow extends MainScreen implements IGarage {

	ElementButton el;

	public static int upgradesBought = 0;

	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	private final int BUTTON_ID = 102;

	private int currentMenuElement = 0;

	Vector<ItemInfo> items = new Vector<ItemInfo>();

	public final int UPGRADE_TYPE_POWER = 0;
	public final int UPGRADE_TYPE_HANDLING = 1;
	public final int UPGRADE_TYPE_NITRO = 2;

	public final int UPGRADE_TYPE_BOOST_POWER = 0;
	public final int UPGRADE_TYPE_BOOST_TIME = 1;

	/**
	 * One flag per item, in the order createItemsInfo adds them and indexed by currentMenuElement;
	 * true means not yet bought. All start locked, and readUpgradeState overwrites them.
	 */
	private boolean[] isUpgradesLocked = { true, true, true, true, true, true, true, true, true, true };

	/**
	 * Upgrade type for each item, parallel to items and isUpgradesLocked; for example element 7
	 * (nitro) maps to UPGRADE_TYPE_NITRO, which is 2.
	 */
	private int[] typesUpgrade = { UPGRADE_TYPE_POWER, UPGRADE_TYPE_HANDLING,
			UPGRADE_TYPE_HANDLING, UPGRADE_TYPE_POWER, UPGRADE_TYPE_HANDLING,
			UPGRADE_TYPE_NITRO, UPGRADE_TYPE_POWER, UPGRADE_TYPE_NITRO,
			UPGRADE_TYPE_NITRO, UPGRADE_TYPE_POWER };

	/**
	 * Rebuilt from Career.points after every purchase attempt in buyUpgrade.
	 */
	String moneyInfo;

	class ItemInfo {
		public String nameID;

		public boolean isLocked = true;
	}

	/**
	 * Both icons are created in the constructor before init(), because the ElementButton built in
	 * init copies them in its own constructor.
	 */
	protected CGAndroidTexture lockedIcon;

	protected CGAndroidTexture unlockedIcon;

	public GarageScreenLow() {
		lockedIcon = TextureManager.CreateAndroidTexture("/locked.png");
		unlockedIcon = TextureManager.CreateAndroidTexture("/unlocked.png");

		init();
	}

	protected void init() {
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a,
				null, null);

		int nBaseY = ApplicationData.screenHeight / 2
				- Platform.BASE_BACKGROUND_HEIGHT / 2
				+ ObjectsCache.topMenuBar.GetHeight()
				+ ObjectsCache.greyBar[0].GetHeight() / 2
				- ObjectsCache.arrowLeft.GetHeight() / 2;
		// Both arrows are centred vertically on the screen, one at the left edge and one at the
		// right.
		int nHelpY = ApplicationData.screenHeight / 2
				- ObjectsCache.arrowLeft.GetHeight() / 2;
		int nLeftHelpX = 0;
		int nRightHelpX = ApplicationData.screenWidth
				- ObjectsCache.arrowRight.GetHeight();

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

		// Starts with the first item's caption; updateState replaces the caption with the current
		// item once the list exists.
		el = new ElementButton("GID_ELECTRONICS", BUTTON_ID);
		el.setScreen(this);
		addButton(el);

		// Must run before updateState, which indexes items by currentMenuElement and would fail on
		// an empty list.
		createItemsInfo();

		// If reading fails, flags not yet read keep their current values: locked.
		readUpgradeState();

		updateState();
	}

	@Override
	public boolean selectLeftAction() {
		// Only highlights the arrow; the move happens when actionSoftButton receives the release.
		// Returns false if no button has this ID.
		boolean bHandled = true;

		UIButton uib = findByID(LEFT_ARROW_ID);
		if (null != uib)
			uib.setSelect(true);
		else
			bHandled = false;

		return bHandled;
	}

	/**
	 * Technically this is RIGHT_ARROW_BUTTON
	 */
	@Override
	public boolean selectRightAction() {
		boolean bHandled = true;

		UIButton uib = findByID(RIGHT_ARROW_ID);
		if (null != uib)
			uib.setSelect(true);
		else
			bHandled = false;

		return bHandled;
	}

	@Override
	public void draw() {
		super.draw();

		// DRAW CAREER POINTS

		String s = ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_CAREER_POINTS")
				+ ApplicationData.defaultFont
						.encodeDynamicString(Integer.toString(Career.points));

		Utils.drawString(s, ApplicationData.screenWidth / 2,
				ApplicationData.screenHeight
						- ObjectsCache.menuSbBACK.GetHeight() / 2, 3,
				0);
	}

	@Override
	public boolean onRightAction() {
		// The index is not bounded here; updateState wraps it, so 9 becomes 10 and then 0.
		currentMenuElement++;

		updateState();

		return true;
	}

	@Override
	public boolean onLeftAction() {
		// Going below the first item gives -1, which updateState turns into 9, the last item.
		currentMenuElement--;

		updateState();

		return true;
	}

	@Override
	public boolean onFireAction() {
		// Fire acts as Back: it saves the state and returns to the career screen.
		return leftSoftButton();
	}

	@Override
	public boolean actionSoftButton(int nID, boolean pressed) {
		boolean bHandled = true;

		// The base class gets first chance; this screen acts only on release, after clearing the
		// highlight set by the select actions.
		if (!super.actionSoftButton(nID, pressed)) {
			if (!pressed) {
				unselectAllButtons();

				if (nID == LEFT_ARROW_ID) {
					onLeftAction();
					return bHandled;
				} else if (nID == RIGHT_ARROW_ID) {
					onRightAction();
					return bHandled;
				} else if (nID == BUTTON_ID) {

					buy(typesUpgrade[currentMenuElement]);

					return bHandled;
				}
			}

			// Reached on a press, or on a release with an ID this screen does not own.
			bHandled = false;
		}

		return bHandled;
	}

	/**
	 * Wraps currentMenuElement into 0..size-1, copies the lock flag into the ItemInfo and
	 * refreshes the button. Call it after any change to the index or to isUpgradesLocked.
	 */
	protected void updateState() {

		if (currentMenuElement < 0)
			currentMenuElement = items.size() - 1;

		if (currentMenuElement >= items.size())
			currentMenuElement = 0;

		items.elementAt(currentMenuElement).isLocked = isUpgradesLocked[currentMenuElement];
		
		el.setText(items.elementAt(currentMenuElement).nameID);
		el.setLocking(items.elementAt(currentMenuElement).isLocked);
	}

	/**
	 * The order of addElement sets each item's index, and that index must match isUpgradesLocked,
	 * typesUpgrade and the flag order in the store. nameID values are translation keys that
	 * ElementButton.setText translates.
	 */
	protected void createItemsInfo() {
		ItemInfo electronics = new ItemInfo();
		electronics.nameID = "GID_ELECTRONICS";

		ItemInfo aerodynamics = new ItemInfo();
		aerodynamics.nameID = "GID_AREODYNAMICS";

		ItemInfo suspension = new ItemInfo();
		suspension.nameID = "GID_SUSPENSION";

		ItemInfo traction = new ItemInfo();
		traction.nameID = "GID_TRACTION";

		ItemInfo weight = new ItemInfo();
		weight.nameID = "GID_WEIGHT";

		ItemInfo gearbox = new ItemInfo();
		gearbox.nameID = "GID_GAERBOX";

		ItemInfo engine = new ItemInfo();
		engine.nameID = "GID_ENGINE";

		ItemInfo nitro = new ItemInfo();
		nitro.nameID = "ID_TUNING_NITRO";

		ItemInfo tyres = new ItemInfo();
		tyres.nameID = "GID_TYRES";

		ItemInfo exhaust = new ItemInfo();
		exhaust.nameID = "GID_EXHAUST";

		items.addElement(electronics);
		items.addElement(aerodynamics);
		items.addElement(suspension);
		items.addElement(traction);
		items.addElement(weight);
		items.addElement(gearbox);
		items.addElement(engine);
		items.addElement(nitro);
		items.addElement(tyres);
		items.addElement(exhaust);
	}

	/**
	 * The central item button. It draws the lock state icon over the item and, while locked, a
	 * price line below it.
	 */
	class ElementButton extends UI2ElementButtonTouch {
		boolean isLocked = true;

		CGAndroidTexture locked = null;

		CGAndroidTexture unlocked = null;

		CGAndroidTexture current = null;

		public ElementButton(String textID, int id) {
			// Centred on the screen using the size of the menuListItem image.
			super(
					(ApplicationData.screenWidth) / 2
							- ObjectsCache.menuListItem.GetWidth() / 2,
					(ApplicationData.screenHeight / 2)
							- ObjectsCache.menuListItem.GetHeight() / 2,
					ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect,
					ObjectsCache.menuListItem, null, id);

			setCaption(ApplicationData.lp.getTranslatedString(
					Options.languageID, textID));

			locked = lockedIcon;

			unlocked = unlockedIcon;
		}

		public void draw() {
			super.draw();

			// The icon is placed using the locked texture's size whichever icon is drawn.
			Graphic2D.DrawImage(((isLocked) ? locked : unlocked), left
					+ locked.GetWidth() / 2, top + locked.GetHeight() / 4,
					20);

			if (isLocked) {

				String str;

				str = ApplicationData.lp.getTranslatedString(
						Options.languageID, "ID_PRICE")
						+ ApplicationData.defaultFont
								.encodeDynamicString(": 250$");

				Utils.drawString(str, ApplicationData.screenWidth / 2, top
						+ ObjectsCache.menuListItem.GetHeight() * 2,
						3, 0);
			}

		}

		public void setText(String text) {
			caption = ApplicationData.lp.getTranslatedString(
					Options.languageID, text);
		}

		public void setLocking(boolean val) {
			isLocked = val;
		}
	}

	/**
	 * Does nothing to the flags if the item is already bought. On success it clears the lock in
	 * both isUpgradesLocked and the ItemInfo; on failure buyUpgrade has already opened a popup.
	 * The change is only persisted by a later saveUpgradeState.
	 */
	public void buyOutSide() {
		if (isUpgradesLocked[currentMenuElement]) {

			if (buyUpgrade(outsideUpgrade)) {
				isUpgradesLocked[currentMenuElement] = false;
				items.elementAt(currentMenuElement).isLocked = false;
			}else{
				items.elementAt(currentMenuElement).isLocked = true;
			}

		}
		updateState();
	}

	/**
	 * Upgrade type chosen in buy and used by buyOutSide after the confirmation screen.
	 */
	int outsideUpgrade;

	private final void buy(int upgradeType) {

		outsideUpgrade = upgradeType;

		// Bought items only trigger a refresh; no confirmation is shown.
		if (isUpgradesLocked[currentMenuElement]) {

			UIScreen.SetCurrentScreen(new AskForBuyUpgrade(this));
		}
		updateState();
	}

	public void displayShortPopupWindow(String caption, String text) {

		UIScreen.SetCurrentScreen(new NoEnoughMoneyTB(caption, text, this));
	}

	public boolean buyUpgrade(int UpgradeId) {

		boolean bRet = false;

		// The two known error codes open an info popup and return false; any other result counts
		// as a purchase and increments TouchGarageScreen.upgradesBought.
		int buy = Career.upgradeKart(Career.currentKart, UpgradeId, false);

		if (buy == Career.ERROR_NO_ENOUGH_MONEY) {

			displayShortPopupWindow("ID_UPGRADE_INFO",
					"ID_UPGRADE_NO_ENOUGH_MONEY");
		} else if (buy == Career.ERROR_NO_MORE_UPGRADES) {

			displayShortPopupWindow("ID_UPGRADE_INFO",
					"ID_UPGRADE_NO_MORE_UPGRADES");
		} else {

			TouchGarageScreen.upgradesBought++;

			bRet = true;
		}

		moneyInfo = ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_CAREER_POINTS")
				+ ApplicationData.defaultFont.encodeDynamicString(" "
						+ Career.points);

		return bRet;

	}

	/**
	 * Writes the same layout that saveUpgradeState writes: a count of 0, then ten true flags, so
	 * every item reads back as locked. It is static, so it can be called with no garage screen
	 * open.
	 */
	public static void resetUpgradeState() {

		BGStore bst;

		try {

			bst = BGStore.openStoreToWrite("upg");

			DataOutputStream dos = bst.getOutStream();

			dos.writeInt(0); // upgradesBought

			for (int i = 0; i < 10; i++) {

				dos.writeBoolean(true);
			}

			dos.close();

		} catch (Exception e) {
			Log.e("TouchGarageScreen", "Error when reseting state");
		}

	}

	/**
	 * Layout is one int (TouchGarageScreen.upgradesBought) followed by one boolean per
	 * isUpgradesLocked entry, in index order; readUpgradeState reads it back in the same order.
	 * Errors are only logged.
	 */
	private void saveUpgradeState() {
		BGStore bst;

		// upg - save

		try {
			String fileName = "upg";
			bst = BGStore.openStoreToWrite(fileName);

			DataOutputStream dos = bst.getOutStream();

			dos.writeInt(TouchGarageScreen.upgradesBought);

			for (boolean val : isUpgradesLocked) {
				dos.writeBoolean(val);
			}

			dos.close();

		} catch (Exception e) {
			Log.e("TouchGarageScreen", "Error when saving state");
		}

	}

	private void readUpgradeState() {
		BGStore bst = null;

		// upg - load

		try {
			String fileName = "upg";
			bst = BGStore.openStoreToRead(fileName);

			DataInputStream dis = bst.getInStream();

			TouchGarageScreen.upgradesBought = dis.readInt();

			// Counts outside 0..10 are reset to 0; for example 11 or -1 both become 0.
			if (TouchGarageScreen.upgradesBought < 0 || TouchGarageScreen.upgradesBought >= 11) {
				TouchGarageScreen.upgradesBought = 0;
			}

			// If the stream ends early, the exception stops the loop, and flags not yet reached
			// keep their previous values.
			for (int i = 0; i < isUpgradesLocked.length; i++) {
				isUpgradesLocked[i] = dis.readBoolean();
			}

		} catch (Exception e) {
			Log.e("TouchGarageScreen", "Error when reading state");
		} finally {
			// The store is closed even when reading failed, as long as it was opened.
			if (bst != null) {
				bst.close();
			}
		}

	}

	public boolean leftSoftButton() {

		// Saving before the screen switch is what makes purchases survive leaving the garage.
		saveUpgradeState();

		BackGroundDrawer.getInstance().setNextLevel(3);

		UIScreen.SetCurrentScreen(new CareerScreen());

		return true;
	}

}
