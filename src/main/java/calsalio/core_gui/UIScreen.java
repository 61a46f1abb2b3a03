/*
 * The base class for menu screens and the one current screen. ApplicationData calls
 * StepCurrentScreen each frame. That call updates the screen, lets it handle gestures, follows a
 * requested close back to the parent, and then draws in layers. Input arrives through keyEvent and
 * keyTouchEvent, which turn keys and touches into the overridable hooks at the bottom; those hooks
 * do nothing and return false by default. Soft buttons are kept apart from the ordinary buttons,
 * so they are left out of removeButtons, unselectAllButtons and uncheckAllButtons. A screen
 * returns to its parent by setting readyForClose, and a null parent hands the display back to the
 * race.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.TouchCommand;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Application;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

/**
 * Base of every menu screen: window geometry, buttons, the two soft buttons, key and touch
 * routing to the hooks, and the static current screen that ApplicationData updates and draws
 * each frame (no current screen means the race is shown).
 */
public class UIScreen
{
    /** IDs of the left and right soft buttons; negative, so removeButtons(fromId) keeps them. */
    public static final int ID_BUTTON_OK = -1;
    public static final int ID_BUTTON_CANCEL = -2;

    /** J2ME game actions as passed by MsgManager. */
    private static final int KEY_UP = 1, KEY_LEFT = 2, KEY_RIGHT = 5, KEY_DOWN = 6, KEY_FIRE = 8;

    /**
     * One screen is current for the whole app; setting it to null shows the race again.
     */
    private static UIScreen currentScreen = null;

    protected int width, height, positionX, positionY;
    protected int clientAreaX, clientAreaY, clientAreaWidth, clientAreaHeight;
    protected int YScrollOffset = 0;
    protected boolean showScrollbars = false;
    /**
     * Handled at the next StepCurrentScreen, after onUpdate and checkGesture, which then switches
     * to parentScreen.
     */
    protected boolean readyForClose = false;
    /**
     * Seconds since the screen first received onUpdate, summed from each frame's step.
     */
    protected float lifeTime = 0;
    protected UIScreen parentScreen = null;
    protected String windowCaptionText = null;

    private Vector buttons = new Vector();
    /** [0] left (ID_BUTTON_OK), [1] right (ID_BUTTON_CANCEL); null while hidden. */
    private UIButton[] softButtons = new UIButton[2];

    public UIScreen()
    {
        // The list classes read height and positionY in their own constructors.
        updateSize();
    }

    public static UIScreen GetCurrentScreen()
    {
        return currentScreen;
    }

    public static void SetCurrentScreen(UIScreen screen)
    {
        // Replaces the screen without calling any hook on either screen; onFocusBack is only
        // called when a screen closes.
        currentScreen = screen;
    }

    /**
     * One frame of the current screen: update, gesture, return to the parent of a screen that
     * asked to close, then draw whatever screen is current.
     */
    public static void StepCurrentScreen(float dtSeconds)
    {
        // currentScreen is read again after each hook, because onUpdate or checkGesture may set a
        // new screen or null.
        UIScreen s = currentScreen;
        if (s == null)
            return;
        s.onUpdate(dtSeconds);
        if ((s = currentScreen) == null)
            return;
        s.checkGesture();
        if ((s = currentScreen) != null && s.readyForClose)
        {
            // Cleared first, so a screen that is shown again later does not close at once.
            s.readyForClose = false;
            currentScreen = s.parentScreen;
            if (currentScreen != null)
                currentScreen.onFocusBack();
        }
        if ((s = currentScreen) == null)
            return;

        // Later layers cover earlier ones: background, content, buttons, caption, soft buttons,
        // then foreground.
        s.drawWindowBackground();
        s.draw();
        for (int i = 0; i < s.buttons.size(); i++)
        {
            UIButton b = (UIButton)s.buttons.elementAt(i);
            b.draw();
            b.drawRemoveButton();
        }
        s.drawWindowsCaption();
        for (int i = 0; i < 2; i++)
            if (s.softButtons[i] != null)
                s.softButtons[i].draw();
        s.drawWindowForeground();
    }

    /**
     * Default window: full screen width, the platform menu area height, centred vertically.
     */
    public void updateSize()
    {
        positionX = 0;
        width = ApplicationData.screenWidth;
        height = Platform.MENU_WINDOW_AREA_HEIGHT;
        // Example: a 480-pixel-high screen with a 360-pixel menu area places the window at y = 60.
        positionY = (ApplicationData.screenHeight - height) / 2;
        autoSize();
    }

