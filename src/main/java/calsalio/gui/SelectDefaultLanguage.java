/*
 * Language picker in which six language names, translated in the current language, form a list
 * whose item index becomes Options.languageID. A touch release, the OK button or a fire gesture
 * each lead to currentItemSelected, which reloads the language pack when needed, stores the ID and
 * moves on to the sound prompt. Each update also polls the shared Application.gestureType for
 * swipes.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class SelectDefaultLanguage extends MainListAnimatedEx {
	public SelectDefaultLanguage() {
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_ENGLISH"), -1);
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_FRENCH"), -1);
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_GERMAN"), -1);
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_ITALIAN"), -1);
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_SPANISH"), -1);
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LANGUAGE_PORTUGUESE"), -1);

		setInitPos();

		// The constructor applies item 0 at once, so Options.languageID becomes 0 and the sound
		// prompt is requested before any choice is made.
		currentItemSelected(0);

		setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a, null, null);

	}

	@Override
	public void currentItemChanged(int previousId, int currentItemId)
	{
		// No need to implement this for this class	
	}
	
	@Override
	public void currentItemSelected(int currentItemId) {
		// the language pack is only reloaded for items other than the first
		if (currentItemId != 0)
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE",
					currentItemId);		

		// The index passed to LanguagePack.create is also kept as the language ID, so picking item
		// 4, Spanish, gives ID 4.
		Options.languageID = currentItemId;

		ApplicationData.askForSoundMasterSwitch();

	}

	@Override
	public void onUpdate(float dTime) {
		super.onUpdate(dTime);

		checkGesture();
	}

	@Override
	public boolean actionSoftButton(int nID, boolean pressed) {
		// IDs from 1000 up stand for list items, so releasing 1003 selects item 3. Presses and lower
		// IDs go to the base class.
		if (nID >= START_ITEM_ID && !pressed) {
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		} else
			return super.actionSoftButton(nID, pressed);
	}

	@Override
	public boolean rightSoftButton() {
		// do NOTHING!
		return false;
	}

	@Override
	public boolean leftSoftButton() {
		// The OK button confirms whichever item is currently highlighted.
		currentItemSelected(currentItem);
		return true;
	}

	@Override
	public void checkGesture() {
		// Gesture codes 0 to 3 map to left, right, up and down, and any other value is ignored.
		switch (Application.gestureType) {
		case 0:
			onLeftAction();
			break;
		case 1:
			onRightAction();
			break;
		case 2:
			onUpAction();
			break;
		case 3:
			onDownAction();
			break;
		}

		// Cleared after every check, so each gesture is acted on only once.
		Application.gestureType = -1;
	}

}
