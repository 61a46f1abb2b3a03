/*
 * Confirmation text box that wipes saved game progress. Cancel returns to the Options screen
 * untouched. OK first runs resetAppData, which clears the static Career and garage state in
 * memory, resets Options and deletes six named stores through BGStore, and then also returns to
 * Options.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.BGStore;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class ResetAppDataTB extends MainTextBox {

	public ResetAppDataTB() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2,
				Platform.DEFAULT_TEXTBOX_H, false);

		autoSize();

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"OPTIONS_RESETAPP_DATA"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				"RESET_APPLICATION_TB"));
		setSoftButtonImage(ObjectsCache.menuSbCANCEL,
				ObjectsCache.menuSbCANCEL_a, ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a);

	}

	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new Options());

		return true;
	}

	@Override
	public boolean rightSoftButton() {
		resetAppData();

		UIScreen.SetCurrentScreen(new Options());

		return true;
	}

	/**
	 * Values held in memory are cleared here as well as in the stores, so the running game no
	 * longer carries the old progress once the stores are gone.
	 */
	private void resetAppData() {
		Career.points = 0;
		Career.totalMoney = 0;
		Career.careerFinishCounter = 0;
		Career.difficultyLevelAvailable = 0;
		TouchGarageScreen.resetUpgradeState();
		TouchGarageScreen.upgradesBought = 0;
		Career.reset();
		Career.racesWins = 0;
		Career.racesFinished = 0;
		// Every best time becomes Long.MAX_VALUE, so any recorded time on any track compares lower
		// than it.
		java.util.Arrays.fill(Career.trackBestTimes, Long.MAX_VALUE);

		// Options are reset before the stores are deleted, because resetting the upgrades and the
		// achievements writes their stores.
		Options.reset();

		deleteStore("Configuration");
		deleteStore("Replays");
		deleteStore("GameState");
		deleteStore("upg");
		deleteStore("Career");
		deleteStore("Achievements");
	}

	/**
	 * Every store deletion in this class passes through this one method.
	 */
	private void deleteStore(String storeName) {
		BGStore.delete(storeName);
	}
}
