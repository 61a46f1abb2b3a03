/*
 * Shows a message box describing the trial's limits. It adds a remaining-time line and a
 * remaining-levels line only when each limit is switched on. OK opens team selection at index 0,
 * and Back returns to the main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Platform;

public class ShowTrialLimitationsInfo extends MainTextBox
{
	public ShowTrialLimitationsInfo()
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_HEADER"));
    	String textToShow = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_TEXT");
    	
    	if(ApplicationData.demoTimeLimited)
    	{
    		// demoTimeLeft is divided by 1000 before it is shown; each limit's text is wrapped in
    		// "+" separators.
    		textToShow += ApplicationData.defaultFont.encodeDynamicString("+" + ApplicationData.demoTimeLeft / 1000 + " ");
    		textToShow+=ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_TIME_LIMIT");
    		textToShow += ApplicationData.defaultFont.encodeDynamicString("+");			
    	}
    	if(ApplicationData.demoLevelLimited)
    	{
    		textToShow += ApplicationData.defaultFont.encodeDynamicString("+" + ApplicationData.demoLevelsLeft + " ");
    		textToShow+=ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_LEVEL_LIMIT");
    		textToShow += ApplicationData.defaultFont.encodeDynamicString("+");
    	}
    	
		setText(textToShow);
		// OK is the left soft button and Back the right one, matching leftSoftButton and
		// rightSoftButton below.
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	public boolean leftSoftButton()
	{
		SelectTeam str = new SelectTeam(0);
    	UIScreen.SetCurrentScreen(str);
		return true;        
	}
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		return true;        
	}
}
