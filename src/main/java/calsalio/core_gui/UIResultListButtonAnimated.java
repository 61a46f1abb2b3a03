/*
 * Shows a scrolling list of UIResultTableButton rows, abstract so that subclasses decide what
 * choosing a row does. append gives the rows consecutive IDs from START_ITEM_ID, which keeps ID
 * minus START_ITEM_ID equal to the row's index in items; actionSoftButton and ActualizeList rely
 * on this. moveUp and moveDown move currentItem and the visible window [wndStartIndex,
 * wndEndIndex), wrapping at both ends. Each frame onUpdate checks the current row, hides all rows,
 * then shows and positions only the rows in the window, and shows an arrow only when rows lie
 * beyond that end.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGAndroidTexture;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

import java.util.Vector;

public abstract class UIResultListButtonAnimated extends UIScreen
{
	/**
	 * Rows take IDs from here upward, while the arrows use 100 and 101, so any ID at or above this
	 * marks a list row.
	 */
	public static final int START_ITEM_ID = 1000;
	private final int UP_ARROW_ID = 100;
	private final int DOWN_ARROW_ID = 101;
	
	protected Vector<UIResultTableButton> items = new Vector<UIResultTableButton>();
	
	/**
	 * The window is half-open: rows wndStartIndex through wndEndIndex - 1 are visible.
	 */
	private int wndStartIndex = 0;
	private int wndEndIndex = 0;
	
	protected boolean enableSelection = true;
	protected int currentItem = 0;
	protected int elementsOnScreen = 0;
	protected int spacing = 0;

	public UIResultListButtonAnimated() 
	{
		super();
		// Each row occupies one resultScreenbutton height, so that texture must be loaded before
		// this screen is built.
		spacing = ObjectsCache.resultScreenbutton.GetHeight(); 	
		showScrollbars = false;
 		clientAreaHeight = height;
		wndStartIndex = 0;
		currentItem = 0;
		// Rows that fit, by integer division: a height of 600 with spacing 80 gives 7.
		wndEndIndex = clientAreaHeight / spacing;  
		elementsOnScreen = wndEndIndex;
		AddArrows();
	}
	
	public abstract void currentItemSelected(int item);
	public abstract void currentItemChanged(int oldItem, int newItem);
	
	protected  void moveUp()
	{
		int step = 1;
		if (currentItem > 0)
		{
			
			int prevItem = currentItem;
			currentItem -= step;
			// Called only on a step inside the list; the wrap-around branch changes currentItem
			// without it.
			currentItemChanged(prevItem, currentItem);
			// When the selection leaves the top of the window, the window slides up one row,
			// clamped so it never starts below 0.
			if (currentItem < wndStartIndex)
			{
				wndStartIndex -= step;
				wndEndIndex -= step;
				if (wndStartIndex < 0) 
				{	
					wndEndIndex += wndStartIndex * (-1);
					wndStartIndex = 0;
				}
			}
		}
		else
		{
			// Wrap around to the last element in the list
			int numElements=  items.size();
			// Wrap to the last row and end the window there: 10 rows with 7 on screen give window
			// 3..10, while 4 rows give start -3, clamped to 0..7. An empty list leaves currentItem
			// at -1.
			currentItem = numElements - 1;
			wndEndIndex = currentItem + 1;
			wndStartIndex = wndEndIndex - elementsOnScreen;
			if (wndStartIndex < 0)
			{
				wndStartIndex = 0;
				wndEndIndex =  elementsOnScreen;
			}
		}

	}
	
	public void moveDown()
	{
		int step = 1;
		int numElements=  items.size();
		if (currentItem < (numElements - 1))
		{
			int prevItem = currentItem;
			currentItem += step;
			currentItemChanged(prevItem, currentItem);
			// When the selection passes the window's end, the window slides down one row.
			if (currentItem >= wndEndIndex)
			{
				wndStartIndex += step;
				wndEndIndex += step;
			}
		}
		else
		{
			// Past the last row, the selection and window go back to the top.
			wndStartIndex = 0;
			currentItem = 0;
			wndEndIndex =  elementsOnScreen;
		}
	}
	
    /**
     * Draws nothing of its own.
     */
    @Override
	public void draw() 
	{
	}
	

	@Override
	public void onUpdate(float deltaTime) 
	{
		super.onUpdate(deltaTime);
		// A list cleared and refilled with fewer items than the selection wraps to its first row,
		// as moveDown does past the last one.
		if (currentItem >= items.size())
			moveDown();
		ActualizeList();
		UnvisibleAll();
		
		int itemSpacing = spacing;
		// When all rows fit, they are centred in the free space: height 600 and 5 rows of 80 give
		// offset 100. Otherwise the visible window is centred.
		int offset = clientAreaHeight - items.size() * itemSpacing;
		if (offset < 0)
			offset = (clientAreaHeight - (wndEndIndex - wndStartIndex)*itemSpacing)/2;
		else
			offset = offset/2;
		
		// Also bounded by items.size(), because after a wrap clamp wndEndIndex can exceed the row
		// count.
		for (int i=wndStartIndex;i< wndEndIndex && i < items.size();i++)
		{
			int yPosition = positionY + clientAreaY + offset + (i - wndStartIndex) * itemSpacing;
			UIResultTableButton item = items.elementAt(i);
			item.setVisible(true);
			item.setTop(yPosition);
		}
		if (wndStartIndex==0)
			findByID(UP_ARROW_ID).setVisible(false);
		else
			findByID(UP_ARROW_ID).setVisible(true);
		
		if (wndEndIndex >= items.size())
			findByID(DOWN_ARROW_ID).setVisible(false);
		else
			findByID(DOWN_ARROW_ID).setVisible(true);
	}
	/**
	 * Hides all items in the list.
	 */
	protected void UnvisibleAll()
	{
		int nS = items.size();
		for (int i = 0; i < nS; i++)
		{
			items.elementAt(i).setVisible(false);
		}	
	}
	public void setInitPos()
	{
		if (findByID(UP_ARROW_ID) != null)
			findByID(UP_ARROW_ID).setVisible(false);
		if (findByID(DOWN_ARROW_ID) != null)
			findByID(DOWN_ARROW_ID).setVisible(false);
		
		// Sets each row's starting left for the slide-in, staggering rows by a fifth of the screen
		// width (2 * screenWidth / 10). ANIM_FROM_RIGHT starts them right of the screen's middle;
		// ANIM_FROM_LEFT starts them left of x = 0.
		switch (UIResultTableButton.typeOfAnimation)
		{
		case UIResultTableButton.ANIM_FROM_RIGHT:
			int nFirstInitPosX = ApplicationData.screenWidth / 2;
			if (findByID(START_ITEM_ID) != null)
				nFirstInitPosX += ObjectsCache.resultScreenbutton.GetWidth() / 2;

			for (int i =0; i < items.size(); i++)
			{
				if (findByID(i + START_ITEM_ID) != null)
					findByID(i + START_ITEM_ID).setInitLeft(i * 2 * ApplicationData.screenWidth/10 + nFirstInitPosX);
			}
			break;
		case UIResultTableButton.ANIM_FROM_LEFT:
			nFirstInitPosX = 0;
			if (findByID(START_ITEM_ID) != null)
				nFirstInitPosX -=  findByID(START_ITEM_ID).textures[0].GetWidth();
			for (int i =0; i < items.size(); i++)
			{
				if (findByID(i + START_ITEM_ID) != null)
					findByID(i + START_ITEM_ID).setInitLeft(nFirstInitPosX - i * 2 * ApplicationData.screenWidth/10);
			}
			break;
		default:
			break;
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
	public boolean leftSoftButton() {
		return false;
	}

	@Override
	public boolean rightSoftButton() {
		return false;
	}
	public void clearList() 
	{
		items.removeAllElements();
		// IDs come from items.size(), so after clearing they restart at START_ITEM_ID. currentItem
		// is kept; onUpdate wraps it to the first row if the refill is shorter.
		removeButtons(START_ITEM_ID);
	}
	
	public void append(String position, String riderName, String time, String points, CGAndroidTexture imgNormal, int BUTTON_LABEL, boolean blink)
	{
		// IDs match indices only while rows are added solely through append and cleared through
		// clearList.
		int nNewID = items.size() + START_ITEM_ID;
		CGAndroidTexture resultScreenbutton = ObjectsCache.resultScreenbutton;
		int left = 0;
		if (resultScreenbutton != null)
			left = ApplicationData.screenWidth - resultScreenbutton.GetWidth() - resultScreenbutton.GetWidth() / 15;
		UIResultTableButton b = new UIResultTableButton(left, 0, resultScreenbutton, BUTTON_LABEL, nNewID);
		b.setPosition(position);
		b.setRiderName(riderName);
		b.setTime(time);
		b.setPoints(points);
		b.setFontID(0);
		b.setBlink(blink);
		addButton(b);
		
		items.addElement(b);
	}
	public void append(String caption, int value)
	{
		int nNewID = items.size() + START_ITEM_ID;
		// Centred horizontally on the screen.
		int left = ApplicationData.screenWidth / 2 - ObjectsCache.resultScreenbutton.GetWidth() / 2;
		UIResultTableButton b = new UIResultTableButton(left, 0, ObjectsCache.resultScreenbutton, 0, nNewID);
		b.setButtonCaption(caption);
		b.setButtonValue(value);
		addButton(b);
		
		items.addElement(b);
	}
	@Override
	public boolean actionSoftButton(int nID, boolean pressed) 
	{
		boolean b = true;
		if (pressed)
		{
			// A press selects only this button. For a list row it also moves currentItem directly,
			// without calling currentItemChanged.
			UIButton button = findByID(nID);
			unselectAllButtons();
			button.setSelect(true);
			if(nID >= START_ITEM_ID)
		    	currentItem = nID - START_ITEM_ID;
		    
	    }
		else
	    {
	    	// On release only the arrows act; any other ID returns false.
	    	if(nID==UP_ARROW_ID)
	    	{
	    		onUpAction();
	    	}
	    	else if(nID==DOWN_ARROW_ID)
	    	{
	    		onDownAction();
	    	}
	    	else b = false;
	    }
		return b;
	}
	
	public boolean selectUpAction()
	{
		UIButton b = findByID(UP_ARROW_ID);
		if (b!=null)
			b.setSelect(true);
		return true;
	}
	
	public boolean selectDownAction()
	{
		UIButton b = findByID(DOWN_ARROW_ID);
		if (b!=null)
			b.setSelect(true);	
		return true;
	}
	
	@Override
	public boolean onUpAction()
	{
		if (enableSelection)
			moveUp();
		return true;
	}
	
    @Override
	public boolean onDownAction()
    {
		if (enableSelection)
			moveDown();
    	return true;
    }
    
    public boolean onFireAction() 
    {
    	// -1 is the value moveUp leaves when the list is empty.
    	if (enableSelection && currentItem != -1)
    	{
    		currentItemSelected(currentItem);
    	}
    	return true;
    }
    
    public void ActualizeList()
    {
    	// Exactly the current row ends up checked; if currentItem has no matching row, none is
    	// checked.
    	uncheckAllButtons();
    	UIButton b = findByID(currentItem + START_ITEM_ID);
    	if (b!=null)
    		b.setCheck(true);
    }
	protected void AddArrows()
	{
		// Arrow placement uses the platform spacing constant, not the row height that onUpdate
		// uses.
		int itemSpacing = Platform.UI_LIST_ITEMS_SPACING;
		int offset = clientAreaHeight - items.size() * itemSpacing;
		if (offset < 0)
			offset = (clientAreaHeight - (wndEndIndex - wndStartIndex)*itemSpacing)/2;
		else
			offset = offset/2;
		// The up arrow sits half a spacing plus a tenth above the list's top edge; the down arrow
		// sits just below the bottom edge. Both are horizontally centred, and their animations run
		// in opposite directions.
		int nUpArrowY = positionY - itemSpacing / 2 - itemSpacing / 10;
		int nDownArrowY = positionY + height - itemSpacing / 2 + itemSpacing / 10;
		int x = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth() / 2;

		int y = nUpArrowY;
		UIButton upArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp,ObjectsCache.arrowUp_a, UP_ARROW_ID);
		upArrow.setScreen(this);
		((UIAnimatedButtonV)upArrow).setAnimDir(1.0f);
		addButton(upArrow);
		upArrow.setVisible(true);
		
		y = nDownArrowY;
	UIButton downArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown,ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
		downArrow.setScreen(this);
		((UIAnimatedButtonV)downArrow).setAnimDir(-1.0f);
		addButton(downArrow);
		downArrow.setVisible(true);
	}
}
