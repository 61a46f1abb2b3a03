/*
 * Shown when a career ends, with the final season position. It builds a congratulation text and
 * credits an achievement. On the left soft button it starts a new career at the next difficulty
 * and returns to the main menu. The constructor prepares the text lines once; draw only renders
 * them.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.engine.Engine;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.SoundEngine;

import java.util.Vector;

public class EndOfCareerScreen extends MainScreen {

    private static Vector landscapeLinedText = new Vector();
    private String message;
    private int seasonPos = -1;

    public EndOfCareerScreen(int nSeasonPosition) {
        Log.DEBUG_LOG(16, "--->>> EndOf CareerScreen Called");
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        setDrawTitle(false);
        seasonPos = nSeasonPosition;
        message =
      ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONGRATULATIONS");
        // The position is appended as encoded text, e.g. 3 becomes an encoded "3" after the
        // translated message.
        message += ApplicationData.defaultFont.encodeDynamicString(""+seasonPos);
        // "+" in the message marks line breaks, and lines are also split to fit the screen width.
        landscapeLinedText = Utils.splitText( message, "+", ApplicationData.screenWidth, 0);
        // The counter grows by whatever completeAchievement(3) returns.
        Engine.achievementsCounter += ApplicationData.achievements.completeAchievement( 3 );
    }

    public boolean leftSoftButton() {
        // Points are saved before reset and restored after it. All tracks are then unlocked and
        // difficulty raised by one, capped at LEVEL_WORLD_CLASS. The finish counter and store
        // write come last, so the stored state includes every change.
        int savedPoints = Career.points;
        Career.reset();
        Career.points = savedPoints;
        for (int i = 0; i < Career.isTrackAvailable.length; i++) {
            Career.isTrackAvailable[i] = true;
        }
        Career.difficultyLevelAvailable++;
        if (Career.difficultyLevelAvailable > Career.LEVEL_WORLD_CLASS) {
            Career.difficultyLevelAvailable = Career.LEVEL_WORLD_CLASS;
        }
        Career.careerFinishCounter++;
        Career.writeToStore();
        // Clears the current screen before the main menu is shown.
        UIScreen.SetCurrentScreen(null);
        ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_MAIN_MENU_SHOW, null);
        ApplicationData.goToMainMenu();
        return true;
    }

    public void drawWindowBackground() {
        super.drawWindowBackground();
    }

    public void draw() {
        DrawInfoText( landscapeLinedText,
                ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2);
    }

    public boolean rightSoftButton() {
        return false;
    }

    private static void DrawInfoText(Vector textLines, int xPos, int yPos) {
        // Lines are stacked one font height apart, from the given y downward, so the text starts
        // at mid-screen.
        int fontH = ApplicationData.defaultFont.getFontHeight();
        for (int i = 0; i < textLines.size(); i++) {
            // anchor 17: horizontal center, top
            Utils.drawString((String) textLines.elementAt(i), xPos, yPos + fontH * i,
                    17, 0);
        }
    }
}