    /**
     * Client area = window minus the platform frame and window margins.
     */
    public void autoSize()
    {
        clientAreaX = Platform.WND_FRAME_MARGIN_LEFT + Platform.WND_MARGIN_LEFT;
        clientAreaY = Platform.WND_FRAME_MARGIN_TOP + Platform.WND_MARGIN_TOP;
        // Example: a window 800 wide with frame margins of 10 and window margins of 5 on each side
        // leaves 770 pixels.
        clientAreaWidth = width - clientAreaX - Platform.WND_FRAME_MARGIN_RIGHT - Platform.WND_MARGIN_RIGHT;
        clientAreaHeight = height - clientAreaY - Platform.WND_FRAME_MARGIN_BOTTOM - Platform.WND_MARGIN_BOTTOM;
    }

    /** Called after the GL context was recreated. */
    public void restore()
    {
    }

    public float getLifeTime()
    {
        return lifeTime;
    }

    public void setParent(UIScreen parent)
    {
        parentScreen = parent;
    }

    public void setCaption(String caption)
    {
        windowCaptionText = caption;
    }

    /**
     * Left soft button (ID_BUTTON_OK) at the bottom-left corner, right one (ID_BUTTON_CANCEL) at
     * the bottom-right; a null normal image removes that button.
     */
    public void setSoftButtonImage(CGAndroidTexture left, CGAndroidTexture leftActive, CGAndroidTexture right, CGAndroidTexture rightActive)
    {
        // Only the normal image decides whether a button exists; the active image is passed on
        // even when null.
        softButtons[0] = left == null ? null : createSoftButton(0, left, leftActive, ID_BUTTON_OK);
        softButtons[1] = right == null ? null : createSoftButton(ApplicationData.screenWidth - right.GetWidth(), right, rightActive, ID_BUTTON_CANCEL);
    }

    private UIButton createSoftButton(int x, CGAndroidTexture normal, CGAndroidTexture active, int id)
    {
        // The button's bottom edge lines up with the bottom of the screen.
        UIButton b = new UIButton(x, ApplicationData.screenHeight - normal.GetHeight(), normal, active, null, id);
        b.setScreen(this);
        return b;
    }

    public void addButton(UIButton b)
    {
        b.setScreen(this);
        buttons.addElement(b);
    }

    /** Searches the buttons, then the soft buttons; null if none has the ID. */
    public UIButton findByID(int id)
    {
        for (int i = 0; i < buttons.size(); i++)
            if (((UIButton)buttons.elementAt(i)).getID() == id)
                return (UIButton)buttons.elementAt(i);
        for (int i = 0; i < 2; i++)
            if (softButtons[i] != null && softButtons[i].getID() == id)
                return softButtons[i];
        return null;
    }

    /** Removes every button whose ID is fromId or more. */
    public void removeButtons(int fromId)
    {
        // Walks backwards so that removing an element does not skip the one after it.
        for (int i = buttons.size() - 1; i >= 0; i--)
            if (((UIButton)buttons.elementAt(i)).getID() >= fromId)
                buttons.removeElementAt(i);
    }

    public void unselectAllButtons()
    {
        for (int i = 0; i < buttons.size(); i++)
            ((UIButton)buttons.elementAt(i)).setSelect(false);
    }

    public void uncheckAllButtons()
    {
        for (int i = 0; i < buttons.size(); i++)
            ((UIButton)buttons.elementAt(i)).setCheck(false);
    }

    public void onUpdate(float dtSeconds)
    {
        lifeTime += dtSeconds;
    }

    /** Called when a child screen closes back to this one. */
    public void onFocusBack()
    {
    }

    /** Subclasses that take swipes handle Application.gestureType; here it is just consumed. */
    public void checkGesture()
    {
        Application.gestureType = -1;
    }

