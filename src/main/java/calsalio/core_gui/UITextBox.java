/*
 * Shows a block of text inside a UIScreen. setText splits and wraps the text into textLines,
 * decides whether scrolling is needed and creates the two arrow buttons once. onUpdate shows each
 * arrow only while more text lies in its direction. draw centres every line horizontally and clips
 * it to the client area. YScrollOffset is shared by draw and the up/down actions and runs from 0
 * at the top down to clientAreaHeight - textHeight() at the bottom.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

import java.util.Vector;

/**
 * Text box screen: text split on a separator and word-wrapped to the client width, centred when
 * it fits. A scrollable box whose text is taller than the client area scrolls line by line with
 * up/down and shows scroll arrows. The next screen given to the constructor is the parent that
 * the soft buttons close back to.
 */
public class UITextBox extends UIScreen
{
    /**
     * Ids given to addButton and recognised in actionSoftButton, so they must differ from any
     * other button added to this screen.
     */
    private static final int SCROLL_UP_ID = 100, SCROLL_DOWN_ID = 101;

    protected boolean scrollable;
    protected int fontID = 0;
    protected boolean hasBackground = false;
    protected Vector textLines = new Vector();
    /** Created by the first setText that needs them. */
    private UIAnimatedButtonV scrollUp = null, scrollDown = null;

    public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable)
    {
        positionX = posX;
        positionY = posY;
        width = posW;
        height = posH;
        scrollable = _scrollable;
        // Called once the position and size fields are set; the font and background from the
        // longest constructor are assigned only after it.
        autoSize();
    }

    public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen)
    {
        this(posX, posY, posW, posH, _scrollable);
        parentScreen = nextScreen;
    }

    public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen)
    {
        this(posX, posY, posW, posH, _scrollable, nextScreen);
        fontID = _fontID;
        hasBackground = _hasBackground;
    }

    public void setText(String text)
    {
        setText(text, "+");
    }

    public void setText(String text, String separator)
    {
        // Wrapping uses the current clientAreaWidth and fontID, and a new text always starts
        // scrolled to the top.
        textLines = Utils.splitText(text, separator, clientAreaWidth, fontID);
        YScrollOffset = 0;
        // Example: 12 lines of a 10-pixel font (120) in an 80-pixel client area scroll, while 6
        // lines (60) do not.
        showScrollbars = scrollable && textHeight() > clientAreaHeight;
        // The buttons are created once and kept; a later, shorter text only hides them through
        // showScrollbars in onUpdate.
        if (showScrollbars && scrollUp == null)
        {
            // Both arrows are centred on the whole box, the up arrow just above its top edge and
            // the down arrow just below its bottom edge.
            int x = positionX + width / 2 - ObjectsCache.arrowUp.GetWidth() / 2;
            scrollUp = new UIAnimatedButtonV(x, positionY - ObjectsCache.arrowUp.GetHeight(), ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, SCROLL_UP_ID);
            scrollUp.setAnimDir(+1);
            addButton(scrollUp);
            scrollDown = new UIAnimatedButtonV(x, positionY + height, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, SCROLL_DOWN_ID);
            scrollDown.setAnimDir(-1);
            addButton(scrollDown);
        }
    }

    private int textHeight()
    {
        return textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight();
    }

    public void onUpdate(float dtSeconds)
    {
        super.onUpdate(dtSeconds);
        if (scrollUp != null)
        {
            // Up shows while the text is scrolled down at all (offset below 0); down shows while
            // the offset is above its lowest value.
            scrollUp.setVisible(showScrollbars && YScrollOffset < 0);
            scrollDown.setVisible(showScrollbars && YScrollOffset > clientAreaHeight - textHeight());
        }
    }

    public void draw()
    {
        if (hasBackground && ObjectsCache.textBoxDim != null)
            Graphic2D.DrawImage(ObjectsCache.textBoxDim, positionX, positionY, positionX + width, positionY + height);
        int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
        int y = positionY + clientAreaY + YScrollOffset;
        // Text that isn't scrolled is centred vertically: 3 lines of 10 px in an 80 px area start
        // 25 px down. Taller text in a non-scrollable box gets a negative shift and is clipped at
        // both ends.
        if (!showScrollbars)
            y += (clientAreaHeight - textHeight()) / 2;
        Graphic2D.SetClip(positionX + clientAreaX, positionY + clientAreaY, clientAreaWidth, clientAreaHeight);
        for (int i = 0; i < textLines.size(); i++)
            Utils.drawString((String)textLines.elementAt(i), positionX + clientAreaX + clientAreaWidth / 2, y + i * fontHeight, Graphic2D.HCENTER | Graphic2D.TOP, fontID);
        // The clip is reset to the full screen so that later drawing isn't cut to this box.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    public boolean onUpAction()
    {
        if (!showScrollbars)
            return false;
        // Moves one line toward the top and never goes above offset 0; returns false when there is
        // nothing to scroll.
        YScrollOffset = Math.min(0, YScrollOffset + ApplicationData.getFontByID(fontID).getFontHeight());
        return true;
    }

    public boolean onDownAction()
    {
        if (!showScrollbars)
            return false;
        // Moves one line toward the bottom, clamped at the lowest offset: 120 px of text in 80 px
        // stops at -40.
        YScrollOffset = Math.max(clientAreaHeight - textHeight(), YScrollOffset - ApplicationData.getFontByID(fontID).getFontHeight());
        return true;
    }

    /** Scroll arrows act on release; presses select as in UIScreen. */
    public boolean actionSoftButton(int id, boolean pressed)
    {
        if (!pressed && scrollUp != null && (id == SCROLL_UP_ID || id == SCROLL_DOWN_ID))
        {
            // An arrow release clears the selection before scrolling; all presses and any other id
            // go to UIScreen.
            unselectAllButtons();
            return id == SCROLL_UP_ID ? onUpAction() : onDownAction();
        }
        return super.actionSoftButton(id, pressed);
    }

    /** Either soft button closes the box back to its parent, if it has one. */
    public boolean leftSoftButton()
    {
        if (parentScreen == null)
            return false;
        readyForClose = true;
        return true;
    }

    public boolean rightSoftButton()
    {
        return leftSoftButton();
    }
}
