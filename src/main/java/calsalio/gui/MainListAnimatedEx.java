/*
 * Animated list whose single-argument append gives each item the shared normal and selected menu
 * list item images.
 */
package calsalio.gui;

import calsalio.core.Log;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class MainListAnimatedEx extends MainListAnimated {

	
	@Override
	public void append(String newItem) {
		super.append(newItem, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect,ObjectsCache.menuListItem	, false);
		Log.DEBUG_LOG(16, "Dodano");
	}
	
}
