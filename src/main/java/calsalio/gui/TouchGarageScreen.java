/*
 * Shows the upgrade screen: ten lockable buttons placed over a bike image, each tied to one of
 * three upgrade types, with the player's career points drawn at the bottom. A released button
 * stores the pending button, its ID and its upgrade type in the outside fields, then opens an
 * AskForBuyUpgrade screen that is given this screen. buyOutSide works from those stored fields: it
 * charges through Career.upgradeKart and unlocks the button on success. Lock flags live in
 * isUpgradesLocked and are pushed onto the buttons on every onUpdate. The flags and the static
 * upgradesBought count persist in the "upg" store as one int followed by ten booleans, read at
 * construction and written when leaving.
 */
package calsalio.gui;

import android.util.Log;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UILockedTouchButton;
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

public class TouchGarageScreen extends MainScreen implements IGarage {
	
	private String control = ApplicationData.defaultFont.encodeDynamicString("No touch!");
	
	/**
	 * Button positions are fractions of the base display size, truncated to int; for a base width
	 * of 800, 0.3525 gives 282.
	 */
	private final int electronicButPosX	= (int)(0.3525f * Platform.BASE_DISPLAY_WIDTH);
	private final int electronicButPosY	= (int)(0.24166666f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int aeroButPosX		= (int)(0.2425f * Platform.BASE_DISPLAY_WIDTH);
	private final int aeroButPosY		= (int)(0.31666666f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int suspButPosX		= (int)(0.2175f * Platform.BASE_DISPLAY_WIDTH);
	private final int suspButPosY		= (int)(0.475f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int tractionPosX		= (int)(0.2f * Platform.BASE_DISPLAY_WIDTH);
	private final int tractionPosY		= (int)(0.625f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int weightPosX		= (int)(0.31625f * Platform.BASE_DISPLAY_WIDTH);
	private final int weightPosY		= (int)(0.75625f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int gearboxPosX		= (int)(0.735f * Platform.BASE_DISPLAY_WIDTH);
	private final int gearboxPosY		= (int)(0.75416666f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int enginePosX		= (int)(0.74375f * Platform.BASE_DISPLAY_WIDTH);
	private final int enginePosY		= (int)(0.6354167f * Platform.BASE_DISPLAY_HEIGHT);

	private final int brakesPosX		= (int)(0.7975f * Platform.BASE_DISPLAY_WIDTH);
	private final int brakesPosY		= (int)(0.52916664f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int tyresPosX			= (int)(0.79875f * Platform.BASE_DISPLAY_WIDTH);
	private final int tyresPosY			= (int)(0.41041666f * Platform.BASE_DISPLAY_HEIGHT);
	
	private final int exhaustPosX		= (int)(0.78375f * Platform.BASE_DISPLAY_WIDTH);
	private final int exhaustPosY		= (int)(.275f * Platform.BASE_DISPLAY_HEIGHT);
	
	/**
	 * Button IDs run without gaps from 666 to 675, so ID minus ELECTRONIC_BUT indexes
	 * isUpgradesLocked; for example WEIGHT_BUT 670 gives index 4. The loops in onUpdate and
	 * CheckCurrentMenuElement depend on this order.
	 */
	private final int ELECTRONIC_BUT 	= 666;
	private final int AERODYNAMICS_BUT 	= 667;
	private final int SUSPENSION_BUT 	= 668;
	private final int TRACTION_BUT 		= 669;
	private final int WEIGHT_BUT 		= 670;
	private final int GEARBOX_BUT 		= 671;
	private final int ENGINE_BUT 		= 672;
	private final int BRAKES_BUT 		= 673;
	private final int TYRES_BUT 		= 674;
	private final int EXHAUST_BUT 		= 675;
	
	/**
	 * Static, so the count is shared by all instances and survives leaving the screen;
	 * readUpgradeState overwrites it from the store.
	 */
	public static int upgradesBought = 0;
	
	/**
	 * Values passed as the type argument to Career.upgradeKart.
	 */
	public final int UPGRADE_TYPE_POWER	= 0;
	public final int UPGRADE_TYPE_HANDLING	= 1;
	public final int UPGRADE_TYPE_NITRO	= 2;
	
	public final int UPGRADE_TYPE_BOOST_POWER	= 0;
	public final int UPGRADE_TYPE_BOOST_TIME	= 1;
	
	// indexed by button ID minus ELECTRONIC_BUT
	private boolean isUpgradesLocked[]		= new boolean [10];
	
	private CGAndroidTexture tex, texLines, locked, unlocked, buttTex;
	
	/**
	 * Pending purchase set by buy and consumed by buyOutSide; they keep the last tapped button
	 * until another one is tapped.
	 */
	UILockedTouchButton outsideButton;
	int outsideButtonID;
	int outsideUpgrade;
	
	UILockedTouchButton electronicsBut, aeroBut, suspBut, tractionBut, weightBut, gearboxBut;
	UILockedTouchButton engineBut, brakesBut, tyresBut, exhaustBut;
	
	private String moneyInfo;
	
	public TouchGarageScreen(){
		
		Log.v("", "TouchGarageScreen");
		
		tex = TextureManager.CreateAndroidTexture("/upgrade_bike.png");
		texLines = TextureManager.CreateAndroidTexture("/upgrade_lines.png");
		
		locked = TextureManager.CreateAndroidTexture("/locked.png");
		unlocked = TextureManager.CreateAndroidTexture("/unlocked.png");
		buttTex = TextureManager.CreateAndroidTexture("/upgrade_button.png");
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPGRADES"));
		
		// Every button gets the same two lock images, the same background texture and a price of
		// 250; the ID given here is what actionSoftButton and findByID later match on.
		electronicsBut = new UILockedTouchButton(electronicButPosX, electronicButPosY, unlocked, locked, buttTex, ELECTRONIC_BUT);
		
		electronicsBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_ELECTRONICS"));
		electronicsBut.setScreen(this);
		electronicsBut.setPrice(250);
		addButton(electronicsBut);
		
		aeroBut = new UILockedTouchButton(aeroButPosX, aeroButPosY, unlocked, locked, buttTex, AERODYNAMICS_BUT);
		
		aeroBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_AREODYNAMICS"));
		aeroBut.setScreen(this);
		aeroBut.setPrice(250);
		addButton(aeroBut);
		
		suspBut = new UILockedTouchButton(suspButPosX, suspButPosY, unlocked, locked, buttTex, SUSPENSION_BUT);
		
		suspBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_SUSPENSION"));
		suspBut.setScreen(this);
		suspBut.setPrice(250);
		addButton(suspBut);
		
		tractionBut = new UILockedTouchButton(tractionPosX, tractionPosY, unlocked, locked, buttTex, TRACTION_BUT);
		
		tractionBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_TRACTION"));
		tractionBut.setScreen(this);
		tractionBut.setPrice(250);
		addButton(tractionBut);
		
		weightBut = new UILockedTouchButton(weightPosX, weightPosY, unlocked, locked, buttTex, WEIGHT_BUT);
		
		weightBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_WEIGHT"));
		weightBut.setScreen(this);
		weightBut.setPrice(250);
		addButton(weightBut);
		
		gearboxBut = new UILockedTouchButton(gearboxPosX, gearboxPosY, unlocked, locked, buttTex, GEARBOX_BUT);
		
		gearboxBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_GAERBOX"));
		gearboxBut.setScreen(this);
		gearboxBut.setPrice(250);
		addButton(gearboxBut);
		
		engineBut = new UILockedTouchButton(enginePosX, enginePosY, unlocked, locked, buttTex, ENGINE_BUT);
		
		engineBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_ENGINE"));
		engineBut.setScreen(this);
		engineBut.setPrice(250);
		addButton(engineBut);
		
		brakesBut = new UILockedTouchButton(brakesPosX, brakesPosY, unlocked, locked, buttTex, BRAKES_BUT);
		
		brakesBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TUNING_NITRO"));
		brakesBut.setScreen(this);
		brakesBut.setPrice(250);
		addButton(brakesBut);
		
		tyresBut = new UILockedTouchButton(tyresPosX, tyresPosY, unlocked, locked, buttTex, TYRES_BUT);
		
		tyresBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_TYRES"));
		tyresBut.setScreen(this);
		tyresBut.setPrice(250);
		addButton(tyresBut);
		
		exhaustBut = new UILockedTouchButton(exhaustPosX, exhaustPosY, unlocked, locked, buttTex, EXHAUST_BUT);
		
		exhaustBut.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "GID_EXHAUST"));
		exhaustBut.setScreen(this);
		exhaustBut.setPrice(250);
		addButton(exhaustBut);
		
		
		moneyInfo= ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
		
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
		
		// All upgrades start locked, so a missing or unreadable store leaves them locked; this
		// must run before readUpgradeState, which overwrites these defaults.
		for(int i = 0; i < isUpgradesLocked.length; i++){
			isUpgradesLocked[i] = true;
		}
		
		readUpgradeState();
	}
	
	public void draw() {
		Graphic2D.DrawImage(tex, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
		
		// The line overlay is placed by screen width: at 1280 it is centered horizontally at half
		// the base height. At 320, 480 and 960 it uses the four-int overload fed from button
		// positions, and any other width centers it on the screen.
		if(ApplicationData.screenWidth == 1280)
			Graphic2D.DrawImage(texLines, ApplicationData.screenWidth / 2, Platform.BASE_DISPLAY_HEIGHT / 2, 3);
		else if(ApplicationData.screenWidth == 320 || ApplicationData.screenWidth == 480 || ApplicationData.screenWidth == 960){
			Graphic2D.DrawImage(texLines, tractionPosX / 2, electronicButPosY, brakesPosX, gearboxPosY);
		}
		else
			Graphic2D.DrawImage(texLines, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
		// The points text is rebuilt every frame, so a purchase shows its new total at once; it is
		// centered horizontally, half the back button's height above the bottom edge.
		String s = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(Integer.toString(Career.points));
		Utils.drawString(s, ApplicationData.screenWidth / 2, ApplicationData.screenHeight - ObjectsCache.menuSbBACK.GetHeight() / 2, 3, 0);
	}

	/**
	 * Copies each lock flag onto its button every update, so changes made by buyOutSide appear
	 * without touching the button elsewhere; IDs with no registered button are skipped.
	 */
	public void onUpdate(float d) {
		super.onUpdate(d);
		
		for(int i = ELECTRONIC_BUT; i <= EXHAUST_BUT; i++){
			
			UILockedTouchButton b = (UILockedTouchButton) findByID(i);
			if(b != null){
				b.setLock(isUpgradesLocked[i - ELECTRONIC_BUT]);
			}
		}
	}
	/**
	 * Makes all ten buttons active and unchecked; findByID is used without a null check, so this
	 * relies on the constructor having added every ID from ELECTRONIC_BUT to EXHAUST_BUT.
	 */
	protected void CheckCurrentMenuElement()
	{
		for (int i= ELECTRONIC_BUT; i <= EXHAUST_BUT; i++)
		{
			findByID(i).setActive(true);
			findByID(i).setCheck(false);
		}
	}
	
	/**
	 * Acts only while the pending button is still locked, so a repeat call after a purchase
	 * charges nothing. On success the flag and the button unlock together; on failure the button
	 * is relocked and buyUpgrade has already opened a popup.
	 */
	public void buyOutSide(){
		if(isUpgradesLocked[outsideButtonID - ELECTRONIC_BUT]){
			if(buyUpgrade(outsideUpgrade)){
				isUpgradesLocked[outsideButtonID - ELECTRONIC_BUT] = false;
				outsideButton.setLock(false);
			}
			else
				outsideButton.setLock(true);
		}
	}
	
	/**
	 * Only records the pending purchase and switches screen; nothing is charged here.
	 */
	private final void buy(int buttonID, UILockedTouchButton button, int upgrade){
		outsideButtonID = buttonID;
		outsideButton = button;
		outsideUpgrade = upgrade;
		
		UIScreen.SetCurrentScreen(new AskForBuyUpgrade(this));
	}
	
	/**
	 * Gives the base class first chance, and if it handles an ID in the button range, all buttons
	 * are reset through CheckCurrentMenuElement. Otherwise purchases start only on release, so a
	 * press returns false, as does an ID outside 666 to 675.
	 */
	public boolean actionSoftButton(int nID, boolean bIsPressed) {
		if (super.actionSoftButton(nID, bIsPressed))
		{
			if (nID >= ELECTRONIC_BUT)
			{
				CheckCurrentMenuElement();
			}
			return true;
		}
		else if (!bIsPressed)
		{
			unselectAllButtons();

			// Power goes to electronics, traction, engine and exhaust; handling goes to
			// aerodynamics, suspension and weight; nitro goes to gearbox, brakes and tyres.
			if(nID == ELECTRONIC_BUT){
				buy(ELECTRONIC_BUT, electronicsBut, UPGRADE_TYPE_POWER);
			}
			else if(nID == AERODYNAMICS_BUT){
				buy(AERODYNAMICS_BUT, aeroBut, UPGRADE_TYPE_HANDLING);
			}
			else if(nID == SUSPENSION_BUT){
				buy(SUSPENSION_BUT, suspBut, UPGRADE_TYPE_HANDLING);
			}
			else if(nID == TRACTION_BUT){
				buy(TRACTION_BUT, tractionBut, UPGRADE_TYPE_POWER);
			}
			else if(nID == WEIGHT_BUT){
				buy(WEIGHT_BUT, weightBut, UPGRADE_TYPE_HANDLING);
			}
			else if(nID == GEARBOX_BUT){
				buy(GEARBOX_BUT, gearboxBut, UPGRADE_TYPE_NITRO);
			}
			else if(nID == ENGINE_BUT){
				buy(ENGINE_BUT, engineBut, UPGRADE_TYPE_POWER);
			}
			else if(nID == BRAKES_BUT){
				buy(BRAKES_BUT, brakesBut, UPGRADE_TYPE_NITRO);
			}
			else if(nID == TYRES_BUT){
				buy(TYRES_BUT, tyresBut, UPGRADE_TYPE_NITRO);
			}
			else if(nID == EXHAUST_BUT){
				buy(EXHAUST_BUT, exhaustBut, UPGRADE_TYPE_POWER);
			}
			else {
				return false;
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Saves before leaving, so purchases reach the store only through this path or onFireAction,
	 * which calls it.
	 */
	public boolean leftSoftButton(){
		saveUpgradeState();
		
		BackGroundDrawer.getInstance().setNextLevel(3);
		UIScreen.SetCurrentScreen(new CareerScreen());
		return true;
	}
	
	private void setControlString(String s){
		control = ApplicationData.defaultFont.encodeDynamicString(s);
	}
	
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	public void displayShortPopupWindow(String header, String text)
	{
		UIScreen.SetCurrentScreen( new NoEnoughMoneyTB(header, text, this));
	}
	
	/**
	 * Returns true for any upgradeKart result other than the two error codes and counts it in
	 * upgradesBought; each error opens a popup with its own message key and returns false. For
	 * example, a result of ERROR_NO_ENOUGH_MONEY shows the no-money text and leaves the count
	 * unchanged.
	 */
	public boolean buyUpgrade(int type){
		boolean res = false;
		
		int result = Career.upgradeKart(Career.currentKart, type, false);
		if(result == Career.ERROR_NO_ENOUGH_MONEY){
			 displayShortPopupWindow( "ID_UPGRADE_INFO", "ID_UPGRADE_NO_ENOUGH_MONEY" );
		}
		else if(result == Career.ERROR_NO_MORE_UPGRADES){
			displayShortPopupWindow( "ID_UPGRADE_INFO", "ID_UPGRADE_NO_MORE_UPGRADES" );
		}
		else{
			upgradesBought++;
			res = true;
		}
		
		moneyInfo= ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_POINTS") + ApplicationData.defaultFont.encodeDynamicString(" " + Career.points);
		
		return res;
	}
	
	/**
	 * Writes the same layout as saveUpgradeState, a count of 0 and ten locked flags, which matches
	 * a fresh screen's defaults. Being static, it runs without a screen, and it leaves
	 * upgradesBought in memory untouched; errors are only logged.
	 */
	public static void resetUpgradeState(){
		try{
			BGStore store = BGStore.openStoreToWrite("upg");
			DataOutputStream out = store.getOutStream();
			out.writeInt(0);
			
			for(int i = 0; i < 10; i++){
				out.writeBoolean(true);
			}
			
			out.close();
		}
		catch(Exception e) {
			Log.e("TouchGarageScreen", "Error when reseting state");
		}
	}
	
	/**
	 * Writes upgradesBought as an int, then one boolean per array entry in index order;
	 * readUpgradeState reads them back in the same order, so both must change together.
	 */
	private void saveUpgradeState(){
		try{
			BGStore store = BGStore.openStoreToWrite("upg");
			DataOutputStream out = store.getOutStream();
			out.writeInt(upgradesBought);
			
			for(boolean b : isUpgradesLocked){
				out.writeBoolean(b);
			}
			out.close();
		}
		catch (Exception e) {
			Log.e("TouchGarageScreen", "Error when saving state");
		}
	}
	
	/**
	 * Any exception is logged and keeps whatever was read so far, so a store cut off midway
	 * replaces only the flags before the break; the finally block closes the store even then.
	 */
	private void readUpgradeState(){
		BGStore store = null;
		try{
			store = BGStore.openStoreToRead("upg");
			DataInputStream in = store.getInStream();
			upgradesBought = in.readInt();
			
			// Counts outside 0 to 10 are taken as corrupt and reset to 0; for example a stored 11
			// becomes 0.
			if(upgradesBought < 0 || upgradesBought >= 11){
				upgradesBought = 0;
			}
			
			for(int i = 0; i < isUpgradesLocked.length; i++){
				isUpgradesLocked[i] = in.readBoolean();
			}
		}
		catch(Exception e) { 
			Log.e("TouchGarageScreen", "Error when reading state");
		}
		finally{
			if(store != null)
				store.close();
		}
	}

}
