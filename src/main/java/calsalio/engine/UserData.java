package calsalio.engine;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/**
 * Settings of the race being loaded or played (laps, mode, level), plus the option values the
 * engine reads, taken from Options.
 */
public class UserData {
	public static int numLaps;
	/** 2 = single race or tutorial, 3 = championship, 1 = replay recording. */
	public static int currentGameMode;
	public static int currentTrack;
	public static boolean gfxOnOff = Options.GfxOnOff;
	public static int selectedLanguage = Options.languageID;
}
