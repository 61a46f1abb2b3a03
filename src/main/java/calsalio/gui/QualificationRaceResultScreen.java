/*
 * Shows the result after a qualifying run: the flag and name of the current track, plus the
 * player's qualifying position. The constructor calls init, and init calls updateList. updateList
 * walks Engine.players in list order, records each driver id into Career.qualificationPos and
 * builds the position text for the player's kart. The track is Career.raceID in championship mode
 * and SelectTrack.selectedTrack otherwise. OK moves on to QualificationRaceTable.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;
import calsalio.engine.Kart;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

/*****************************************
 * QualificationRaceResultScreen<br>
 *****************************************/
public class QualificationRaceResultScreen extends MainScreen {
	/**
	 * The track name is split on "+" into lines that fit the screen width less 4 px.
	 */
	private Vector textLines = new Vector();
	private CGAndroidTexture flagTexture = null;
	/**
	 * Stays null if no kart has the player's driver id.
	 */
	private String textPos = null;

	/**
	 * -1 until updateList finds the player's kart; it is zero-based.
	 */
	private int resultPosition = -1;

	/****************************************
	 * QualificationRaceResultScreen<br>
	 ****************************************/
	public QualificationRaceResultScreen() {
		init();
		int selectedTrack = SelectTrack.selectedTrack;
		
		// game mode 1 is the career mode
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			selectedTrack = Career.raceID;

		// The championship race id or the chosen track indexes the country flag image names.
		flagTexture = TextureManager.CreateAndroidTexture(Career.countryImageNames[selectedTrack]);
		// The translation key is one-based: race 0 reads "ID_TRACKSEL_NAME1".
		if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(Career.raceID+1)), "+", ApplicationData.screenWidth - 4);
		else
			textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(SelectTrack.selectedTrack+1)), "+", ApplicationData.screenWidth - 4);
		positionY = ApplicationData.screenHeight / 2;
		// The screen is five font heights tall, starting at the middle of the screen.
		height = ApplicationData.getFontByID(0).getFontHeight() * 5;
	}

	/****************************************
	 * init<br>
	 ****************************************/
	private void init() {
		updateList();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	/****************************************
	 * updateList<br>
	 ****************************************/
	public void updateList() {
		int i;
		Kart player;

		// List index is taken as qualifying position, so i = 0 is first place.
		for (i = 0; i < Engine.players.size(); i++) {
			player = (Kart) Engine.players.elementAt(i);
			// Overwrites entries 0 to size-1 on every call.
			Career.qualificationPos[i] = player.getDriverID();
			
			// The player's driver id is teamID * 2 + driverID, so team 3, driver 1 gives 7.
			if (player.getDriverID() == (Career.teamID * 2 + Career.driverID)) {
				resultPosition = i;
				// The position is shown one-based: index 2 is shown as " 3".
				textPos = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_QUALIFICATION_RESULT_TEXT")
						+ ApplicationData.defaultFont.encodeDynamicString(" " + (resultPosition + 1));
			}

		}

	}

	/****************************************
	 * rightSoftButton<br>
	 ****************************************/
	@Override
	public boolean rightSoftButton() {
		// There is no right soft button, so the key is left unhandled.
		return false;
	}

	/****************************************
	 * leftSoftButton<br>
	 ****************************************/
	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new QualificationRaceTable());

		return true;
	}

	/****************************************
	 * draw<br>
	 ****************************************/
	@Override
	public void draw() {
		// Any exception while drawing is swallowed, and the rest of this frame's text is skipped.
		try {
		// Line spacing is 90% of the font height with integer division: 20 becomes 18.
		int fontHeight = ApplicationData.getFontByID(0).getFontHeight() * 9 / 10;

		int i = 0;
		int nY = 0;

		nY = (ApplicationData.screenHeight / 2 - Platform.BASE_BACKGROUND_HEIGHT / 2)
				+ ObjectsCache.topMenuBar.GetHeight() + (ObjectsCache.greyBar[0].GetHeight() / 2);

		// The flag and track name are drawn only when the screen is taller than 300 px.
		if (ApplicationData.screenHeight > 300)
			Graphic2D.DrawImage(flagTexture, ApplicationData.screenWidth / 2, nY, 3);

		// nY still advances past the flag when the flag is not drawn.
		nY += (flagTexture.GetHeight() / 2) + (ApplicationData.getFontByID(0).getFontHeight() / 4);

		if (ApplicationData.screenHeight > 300)
			for (i = 0; i < textLines.size(); i++) {
				Utils.drawString((String) textLines.elementAt(i), ApplicationData.screenWidth / 2, (i * fontHeight)
						+ nY, 17, 0);
			}

		// A screen exactly 300 px tall takes this formula: it draws no flag and does not use the
		// quarter-height position.
		nY = (ApplicationData.screenHeight / 2) + (Platform.BASE_BACKGROUND_HEIGHT / 8);

		// On screens shorter than 300 px, the position text moves up to a quarter of the height.
		if (ApplicationData.screenHeight < 300)
			nY = ApplicationData.screenHeight / 4;

		Utils.drawString(textPos, ApplicationData.screenWidth / 2, nY, 17, 0);
		} catch (Exception e) {

		}

	}

}
