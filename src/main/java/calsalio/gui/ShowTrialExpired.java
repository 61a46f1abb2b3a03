/*
 * Shows a message box saying the trial has ended, with a localized header and text and one OK soft
 * button that opens a NewYesNoDialogScreen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class ShowTrialExpired extends MainTextBox
{
	public ShowTrialExpired()
	{
		// The box keeps the default left margin on both sides of the screen.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_HEADER"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_TEXT"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}
	
	public boolean leftSoftButton() 
	{
       	UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
		return true;        
	}	
}
