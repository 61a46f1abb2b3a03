/*
 * Start menu with a "continue" entry, shown only when Game reports a stored game, and a "new
 * career" entry. A choice arrives through rightSoftButton, which uses the highlighted item, or
 * through actionSoftButton on an item button's release. Both paths reach currentItemSelected,
 * which adds one to the index when "continue" is absent, so each case number always means the same
 * action. Both entries set selectedGameMode to championships, which the driver and lap screens
 * check later. The background level is set to 2 on entry, 3 on a selection and 1 on going back.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

public class SelectGameMode extends MainListAnimatedEx
{

    /**
     * Mode codes stored in selectedGameMode. The driver and lap screens compare it against
     * TOURNAMENT_TYPE_CHAMPIONSHIPS.
     */
    public final static int TOURNAMENT_TYPE_AUTOMATED = 0;
    public final static int TOURNAMENT_TYPE_CHAMPIONSHIPS = 1;
    public final static int TOURNAMENT_TYPE_SINGLE_COMPETITION = 2;
    public final static int TOURNAMENT_TYPE_HOT_SEAT = 3;
    public final static int TOURNAMENT_TYPE_TIMEATTACK = 4;
    public final static int TOURNAMENT_TYPE_BLUETOOTH = 5;

    public static int       selectedGameMode = 0;

    public SelectGameMode()
    {
        super();
        BackGroundDrawer.getInstance().setNextLevel(2);
        if (Game.isAnyGameStored())
        {
            append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"), 17);
        }
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEW_CAREER"), 16);

        setInitPos();
        setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_START"));
    }
    
    public void currentItemChanged(int prevID, int currID)
    {
    }
    public void currentItemSelected(int currID)
    {
        BackGroundDrawer.getInstance().setNextLevel(3);
        // without a stored game the "continue" entry is missing, so indices shift by one
        int base = 0;
        if (Game.isAnyGameStored() == false)
        {
            base++;
        }
        // Without a stored game, list item 0 ("new career") becomes case 1. With one, item 0 is
        // case 0 ("continue") and item 1 is case 1.
        switch (currID + base)
        {
            case 0:
            {
                selectedGameMode = TOURNAMENT_TYPE_CHAMPIONSHIPS;
                // A failed restore is only logged, and the career screen still opens.
                try
                {
                    Game.restoreGame();
                } catch (Exception e)
                {
                    Log.DEBUG_LOG(4, "Restoring game failed!");
                }
                UIScreen.SetCurrentScreen(new CareerScreen());
                break;
            }
            case 1:
            {
                selectedGameMode = TOURNAMENT_TYPE_CHAMPIONSHIPS;
                // With a stored game, a new career goes through ResetAplicationDataTB instead
                // of resetting Career here.
                if (Game.isAnyGameStored() == false)
                {
                    // Career is cleared before choosing a difficulty, so no earlier career state
                    // carries over.
                    Career.reset();
                    UIScreen.SetCurrentScreen(new SelectDifficultyLevel());
                }
                else
                {
                    UIScreen.SetCurrentScreen(new ResetAplicationDataTB(ResetAplicationDataTB.REASON_NEW_CHAMPIONSHIPS));
                }
                break;
            }
            case 2:
            {
                UIScreen.SetCurrentScreen(new GatheredAchievements());
                break;
            }
        }
    }

    public boolean actionSoftButton(int nID, boolean bPressed)
    {
        boolean bRet = true;
        // Presses go to the parent. On release, the button ID is turned into an item index and
        // selected, and true is returned whatever happens.
        if (bPressed)
            bRet = super.actionSoftButton(nID, bPressed);
        else
        {
            // On release, item buttons carry item IDs offset by 1000. For example, nID 1001
            // selects item 1.
            currentItemSelected(nID - START_ITEM_ID);
        }
        return bRet;
    }

    public boolean leftSoftButton()
    {
        BackGroundDrawer.getInstance().setNextLevel(1);
        UIScreen.SetCurrentScreen(new SelectSingleChampMode());
        return true;
    }
    public boolean rightSoftButton()
    {
        // The right soft button confirms the currently highlighted item.
        currentItemSelected(currentItem);
        return true;
    }
}
