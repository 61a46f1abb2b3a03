/*
 * Full-width hint dialog at the platform's default text box position. The hint id set by SetHintID
 * decides where the cancel soft key leads, while the OK soft key only flags the box for closing.
 * Its background is a solid fill with the menu background image stretched over it.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class MainHintTextBox extends UITextBox {

	private int m_nHintID = -1;
	
	/**
	 * The width leaves the default X margin on both sides: on a 320-wide screen with X at 10, the
	 * box is 300 wide.
	 */
	public MainHintTextBox(boolean _scrollable) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, _scrollable);
	}

	public MainHintTextBox(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);
	}

	public MainHintTextBox(boolean _scrollable, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, _scrollable, nextScreen);
	}
	
	public void SetHintID( int nID )
	{
		m_nHintID = nID;
	}
	
	public void drawWindowBackground() {
		Graphic2D.SetColor(-15001317);
		Graphic2D.FillRect(0,0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		if(ObjectsCache.menuBackground != null)
			Graphic2D.DrawImage(ObjectsCache.menuBackground, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	public void drawWindowForeground() {

	}
	
	public boolean rightSoftButton()
	{
		// Acts only if a cancel button exists; hint ids other than the three handled, including
		// the default -1, change nothing yet still return true.
		boolean isOK = ( findByID(ID_BUTTON_CANCEL) != null );
		if ( isOK )
		{
			if ( m_nHintID == HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS )
				UIScreen.SetCurrentScreen( new SelectGameMode() );
			else if ( m_nHintID == HintScreen.ID_HINT_ENTER_QUICK_RACE )
				ApplicationData.goToMainMenu();
			else if ( m_nHintID == HintScreen.ID_HINT_HOTSEAT )
				ApplicationData.goToMainMenu();
		}
		
		return isOK;
	}
	
	public boolean leftSoftButton()
	{
		// Needs both an OK button and a parent screen; closing happens through readyForClose, not
		// through a screen switch here.
		boolean isOK = ( findByID(ID_BUTTON_OK) != null && parentScreen != null );
		if ( isOK )
			this.readyForClose = true;
		
		return isOK;
	}

}
