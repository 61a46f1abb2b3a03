/*
 * Season table reached from the career screen, with only a back button that returns to a new
 * CareerScreen.
 */
package calsalio.gui;

import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

class SeasonTableForCareerScreen extends SummarySeasonTableExSZ
{
	public SeasonTableForCareerScreen()
	{
		super( true );
		setSoftButtonImage(ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a, null, null);
	}
	
	@Override
	public boolean leftSoftButton()
	{
		UIScreen.SetCurrentScreen( new CareerScreen() );
		return true;
	}
}
