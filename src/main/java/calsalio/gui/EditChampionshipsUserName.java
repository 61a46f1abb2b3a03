/*
 * Asks for the player's championship name, starting from the last one stored. The right soft key
 * saves a non-empty entry into the static playerNick and opens car selection, an empty one opens
 * NoEmptyStringAllowed, and the left soft key returns to SelectGameMode.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class EditChampionshipsUserName extends EditNickScreen {

    /**
     * Static, so the name is kept for later screens and offered again the next time this screen
     * opens; starts as "PLAYER".
     */
    public static String playerNick = "PLAYER";

    public EditChampionshipsUserName() {
        super(playerNick);
        BackGroundDrawer.getInstance().setNextLevel(2);
        setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, ObjectsCache.menuSbOK, ObjectsCache.menuSbOK);

        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENTER_PLAYER_NAME"));
    }

    public boolean leftSoftButton() {
        calsalio.core_gui.UIScreen.SetCurrentScreen(new SelectGameMode());
        return true;
    }

    @Override
    public boolean rightSoftButton() {

        BackGroundDrawer.getInstance().setNextLevel(3);

        // playerNick changes only for a non-empty entry, so an empty one keeps the old name.
        if (editableText.length() > 0) {
            playerNick = editableText;
            calsalio.core_gui.UIScreen.SetCurrentScreen(new CarSelectionScreen(this));

        } else {
            calsalio.core_gui.UIScreen.SetCurrentScreen(new NoEmptyStringAllowed(false, 0, false, this));
        }

        return true;
    }
}
