/*
 * Shows a vertical, scrollable list of UI2ElementButtonTouch items, each able to carry a label
 * value, laid out near the right edge, with a window [wndStartIndex, wndEndIndex) of visible
 * indexes and two arrow buttons. moveUp and moveDown step currentItem, wrap past either end and
 * slide the window, and subclasses receive currentItemChanged and currentItemSelected. Each
 * onUpdate first wraps a selection that has fallen past the end, then checks the current button,
 * hides all items and shows only the windowed ones, centered vertically, toggling the arrows.
 * setInitPos picks the slide-in side from the static UI2ElementButtonTouch.typeOfAnimation. Item
 * IDs are START_ITEM_ID plus their index, kept in step because items are only appended and cleared
 * together.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public abstract class UIListButtonAnimated extends UIScreen
{
    /**
     * Item i gets ID 1000 + i; anything below is an arrow or another control.
     */
    public static final int START_ITEM_ID = 1000;
    /**
     * Below START_ITEM_ID so presses on them never change currentItem.
     */
    private final int UP_ARROW_ID = 100, DOWN_ARROW_ID = 101;

    /**
     * Declared as UIButton, yet onUpdate and UnvisibleAll cast each element to
     * UI2ElementButtonTouch, so any other type added here fails those casts.
     */
    protected Vector<UIButton> items = new Vector<UIButton>();

    /**
     * Visible range, start inclusive, end exclusive.
     */
    private int wndStartIndex = 0, wndEndIndex = 0;
    /**
     * Gates key moves and fire only; touch presses still set currentItem.
     */
    protected boolean enableSelection = true;
    protected int currentItem = 0;

    /**
     * Fixed in the constructor; the wrap branches reset the window to this many rows.
     */
    protected int elementsOnScreen = 0;

    public UIListButtonAnimated()
    {
        showScrollbars = false;


        // calculate smart scroll sizes
        clientAreaHeight = height;

        wndStartIndex = 0;
        currentItem = 0;
        // Integer division: height 400 with spacing 80 gives a 5-row window.
        wndEndIndex = clientAreaHeight / Platform.UI_LIST_ITEMS_SPACING;
        
        // Arrow buttons are built after this, before any item, so both exist for onUpdate.
        elementsOnScreen = wndEndIndex;

        // ads arrows to the list menu
        AddArrows();
    }

    /**
     * Steps up one item, sliding the window up when the item passes its top. At index 0 it wraps
     * to the last item, setting the window directly and skipping currentItemChanged; with no items
     * currentItem becomes -1.
     */
    protected void moveUp()
    {
        int step = 1;
        int prevItem;

        if(currentItem > 0)
        {
            prevItem = currentItem;
            currentItem -= step;
            currentItemChanged(prevItem, currentItem);

            // detect if window start must be repositioned
            if(currentItem < wndStartIndex)
            {
                // Both bounds shift so the window size is kept.
                wndStartIndex -= step;
                wndEndIndex -= step;

                // detect if we have negative values on wnd detection
                if(wndStartIndex < 0)
                {
                    wndEndIndex += wndStartIndex * (-1); // shift also wndEndindex with the same value
                    wndStartIndex = 0;
                }
            }
        }
        else
        {
            int numElements = items.size();
            currentItem = numElements - 1;
            wndEndIndex = currentItem + 1;
            // With 5 rows, 8 items give window [3, 8); 2 items give start -3, reset to [0, 5).
            wndStartIndex = wndEndIndex - elementsOnScreen;

            // if we have negative start index then now window size is different ... adjust it
            if(wndStartIndex < 0)
            {
                wndStartIndex = 0;
                wndEndIndex = elementsOnScreen;
            }
        }
    }

    /**
     * Steps down one item, shifting the window when the item reaches wndEndIndex; from the last
     * item it wraps to 0 and the window to [0, elementsOnScreen), skipping currentItemChanged.
     */
    public void moveDown()
    {
        int step = 1;
        int prevItem;

        int numElements = items.size();
        if(currentItem < numElements - 1)
        {
            prevItem = currentItem;
            currentItem += step;
            currentItemChanged(prevItem, currentItem);

            if(currentItem >= wndEndIndex)
            {
                wndStartIndex += step;
                wndEndIndex += step;
            }
        }
        else
        {
            wndStartIndex = 0;
            currentItem = 0;
            wndEndIndex = elementsOnScreen;
        }
    }

    @Override
    public void draw()
    {
    }

    /**
     * Runs after currentItem has already moved to newIndex.
     */
    public abstract void currentItemChanged(int previousIndex, int newIndex);
    public abstract void currentItemSelected(int index);

    @Override
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);

        // A list cleared and refilled with fewer items than the selection wraps to its first item,
        // as moveDown does past the last one.
        if(currentItem >= items.size())
            moveDown();

        // Runs after the range check so the check mark goes on an existing item's button.
        ActualizeList();

        // Items that scrolled out of the window stay hidden because all are hidden first.
        UnvisibleAll();

        int topCorrection, top, offset;
        int itemSpacing = Platform.UI_LIST_ITEMS_SPACING;

        // center the items in the client area
        offset = (clientAreaHeight - items.size() * itemSpacing);
        // A list that fits is centered by half its spare height: 400 high, spacing 80 and 4 items
        // give 80 / 2 = 40. A longer list centers the window instead.
        if(offset < 0)
            topCorrection = (clientAreaHeight - (wndEndIndex - wndStartIndex) * itemSpacing) / 2;
        else
            topCorrection = offset / 2;


        // Bounded by size too, since the window can extend past the last item on a list shorter
        // than elementsOnScreen.
        for(int i = wndStartIndex; (i < wndEndIndex) && (i < items.size()); i++)
        {
            // Each row is placed by its offset from wndStartIndex.
            top = positionY + clientAreaY + topCorrection + (i - wndStartIndex) * itemSpacing;

            UI2ElementButtonTouch item = (UI2ElementButtonTouch)items.elementAt(i);
            item.setVisible(true);
            item.setTop(top);
        }

        // Up arrow only while rows above the window exist; down arrow only while rows below exist.
        if(wndStartIndex == 0)
            findByID(UP_ARROW_ID).setVisible(false);
        else
            findByID(UP_ARROW_ID).setVisible(true);

        if(wndEndIndex >= items.size())
            findByID(DOWN_ARROW_ID).setVisible(false);
        else
            findByID(DOWN_ARROW_ID).setVisible(true);
    }

    protected void UnvisibleAll()
    {
        int nS = items.size();
        for(int i = 0; i < nS; ++i)
            ((UI2ElementButtonTouch)(items.elementAt(i))).setVisible(false);


    }

    public void setInitPos()
    {
        if(findByID(UP_ARROW_ID) != null)
            findByID(UP_ARROW_ID).setVisible(false);
        if(findByID(DOWN_ARROW_ID) != null)
            findByID(DOWN_ARROW_ID).setVisible(false);
        // Any typeOfAnimation value other than these two cases leaves the items' start positions
        // untouched.
        switch (UI2ElementButtonTouch.typeOfAnimation) {
            case UI2ElementButtonTouch.ANIM_FROM_RIGHT: {
                // From the right: the first item starts at mid-screen plus one button width, each
                // next one a fifth of the screen further right; screenWidth 800 and width 300 give
                // 700, 860, 1020.
                int nFirstInitPosX = ApplicationData.screenWidth / 2;
                if (findByID(START_ITEM_ID) != null) {
                    nFirstInitPosX += findByID(START_ITEM_ID).textures[0].GetWidth();
                }
                for (int i = 0; i < items.size(); i++) {
                    if (findByID(i + START_ITEM_ID) != null) {
                        findByID(i + START_ITEM_ID).setInitLeft(i * 2 * ApplicationData.screenWidth / 10 + nFirstInitPosX);
                    }
                }
                break;
            }
            case UI2ElementButtonTouch.ANIM_FROM_LEFT: {
                // From the left: the first item starts one width left of zero, each next one a
                // fifth of the screen further left.
                int nFirstInitPosX = 0; // bttons from UIListButtonAnimated always from left
                if (findByID(START_ITEM_ID) != null) {
                    nFirstInitPosX -= findByID(START_ITEM_ID).textures[0].GetWidth();
                }
                for (int i = 0; i < items.size(); i++) {
                    if (findByID(i + START_ITEM_ID) != null) {
                        // default case - element comes from left to right
                        findByID(i + START_ITEM_ID).setInitLeft(nFirstInitPosX - i * 2 * ApplicationData.screenWidth / 10);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void autoSize()
    {
        clientAreaX = 0;
        clientAreaWidth = width;
        clientAreaY = 0;
        clientAreaHeight = height;
    }

    @Override
    public boolean leftSoftButton()
    {
        return false;
    }

    @Override
    public boolean rightSoftButton()
    {
        return false;
    }

    /**
     * The next append restarts at ID START_ITEM_ID; currentItem is left as is and onUpdate wraps
     * it if now out of range.
     */
    public void clearList()
    {
        items.removeAllElements();
        removeButtons(START_ITEM_ID);
    }

    /**
     * BUTTON_LABEL goes through to UI2ElementButtonTouch; textures are menuListItem for normal and
     * inactive and menuListItemSelect for selected, without blinking.
     */
    public void append(String newItem, int BUTTON_LABEL)
    {
        CGAndroidTexture img1, img2;
        boolean even;

        even = (items.size() % 2 == 0);
        if(even)
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }
        else
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }

        CGAndroidTexture img3;
        if(even)
            img3 = ObjectsCache.menuListItem;
        else
            img3 = ObjectsCache.menuListItem;

        append(newItem, img3, img1, img2, BUTTON_LABEL, false);
    }

    /**
     * Same textures as the two-argument form, with blinking set by the caller.
     */
    public void append(String newItem, int BUTTON_LABEL, boolean blink)
    {
        CGAndroidTexture img1, img2;
        boolean even;

        even = (items.size() % 2 == 0);
        if(even)
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }
        else
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }

        CGAndroidTexture img3;
        if(even)
            img3 = ObjectsCache.menuListItem;
        else
            img3 = ObjectsCache.menuListItem;

        append(newItem, img3, img1, img2, BUTTON_LABEL, blink);
    }

    public void append(String newItem, CGAndroidTexture imgNormal, CGAndroidTexture imgSelect, CGAndroidTexture imgInactive, int BUTTON_LABEL, boolean blink)
    {
        // The new ID equals START_ITEM_ID plus the index this button will take in items.
        int nNewID = items.size() + START_ITEM_ID, left = 0;

        // Right-aligns the button with a gap of a fifteenth of its width: screenWidth 800 and
        // width 300 give 800 - 300 - 20 = 480. Without a normal texture, left stays 0 even if a
        // selected one is given.
        if(imgNormal != null) // we have an image for normal ( in a button)
            left = ApplicationData.screenWidth - (imgNormal).GetWidth() - ((imgNormal).GetWidth() / 15);


        // Top is left at 0; onUpdate positions it each frame.
        UI2ElementButtonTouch b = new UI2ElementButtonTouch(left, 0, imgNormal, imgSelect, imgInactive, BUTTON_LABEL, nNewID);
        b.setCaption(newItem);
        b.setFontID(0);
        b.setBlink(blink);

        addButton(b);

        items.addElement(b);
    }

    /**
     * Label-less form; the five-argument append uses UI2ElementButtonTouch.EMPTY as the label.
     */
    public void append(String newItem)
    {
        CGAndroidTexture img1, img2;
        boolean even;

        even = (items.size() % 2 == 0);
        if(even)
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }
        else
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }

        CGAndroidTexture img3;
        if(even)
            img3 = ObjectsCache.menuListItem;
        else
            img3 = ObjectsCache.menuListItem;

        append(newItem, img3, img1, img2, false);
    }

    public void append(String newItem, boolean blink)
    {
        CGAndroidTexture img1, img2;
        boolean even;

        even = (items.size() % 2 == 0);
        if(even)
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }
        else
        {
            img1 = ObjectsCache.menuListItemSelect;
            img2 = ObjectsCache.menuListItem;
        }

        CGAndroidTexture img3;
        if(even)
            img3 = ObjectsCache.menuListItem;
        else
            img3 = ObjectsCache.menuListItem;

        append(newItem, img3, img1, img2, blink);
    }

    public void append(String newItem, CGAndroidTexture imgNormal, CGAndroidTexture imgSelect, CGAndroidTexture imgInactive, boolean blink)
    {
        int nNewID = items.size() + START_ITEM_ID, left = 0;

        if(imgNormal != null) // we have an image for normal ( in a button)
            left = ApplicationData.screenWidth - (imgNormal).GetWidth() - ((imgNormal).GetWidth() / 15);


        // Same placement as the labelled form, with EMPTY as the label.
        UI2ElementButtonTouch b = new UI2ElementButtonTouch(left, 0, imgNormal, imgSelect, imgInactive, UI2ElementButtonTouch.EMPTY, nNewID);
        b.setCaption(newItem);
        b.setFontID(0);
        b.setBlink(blink);

        addButton(b);

        items.addElement(b);
    }

    /**
     * A press highlights the button and, for item IDs, sets currentItem directly; a release
     * scrolls one step for an arrow and returns false for any other ID.
     */
    @Override
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        UIButton button;
        
        if(pressed)
        {
            // find button with ID
            button = findByID(nID);
            

            unselectAllButtons();
            button.setSelect(true);

            if(nID >= START_ITEM_ID) // this is a list item
            {
                currentItem = nID - START_ITEM_ID;
            }            
        }
        else // scroll buttons
        {
            if(nID == UP_ARROW_ID) // up arrow
            {
                onUpAction();
            }
            else if(nID == DOWN_ARROW_ID) // down arrow
            {
                onDownAction();
            }
            else
                return false;
        }
        
        return true;
    }

    @Override
    public boolean selectUpAction()
    {
        // Highlight only; no scrolling happens here.
        UIButton b = findByID(UP_ARROW_ID);
        if(b != null)
            b.setSelect(true);
        return true;
    }

    @Override
    public boolean selectDownAction()
    {
        UIButton b = findByID(DOWN_ARROW_ID);
        if(b != null)
            b.setSelect(true);
        return true;
    }

    @Override
    public boolean onUpAction()
    {
        if(enableSelection)
            moveUp();

        return true;
    }

    @Override
    public boolean onDownAction()
    {
        if(enableSelection)
            moveDown();

        return true;
    }

    @Override
    public boolean onFireAction()
    {
        if(enableSelection)
        {
            // Skips the callback for -1, the value left by moveUp on an empty list.
            if(currentItem != -1)
                currentItemSelected(currentItem);
        }
        return true;
    }

    /**
     * Unchecks all buttons, then checks the one whose ID matches currentItem.
     */
    public void ActualizeList()
    {
        uncheckAllButtons();

        UIButton b = findByID(currentItem + START_ITEM_ID);
        if(b != null)
            b.setCheck(true);
    }

    protected void AddArrows()
    {
        int nUpArrowY, nDownArrowY, topCorrection, offset;

        int itemSpacing = Platform.UI_LIST_ITEMS_SPACING;

        // center the items in the client area
        offset = (clientAreaHeight - items.size() * itemSpacing);
        if(offset < 0)
            topCorrection = (clientAreaHeight - (wndEndIndex - wndStartIndex) * itemSpacing) / 2;
        else
            topCorrection = offset / 2;
	
        // With spacing 80 the up arrow sits at positionY - 48 and the down arrow at positionY +
        // height - 32.
        nUpArrowY = positionY - itemSpacing / 2 - (itemSpacing / 10);
        nDownArrowY = positionY + (height) - (itemSpacing / 2) + (itemSpacing / 10);

        // Both arrows share this x, centered on arrowUp's width.
        int x = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth() /2;
        int y = nUpArrowY;

        UIAnimatedButtonV upArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
        upArrow.setScreen(this);
        // Up arrow animates with direction +1, the down arrow with -1.
        upArrow.setAnimDir(+1);

        addButton(upArrow);

        upArrow.setVisible(true);

        y = nDownArrowY;

        UIAnimatedButtonV downArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
        downArrow.setScreen(this);
        downArrow.setAnimDir(-1);
        addButton(downArrow);

        downArrow.setVisible(true);
    }
}
