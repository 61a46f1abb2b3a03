/*
 * Writes debug messages to the Android log under the tag Calsalio when the message level is
 * enabled.
 */
package calsalio.core;

/**
 * Debug log filtered by a level bitmask (1 per frame, 2 call trace, 4 error, 16 info, 32 engine),
 * printed through android.util.Log.
 */
public class Log {
	/**
	 * Levels 1 and 2 (every frame) are off.
	 */
	public static int LOG_MASK = ~(1 | 2);

	public static void DEBUG_LOG(int level, String msg) {
		// A level prints if it shares any bit with the mask. With the default mask, 4 and 16 print
		// and 1 does not; level 4 goes out as an error.
		if ((level & LOG_MASK) != 0)
			android.util.Log.println(level == 4 ? android.util.Log.ERROR : android.util.Log.DEBUG, "Calsalio", msg);
	}
}