    public void drawWindowBackground()
    {
        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    public void draw()
    {
    }

    public void drawWindowForeground()
    {
    }

    protected void drawWindowsCaption()
    {
        if (windowCaptionText != null)
            Utils.drawString(windowCaptionText, ApplicationData.screenWidth * 97 / 100, ApplicationData.defaultFont.getFontHeight(), Graphic2D.RIGHT | Graphic2D.VCENTER, 0);
    }

    /**
     * Soft keys go to the soft-button hooks, the game actions to select* on press and on* on
     * release.
     */
    public boolean keyEvent(KeyCommand kc)
    {
        int code = kc.keyCode;
        if (kc.pressed)
        {
            // Soft keys are tested before the switch, so they take priority over any game action.
            if (code == ApplicationData.SoftButton1_Code)
                return leftSelectSoftButton();
            if (code == ApplicationData.SoftButton2_Code)
                return rightSelectSoftButton();
            switch (code)
            {
                case KEY_UP: return selectUpAction();
                case KEY_DOWN: return selectDownAction();
                case KEY_LEFT: return selectLeftAction();
                case KEY_RIGHT: return selectRightAction();
                case KEY_FIRE: return selectFireAction();
            }
            return false;
        }
        // A soft key release runs the hook whether or not the press was seen, unlike a touch
        // release, which needs the button to have been highlighted.
        if (code == ApplicationData.SoftButton1_Code || code == ApplicationData.SoftButton2_Code)
        {
            unselectSoftButtons();
            return code == ApplicationData.SoftButton1_Code ? leftSoftButton() : rightSoftButton();
        }
        switch (code)
        {
            case KEY_UP: return onUpAction();
            case KEY_DOWN: return onDownAction();
            case KEY_LEFT: return onLeftAction();
            case KEY_RIGHT: return onRightAction();
            case KEY_FIRE: return onFireAction();
        }
        return false;
    }

    /**
     * A soft button highlights on press and calls left/rightSoftButton on release over it. Any
     * other visible, active button under the point gets actionSoftButton(id, pressed).
     */
    public boolean keyTouchEvent(TouchCommand tc)
    {
        for (int i = 0; i < 2; i++)
        {
            UIButton sb = softButtons[i];
            // Soft buttons are tested before the ordinary buttons, so a touch where they overlap
            // goes to the soft button.
            if (sb != null && sb.checkTouch(tc.areaX, tc.areaY))
            {
                if (tc.onPressed)
                {
                    sb.setSelect(true);
                    return true;
                }
                // Only a release on a button that was highlighted by a press fires it, so a finger
                // that slides onto a soft button and lifts does nothing.
                boolean wasPressed = sb.getSelect();
                unselectSoftButtons();
                if (!wasPressed)
                    return false;
                return i == 0 ? leftSoftButton() : rightSoftButton();
            }
        }
        // A release anywhere else cancels the highlight, so a press that slid off a soft button
        // never fires it.
        if (!tc.onPressed)
            unselectSoftButtons();
        for (int i = 0; i < buttons.size(); i++)
        {
            UIButton b = (UIButton)buttons.elementAt(i);
            // The first button in the order they were added that takes the touch wins; later
            // overlapping buttons get nothing.
            if (b.checkTouch(tc.areaX, tc.areaY))
                return actionSoftButton(b.getID(), tc.onPressed);
        }
        return false;
    }

    private void unselectSoftButtons()
    {
        for (int i = 0; i < 2; i++)
            if (softButtons[i] != null)
                softButtons[i].setSelect(false);
    }

    /**
     * A press selects and checks the button and is handled; a release is left to subclasses.
     */
    public boolean actionSoftButton(int id, boolean pressed)
    {
        if (!pressed)
            return false;
        UIButton b = findByID(id);
        if (b != null)
        {
            unselectAllButtons();
            b.setSelect(true);
            b.setCheck(true);
        }
        // Returns true even when no button has the id, so the press still counts as handled.
        return true;
    }

    public boolean leftSelectSoftButton()
    {
        if (softButtons[0] == null)
            return false;
        softButtons[0].setSelect(true);
        return true;
    }

    public boolean rightSelectSoftButton()
    {
        if (softButtons[1] == null)
            return false;
        softButtons[1].setSelect(true);
        return true;
    }

    public boolean leftSoftButton() { return false; }
    public boolean rightSoftButton() { return false; }

    public boolean selectUpAction() { return false; }
    public boolean selectDownAction() { return false; }
    public boolean selectLeftAction() { return false; }
    public boolean selectRightAction() { return false; }
    public boolean selectFireAction() { return false; }

    public boolean onUpAction() { return false; }
    public boolean onDownAction() { return false; }
    public boolean onLeftAction() { return false; }
    public boolean onRightAction() { return false; }
    public boolean onFireAction() { return false; }
}
