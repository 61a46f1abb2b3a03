/*
 * Holds the six completion flags in memory, read from the store once on construction and fully
 * rewritten after each new completion. completeAchievement is the only path that sets a flag. It
 * shows the popup at once when a screen is current, or queues the id. showPendingPopup, polled
 * each menu frame, then starts the queued popups one at a time while the popup is idle.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The six achievements (0: season points >= 50, 1: >= 25, 2: > 0, 3: career finished, 4: career race
 * won, 5: single race finished). Kept in their own store, "Achievements": one boolean per achievement.
 */
public class Achievements {

	/**
	 * Sizes the flag array and bounds both store loops. Ids passed in must lie in 0..5, since
	 * completed is indexed directly and anything else throws.
	 */
	public static final int NR_OF_ACHIEVEMENTS = 6;

	/**
	 * Leaderboard id per track index (the level indexes 0..10 of Engine).
	 */
	public static String[] OpenFeintLBIDs = { "LB_TRACK_0", "LB_TRACK_1", "LB_TRACK_2", "LB_TRACK_3",
			"LB_TRACK_4", "LB_TRACK_5", "LB_TRACK_6", "LB_TRACK_7", "LB_TRACK_8", "LB_TRACK_9", "LB_TRACK_10" };

	private static final String STORE_NAME = "Achievements";

	/**
	 * Indexed by achievement id.
	 */
	private boolean[] completed = new boolean[NR_OF_ACHIEVEMENTS];

	/**
	 * Completed while no screen shows (a race's end, whose state draws no HUD to step the popup):
	 * their popups show in turn on the screens that follow.
	 */
	private Vector pendingPopups = new Vector();

	public Achievements() {
		readFromStore();
	}

	/**
	 * Marks the achievement completed. Returns 1 and shows (or queues) the popup when it is newly
	 * completed, else 0.
	 */
	public int completeAchievement(int id) {
		// A repeat report leaves the store and the popups untouched and returns 0, so only the
		// first completion counts.
		if (completed[id])
			return 0;

		completed[id] = true;
		// The whole set of six flags is rewritten, not just this one.
		writeToStore();

		// With no current screen the id is queued. With a screen, it shows at once if the popup
		// object exists; otherwise no popup appears, though the flag stays set.
		if (UIScreen.GetCurrentScreen() == null)
			pendingPopups.addElement(new Integer(id));
		else if (ApplicationData.newAchievementPopup != null)
			ApplicationData.newAchievementPopup.NewAchievementInfo(id);

		return 1;
	}

	/**
	 * Called on every menu frame: once no popup shows, starts the next pending one.
	 */
	public void showPendingPopup() {
		// Takes the oldest id first, one per call, and only while the popup is not enabled, so a
		// showing popup is never replaced. newAchievementPopup must be non-null whenever something
		// is queued.
		if (!pendingPopups.isEmpty() && !ApplicationData.newAchievementPopup.isEnabled())
			ApplicationData.newAchievementPopup.NewAchievementInfo(((Integer) pendingPopups.remove(0)).intValue());
	}

	public boolean isAchievementCompleted(int id) {
		return completed[id];
	}

	/**
	 * Clears every achievement; with store set the cleared state is also written.
	 */
	public void reset(boolean store) {
		for (int i = 0; i < NR_OF_ACHIEVEMENTS; i++)
			completed[i] = false;

		if (store)
			writeToStore();
	}

	private void readFromStore() {
		BGStore st = BGStore.openStoreToRead(STORE_NAME);
		// A missing store leaves every flag false.
		if (st == null)
			return;

		try {
			DataInputStream in = st.getInStream();

			// The available() check stops early on a short store and leaves the remaining flags
			// false. For example, a four-byte store sets flags 0..3 only.
			for (int i = 0; i < NR_OF_ACHIEVEMENTS && in.available() > 0; i++)
				completed[i] = in.readBoolean();
		} catch (IOException e) {
			Log.DEBUG_LOG(4, "Reading achievements failed!");
		}
		// Closed after success and after an IOException alike; flags read before a failure keep
		// their values.
		st.close();
	}

	private void writeToStore() {
		BGStore st = BGStore.openStoreToWrite(STORE_NAME);
		if (st == null)
			return;

		try {
			DataOutputStream out = st.getOutStream();

			// One boolean per flag in id order, the layout readFromStore expects.
			for (int i = 0; i < NR_OF_ACHIEVEMENTS; i++)
				out.writeBoolean(completed[i]);
		} catch (IOException e) {
			Log.DEBUG_LOG(4, "Writing achievements failed!");
		}
		st.close();
	}
}
