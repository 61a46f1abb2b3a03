/*
 * Holds global static race settings that loading and play code share; it has no logic of its own.
 */
package calsalio.engine;

/**
 * Settings of the race being loaded or played (laps, mode, level).
 */
public class UserData {
	public static int numLaps;
	/** 2 = single race or tutorial, 3 = championship, 1 = replay recording. */
	public static int currentGameMode;
	public static int currentTrack;
}
