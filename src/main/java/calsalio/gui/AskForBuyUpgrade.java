/*
 * Asks whether to buy an upgrade. With fewer than 250 Career.points it shows a not-enough-money
 * message and only a Back button; otherwise it asks for confirmation. On confirm it calls
 * buyOutSide on the screen it returns to, which must implement IGarage. Both buttons go back to
 * that screen.
 */
package calsalio.gui;

import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class AskForBuyUpgrade extends NoEnoughMoneyTB {

	UIScreen ref;
	
	public AskForBuyUpgrade(UIScreen retRef) {
		super("ID_UPGRADE_INFO", Career.points<250 ? "ID_UPGRADE_NO_ENOUGH_MONEY" : "ID_WANT_UP", retRef);

		ref = retRef;
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, Career.points<250 ? null : ObjectsCache.menuSbOK, Career.points<250 ? null : ObjectsCache.menuSbOK_a);
	}
		
	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(ref);		
		return true;
	}

	@Override
	public boolean rightSoftButton() {
		// The points check is repeated here, so nothing is bought below 250 points even if this
		// button fires.
		if(Career.points>=250) {
			((IGarage)ref).buyOutSide();			
		}
		UIScreen.SetCurrentScreen(ref);		
		return true;
	}

}
