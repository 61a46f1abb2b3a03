/*
 * Results list for qualifying, with one row per kart in Engine.players order: position, nick and
 * formatted total time. It also writes each driver id into Career.qualificationPos, in that same
 * order. Picking any row or pressing OK clears the track, ends qualification mode and opens
 * LoadingLevelScreen. It also loads the current track's flag texture and name lines, using the
 * same track rule as the result screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.HUD;
import calsalio.engine.Kart;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.util.Vector;

/*****************************************
 * QualificationRaceTable<br>
 *****************************************/
public class QualificationRaceTable extends MainList {
	private Vector textLines = new Vector();
	private CGAndroidTexture flagTexture = null;

	/****************************************
	 * QualificationRaceTable<br>
	 ****************************************/
	public QualificationRaceTable() {
		super(0, false, 1);
		
		init();

		// Championship mode uses Career.raceID instead of the track picked in SelectTrack.
		int selectedTrack = SelectTrack.selectedTrack;
		// game mode 1 is the career mode
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			selectedTrack = Career.raceID;

		flagTexture = TextureManager.CreateAndroidTexture(Career.countryImageNames[selectedTrack]);
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(Career.raceID+1)), "+", ApplicationData.screenWidth - 4);
		else
			textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(SelectTrack.selectedTrack+1)), "+", ApplicationData.screenWidth - 4);

		// The list starts a sixth of the way down the screen and is ten font heights tall.
		positionY = ApplicationData.screenHeight / 6;
		height = ApplicationData.getFontByID(0).getFontHeight() * 10;
	}

	/****************************************
	 * currentItemChanged<br>
	 ****************************************/
	@Override
	public void currentItemChanged(int lastItemId, int newItemId) {
	}

	/****************************************
	 * currentItemSelected<br>
	 ****************************************/
	@Override
	public void currentItemSelected(int currentItemId) {
		// Every row does the same thing, which is continuing exactly like OK, whichever row is
		// picked.
		leftSoftButton();
	}

	/****************************************
	 * Sort<br>
	 ****************************************/
	private void Sort() {
	}

	/****************************************
	 * init<br>
	 ****************************************/
	private void init() {
		// Column width fractions add up to 0.9, and appends go to columns by their index 0 to 2.
		columns = new Vector();
		columns.addElement(new UIListColumn(0.1f, 4)); // Position
		columns.addElement(new UIListColumn(0.4f, 1)); // Player
		columns.addElement(new UIListColumn(0.4f, 1)); // Time

		// Headers are filled even though showHeaders is turned off just below.
		headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TIME"));

		showHeaders = false;
		showScrollbars = false;

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TABLE"));

		// Has to run after the columns exist, because each row appends into column indices 0 to 2.
		updateList();

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	/****************************************
	 * updateList<br>
	 ****************************************/
	public void updateList() {
		int i;
		Kart player;

		// Clearing first keeps repeated calls from duplicating rows.
		clearList();

		for (i = 0; i < Engine.players.size(); i++) {
			player = (Kart) Engine.players.elementAt(i);
			// The row number comes from list order: index 0 is shown as "1. ".
			append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);
			append(player.getNick(), 1);
			// totalTime is turned into display text by HUD.formatTimeAsc.
			append(ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(player.totalTime)), 2);
			long totalTime = player.totalTime;
			// Qualifying positions are rewritten here in the same list order as the result screen.
			Career.qualificationPos[i] = player.getDriverID();
		}
	}

	/****************************************
	 * rightSoftButton<br>
	 ****************************************/
	@Override
	public boolean rightSoftButton() {
		return false;
	}

	/****************************************
	 * leftSoftButton<br>
	 ****************************************/
	@Override
	public boolean leftSoftButton() {
		// The track is cleaned up before anything else happens.
		Engine.m_Engine.CleanTrack();
		// The current screen is cleared before the next one is built.
		UIScreen.SetCurrentScreen(null);
		// The flag is reset before LoadingLevelScreen is constructed, so its constructor already
		// sees false.
		Career.isQualificationRound = false;
		UIScreen.SetCurrentScreen(new LoadingLevelScreen());

		return true;
	}
}
