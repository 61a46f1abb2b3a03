/*
 * A single mutable points total per driver.
 */
package calsalio.engine;

/**
 * A driver's standing in the championship table.
 */
public class ChampionshipsRank {
	public int totalPoints;
}
