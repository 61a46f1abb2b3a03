package calsalio.gui;

/**
 * A garage screen whose purchase can be completed from outside, by the AskForBuyUpgrade confirmation.
 */
public interface IGarage {

	/**
	 * Buys the upgrade the garage stored before it opened the confirmation screen.
	 */
	void buyOutSide();
}
