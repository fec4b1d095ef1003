package com.mm.the_random_project.main_views_abd_rahim;

import java.util.ArrayList;

public class CenterListHolder {
	/**
	 * One static list shared by every caller. Each getItems call empties it, and any reference
	 * handed out earlier sees that clear too.
	 */
	static ArrayList<AppItem> items = new ArrayList<>();

	// Hands out the shared list, emptied first
	public static ArrayList<AppItem> getItems() {
		items.clear();
		return items;
	}
}
