/*
 * Keeps the given array itself, not a copy, so changes made through either reference are shared.
 */
package calsalio.engine;

/**
 * The upgrades on sale for one kart, as upgrades[type][level].
 */
public class KartUpgrades {
	public Upgrade[][] upgrades;

	public KartUpgrades(Upgrade[][] _upgrades) {
		upgrades = _upgrades;
	}
}
