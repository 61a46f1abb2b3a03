/*
 * Holds the hint catalogue: an ID per hint, the string key for each ID, a flag marking hints that
 * add the ID_HINT_REPEAT prompt and a Cancel button, and a shown flag per hint that is saved and
 * loaded as 24 booleans. The private constructor lays out one hint screen, with the prompt area at
 * the bottom and the main text above it, and decides whether that text must scroll. draw and
 * onUpdate then render and scroll it. showHintedScreen instead builds a text box for a hint ID and
 * makes it current. Back returns to the screen passed in.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class HintScreen extends MainScreen {
    /**
     * Font id for the prompt and hint text. The prompt-area height in the constructor is computed
     * from font 2, named directly.
     */
    int hintFontID = 2;
    /**
     * Hint IDs are indices into hintsShown, hintsTexts and hintsSwitchable. Each ID must stay
     * below MAX_NUM_HINTS and match the key order in hintsTexts.
     */
    public static int ID_HINT_HOTSEAT = 0;
    public static int ID_HINT_ENTER_CHAMPIONSHIPS = 1;
    public static int ID_HINT_ENTER_CAREER_SCREEN = 2;
    public static int ID_HINT_ENTER_GARAGE = 3;
    public static int ID_HINT_MULTIPLAYER = 4;
    public static int ID_HINT_ENTER_QUICK_RACE = 5;
    public static int ID_HINT_ENTER_TIME_ATTACK = 6;
    public static int ID_HINT_LOCAL_RESULTS = 7;
    public static int ID_HINT_WORLD_RESULTS = 8;
    public static int ID_HINT_ENTER_SYNCHRONIZATION = 9;
    public static int ID_HINT_END_OF_CHAMPIONSHIPS = 10;
    public static int ID_GAME_OVER = 11;
    public static int ID_HINT_START_LEAGUE1 = 12;
    public static int ID_HINT_START_LEAGUE2 = 13;
    public static int ID_HINT_START_LEAGUE3 = 14;
    public static int ID_HINT_PROMOTED_TO_ADV_LEAGUE = 15;
    public static int ID_HINT_PROMOTED_TO_MAS_LEAGUE = 16;
    public static int ID_HINT_FAILED_TO_PROMOTE = 17;
    public static int ID_HINT_PROMOTED_TO_ADV_LEAGUEB = 18;
    public static int ID_HINT_PROMOTED_TO_MAS_LEAGUEB = 19;
    public static int ID_HINT_FAILED_CHAMPIONSHIPS = 20;
    public static int ID_HINT_GOLD_IN_CHAMPIONSHIPS = 21;
    public static int ID_HINT_NOT_IN_DEMO = 22;
    public static int ID_HINT_QUALIFICATIONS = 23;
    /**
     * Sets the length of all three arrays and the number of booleans that serialize writes and
     * deSerialize reads, so changing it changes the saved format.
     */
    private static final int MAX_NUM_HINTS = 24;
    private static boolean[] hintsShown = new boolean[MAX_NUM_HINTS];
    /**
     * Keys are in ID order. Some keys differ from the ID names; for example, ID 15 uses
     * ID_HINT_PROMOTED_TO_NEXT_LEAGUE1.
     */
    private static String[] hintsTexts = new String[]{"ID_HINT_HOTSEAT", 
        "ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN", "ID_HINT_ENTER_GARAGE", 
        "ID_HINT_MULTIPLAYER", "ID_HINT_ENTER_QUICK_RACE", 
        "ID_HINT_ENTER_TIME_ATTACK", "ID_HINT_LOCAL_RESULTS", 
        "ID_HINT_WORLD_RESULTS", "ID_HINT_ENTER_SYNCHRONIZATION", 
        "ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER", 
        "ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2", "ID_HINT_START_LEAGUE3", 
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", 
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", "ID_HINT_FAILED_TO_PROMOTE", 
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", 
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", "ID_HINT_FAILED_CHAMPIONSHIPS", 
        "ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO", 
        "ID_HINT_QUALIFICATIONS"};
    /**
     * Hints marked here get the prompt text and a Cancel soft button. Unmarked hints (IDs 10, 11
     * and 15 to 22) get neither.
     */
    private static boolean[] hintsSwitchable = new boolean[MAX_NUM_HINTS];
    
    static {
        hintsSwitchable[HintScreen.ID_HINT_HOTSEAT] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_CAREER_SCREEN] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_GARAGE] = true;
        hintsSwitchable[HintScreen.ID_HINT_MULTIPLAYER] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_QUICK_RACE] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_TIME_ATTACK] = true;
        hintsSwitchable[HintScreen.ID_HINT_LOCAL_RESULTS] = true;
        hintsSwitchable[HintScreen.ID_HINT_WORLD_RESULTS] = true;
        hintsSwitchable[HintScreen.ID_HINT_ENTER_SYNCHRONIZATION] = true;
        hintsSwitchable[HintScreen.ID_HINT_START_LEAGUE1] = true;
        hintsSwitchable[HintScreen.ID_HINT_START_LEAGUE2] = true;
        hintsSwitchable[HintScreen.ID_HINT_START_LEAGUE3] = true;
        hintsSwitchable[HintScreen.ID_HINT_QUALIFICATIONS] = true;
    }
    private boolean scrollable = false;
    /**
     * Pixels per unit of deltaTime: with a deltaTime of 0.05, one update scrolls 1.5 pixels.
     */
    private final float SCROLL_SPEED = 30.0f;
    /**
     * Zero or negative. At 0 the first line sits at the top of the area, and more negative values
     * move the text up.
     */
    private float scrollOffset = 0.0f;
    /**
     * Stays 0 for hints without the prompt, so the main area then fills the whole space between
     * the bars.
     */
    private int askAreaHeight = 0;
    int hintID;
    Vector askText;
    private int mainTextArea;
    Vector mainText;
    private int textHeight;
    
    private HintScreen(UIScreen _comeBackScreen, int _hintID) {
        parentScreen = _comeBackScreen;
        hintID = _hintID;
        // OK is always set; Cancel is set only for switchable hints.
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, 
                (hintsSwitchable[hintID] ? 
                    ObjectsCache.menuSbCANCEL :
                    null),
                (hintsSwitchable[hintID] ? 
                    ObjectsCache.menuSbCANCEL_a :
                    null)
                );
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HINT_HEADER"));
        if (hintsSwitchable[hintID])
            askText = 
                Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HINT_REPEAT"), 
                                "+", 
                                ApplicationData.screenWidth, 
                                hintFontID);
        else
            askText = null;
        
        if (askText != null)
        {
            // Half a line height. The prompt area is one line height per prompt line plus one more
            // line height; for example, a font height of 20 and three prompt lines give an offset
            // of 10 and a height of 20*3 + 20 = 80.
            int offset = ApplicationData.getFontByID(2).getFontHeight()>>1;
            askAreaHeight = (offset<<1)*askText.size()+(offset<<1);        
            
            // Shifts the screen's content up by half the prompt area, which is -40 in that
            // example.
            YScrollOffset = -askAreaHeight/2;
        }
        
        autoSize();
        
        // The main area is the space between the top and bottom bars minus the prompt area, for
        // example 320 - 30 - 30 - 80 = 180.
        mainTextArea = ApplicationData.screenHeight -
                    ObjectsCache.topMenuBar.GetHeight()-
                    ObjectsCache.bottomMenuBar.GetHeight()-
                    askAreaHeight;
        mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]), "+", ApplicationData.screenWidth, hintFontID);
        // Scrolling is decided from this value, which counts one line more than the text has. For
        // example, 8 lines at height 20 give 180, which is not larger than an area of 180, so the
        // text does not scroll.
        textHeight = ((mainText.size()+1)*ApplicationData.getFontByID(hintFontID).getFontHeight());
        checkIfScrollsAreNeeded();
        mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]), "+", ApplicationData.screenWidth, hintFontID);
        textHeight = ((mainText.size()+1)*ApplicationData.getFontByID(hintFontID).getFontHeight())-ApplicationData.getFontByID(hintFontID).getFontSpacing();
    }
    
    public static void showHintedScreen(UIScreen comeBackScreen, int hintID)
    {
        // Builds a separate text box instead of this screen. It sets OK and Back for every hint ID
        // and hands comeBackScreen to the box.
        MainHintTextBox tb = new MainHintTextBox(true, 
                                                 0, 
                                                 false, 
                                                 comeBackScreen);
        tb.SetHintID(hintID);
        tb.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        tb.autoSize();
        tb.setText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]));

        UIScreen.SetCurrentScreen(tb);
        
    }
    
    public void draw()
    {
        // Drawing starts at the top edge of the bottom menu bar and works upward.
        int yPos = ApplicationData.screenHeight-ObjectsCache.bottomMenuBar.GetHeight();
        if (hintsSwitchable[hintID])
        {
            int offset = ApplicationData.getFontByID(hintFontID).getFontHeight()>>1;
            yPos -= offset;
            // Prompt lines are bottom-aligned half a line above the bar. yPos then moves up past
            // them so the divider and main text sit higher: with an offset of 10 and three lines
            // it drops by 10 and then by 60 + 10 = 70.
            Utils.drawString(askText, 
                    (ApplicationData.screenWidth >> 1), yPos, 
                    Graphic2D.HCENTER|Graphic2D.BOTTOM, 
                    hintFontID);
            yPos -= ((offset<<1)*askText.size()+offset);
            
            Graphic2D.SetColor(0x2385B7);
            
            // The divider spans the middle half of the width, from 60 to 180 on a 240-wide screen.
            Graphic2D.DrawLine(ApplicationData.screenWidth/4, yPos, ApplicationData.screenWidth*3/4, yPos);
            
            drawMainText(yPos);
        }
        else
        {
            // Text that does not scroll is centred as a block at the midpoint between the bars:
            // the bottom edge minus half the gap between them.
            if (!scrollable)
                Utils.drawString(mainText, 
                             (ApplicationData.screenWidth >> 1), 
                             yPos-(ApplicationData.screenHeight-ObjectsCache.topMenuBar.GetHeight()-ObjectsCache.bottomMenuBar.GetHeight())/2, 
                             Graphic2D.HCENTER|Graphic2D.VCENTER, 
                             hintFontID);
            else
                drawMainText(yPos);
        }
        
        
    }
    
    private boolean checkIfScrollsAreNeeded()
    {
        // Also sets the base screen's scrollbar flag, which drawMainText reads.
        scrollable = (textHeight > mainTextArea);
        showScrollbars = scrollable;
        
        return scrollable;
    }
    
    private void drawMainText(int bottomY)
    {
        int fontHeight=ApplicationData.getFontByID(hintFontID).getFontHeight();
        int yCenterAlign = 0;
        // Text that does not scroll is centred in the main area. An area of 180 with 5 lines at
        // height 20 gives (180 - 100)/2 = 40.
        if (!scrollable)
            yCenterAlign = (mainTextArea-(mainText.size()*fontHeight))/2;
        // set clipping area for the smooth scrolling
        Graphic2D.SetClip(0,
                ObjectsCache.topMenuBar.GetHeight(),
                ApplicationData.screenWidth,
                mainTextArea);
        for (int i=0; i < mainText.size(); i++) {
            // Each line's y includes the scroll offset, so a negative offset moves lines up. Lines
            // outside 0 to screenHeight are skipped, and the clip trims partial lines at the area
            // edges.
            int yPosition = positionY + clientAreaY + i * 
                fontHeight + (int) scrollOffset+yCenterAlign;
            if (yPosition >= 0 && yPosition <=
                    ApplicationData.screenHeight) 
            {
                if (!showScrollbars) 
                {
                    Utils.drawString((String) 
                            mainText.elementAt(i), 
                            positionX + width / 2, 
                            yPosition, 
                            Graphic2D.HCENTER | 
                            Graphic2D.TOP, 
                            hintFontID);
                } else 
                    Utils.drawString((String) 
                            mainText.elementAt(i), 
                            positionX + width / 2,
                            yPosition, 
                            Graphic2D.HCENTER | 
                            Graphic2D.TOP, 
                            hintFontID);
            }
        }
    }
    
    private void showOriginalScreen()
    {
        UIScreen.SetCurrentScreen(parentScreen);
    }
    
    public boolean rightSoftButton()
    {
        // Reports the right button as not handled.
        return false;
    }
    
    public boolean leftSoftButton()
    {   
        showOriginalScreen();
        return true;
    }
    
    public static void serialize(DataOutputStream dos) throws IOException
    {
        Log.DEBUG_LOG(16,"Serializing hints!");
        // Writes one boolean per hint in ID order, and deSerialize reads the same count in the
        // same order.
        for (int i=0; i < MAX_NUM_HINTS; i++)
        {
            dos.writeBoolean(hintsShown[i]);
        }
    }
    
    public static void deSerialize(DataInputStream inputStream) throws IOException
    {
        Log.DEBUG_LOG(16,"DeSerializing hints!");
        
        for (int i=0; i < MAX_NUM_HINTS; i++)
            hintsShown[i] = inputStream.readBoolean();
    }
    
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);

        if (scrollable) {
            if (ApplicationData.isUpPressed()) {
                // scroll up
                if (scrollOffset < 0)
                    scrollOffset += deltaTime * SCROLL_SPEED;
            }
            if (ApplicationData.isDownPressed()) {
                // scroll down
                int fontHeight = ApplicationData.getFontByID(
                        hintFontID).getFontHeight();
                // The lowest allowed offset brings the last line, plus one spare line, into the
                // area. For example, 12 lines at height 20 in an area of 180: 180/20 = 9, so -20 *
                // (12 + 1 - 9) = -80.
                int maxScrollValue = -fontHeight * 
                    (mainText.size() + 1 - mainTextArea / fontHeight);
                if (scrollOffset > maxScrollValue)
                scrollOffset -= deltaTime * SCROLL_SPEED;
            }
        }
    }
}
