/*
 * Shows a 4-by-7 on-screen letter grid and builds a short nickname in editableText. Input comes
 * two ways: button presses routed through actionSoftButton, or direction keys that move a
 * highlighted cell and a fire key that applies it. Each cell's button ID is START_BUTTON_ID plus
 * row times 7 plus column, and currentX/currentY track the same cell, so every path either builds
 * that ID or decodes it back. The bottom-right cell deletes instead of typing, and firstTime makes
 * the first delete clear the whole starting text. draw renders the text with a blinking cursor
 * just above the footer.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UICheckButton;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class EditNickScreen extends MainScreen {

    public static int cellSize = 20;
    /**
     * Set once the shared static grid has been replaced by encoded strings, so later instances
     * don't encode the already-encoded entries a second time.
     */
    private static boolean qwertyEncoded = false;
    /**
     * Row-major grid indexed [row][column]; both input paths treat the last cell of the last row
     * as delete rather than typing it.
     */
    private static String[][] qwerty = {
        {"A", "B", "C", "D", "E", "F", "G"},
        {"H", "I", "J", "K", "L", "M", "N"},
        {"O", "P", "Q", "R", "S", "T", "U"},
        {"V", "W", "X", "Y", "Z", " ", "#"}
    };
    private final int START_BUTTON_ID = 1000;
    private final int DEFAULT_EDIT_TEXT_LENGTH = 7;
    /**
     * Longest editableText that addChar will still append to.
     */
    private int editTextMaxLength = DEFAULT_EDIT_TEXT_LENGTH;
    private int currentX = 0;
    private int currentY = 0;
    private boolean firstTime = true;
    /**
     * App time of the last accepted button press, used for the 400 ms repeat guard in
     * actionSoftButton.
     */
    private long lastKeyPressedTime = 0;

    
    public EditNickScreen(String initialText) {
        this.editableText = initialText;
        if (!EditNickScreen.qwertyEncoded) {
            EditNickScreen.qwertyEncoded = true;
            for (int y = 0; y < 4; y++) {
                for (int x = 0; x < 7; x++) {
                    qwerty[y][x] =
                           ApplicationData.defaultFont.encodeDynamicString(qwerty[y][x]);
                }
            }
        }

        // The buttons must exist before the highlight can be placed on cell (0,0), whose ID is
        // 1000.
        createButtons();
        currentX = 0;
        currentY = 0;
        uncheckAllButtons();
        UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
        if (b != null) {
            b.setCheck(true);
        }
    }

    /**
     * Lays out 28 check buttons row by row with IDs rising from 1000, so ID order matches grid
     * order. Columns split BASE_BACKGROUND_WIDTH into seven, centred on screen and shifted by half
     * a key width, and rows are 1.5 key heights apart. Example: a key height of 20 gives
     * lineHeight 30, so the top row sits 150 pixels above the footer and room is left below the
     * fourth row.
     */
    private void createButtons() {
        int nStartX, x, y;

        int nCurrentID = START_BUTTON_ID;
        nStartX = ApplicationData.screenWidth / 2 - Platform.BASE_BACKGROUND_WIDTH / 2;
        int lineHeight = (ObjectsCache.keyboard_std.GetHeight()) * 3 / 2;
        int yPos = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT
                - lineHeight * 5;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 7; j++) {
                x = nStartX + (Platform.BASE_BACKGROUND_WIDTH / 7) * j
                        + ObjectsCache.keyboard_std.GetWidth() / 2;
                y = yPos + i * lineHeight;
                UICheckButton b = new UICheckButton(x, y,
                        ObjectsCache.keyboard_std, ObjectsCache.keyboard_hgh,
               ObjectsCache.keyboard_std, nCurrentID);
                b.setCaption(qwerty[i][j]);
                addButton(b);
                nCurrentID++;
            }
        }
    }

    /**
     * Uses the whole screen as client area, with no margins.
     */
    public void autoSize() {
        clientAreaX = 0;
        clientAreaWidth = width + 0 + 0;
        clientAreaY = 0;
        clientAreaHeight = height + 0 + 0;
    }

    public void draw() {
        // The cursor alternates between a space and an underscore as the integer part of lifeTime
        // switches between even and odd.
        int ticker = (int)lifeTime % 2 ;

        String nickToDraw = editableText +
                ApplicationData.defaultFont.encodeDynamicString( (ticker == 0)?" ":"_");
        int lineHeight = ObjectsCache.keyboard_std.GetHeight();

        int yPos = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT
                - lineHeight / 2;


        // anchor 33: horizontal center, bottom
        Utils.drawString(nickToDraw, ApplicationData.screenWidth >> 1, yPos, 33,
         0);
    }
    protected String editableText;

    /**
     * Characters beyond editTextMaxLength are ignored without any error.
     */
    private void addChar(String s) {
        if (editableText.length() < editTextMaxLength) {
            editableText = editableText + s;
        }
    }

    int lastKeyPressed = -1;
    int numPresses = 0;
    long timeOfLastPress = 0;
    String previewChar = "";
    boolean flash = true;

    public boolean actionSoftButton(int nID, boolean bPressed) {
        // Only presses the base screen has already handled are acted on here.
        boolean bActionEaten = super.actionSoftButton(nID, bPressed);
        if (bActionEaten) {
            if ((nID >= START_BUTTON_ID)) {
                // A press within 400 ms of the last accepted one returns false and changes neither
                // the text nor the highlight.
                if (ApplicationData.getAppTime() - lastKeyPressedTime < 400) {
                    return false;
                }
                // Decodes the ID back to a grid cell: ID 1017 gives 17, column 17 % 7 = 3, row 17
                // / 7 = 2, which is "R".
                int nC = nID - START_BUTTON_ID;
                currentX = nC % 7;
                currentY = nC / 7;
                // Delete key: the first action clears the entire initial text, later ones remove
                // only the last character, and empty text stays empty.
                if ((currentX == 6) && (currentY == 3)) {
                    lastKeyPressed = -1;
                    numPresses = 0;
                    if (firstTime) {
                        editableText = "";
                    } else if (editableText.length() > 0) {
                        editableText = editableText.substring(0,
                                editableText.length() - 1);
                    }
                    lastKeyPressedTime = ApplicationData.getAppTime();
                } else {
                    addChar(qwerty[currentY][currentX]);
                    lastKeyPressedTime = ApplicationData.getAppTime();
                }
                // Moves the highlight to the pressed button, so keyboard navigation continues from
                // there.
                uncheckAllButtons();
                UIButton b = findByID(nID);
                if (b != null) {
                    b.setCheck(true);
                }
                firstTime = false;
            }
        }
        return bActionEaten;
    }

    public boolean onLeftAction() {
            // Wraps around: left from column 0 goes to column 6. The other three moves wrap the
            // same way over columns 0–6 and rows 0–3.
            currentX--;
            if (currentX < 0) {
                currentX = 6;
            }
        uncheckAllButtons();
        UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    public boolean onRightAction() {
        currentX++;
            if (currentX > 6) {
                currentX = 0;
            }
        uncheckAllButtons();
        UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    public boolean onUpAction() {
        currentY--;
            if (currentY < 0) {
                currentY = 3;
            }
        uncheckAllButtons();
        UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    public boolean onDownAction() {
        currentY++;
            if (currentY > 3) {
                currentY = 0;
            }
        uncheckAllButtons();
        UIButton b = findByID(currentY * 7 + START_BUTTON_ID + currentX);
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    public boolean selectFireAction() {
        return false;
    }

    /**
     * Applies the highlighted cell the same way a press does, but without the 400 ms guard and
     * without updating lastKeyPressedTime.
     */
    public boolean onFireAction() {

        if ((currentX == 6) && (currentY == 3)) {
            lastKeyPressed = -1;
            numPresses = 0;
            if (firstTime) {
                editableText = "";
            } else if (editableText.length() > 0) {
                editableText = editableText.substring(0,
                        editableText.length() - 1);
            }
        } else {
            addChar(qwerty[currentY][currentX]);
        }
        firstTime = false;
        return true;
    }
    
}
