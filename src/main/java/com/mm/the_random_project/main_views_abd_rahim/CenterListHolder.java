package com.mm.the_random_project.main_views_abd_rahim;

import com.mm.the_random_project.util.Utils;

import java.util.ArrayList;

public class CenterListHolder {
	/**
	 * One static list shared by every caller. Each getItems call refills it from Utils.centers, and
	 * any reference handed out earlier sees that too.
	 */
	static ArrayList<AppItem> items = new ArrayList<>();

	// Hands out the shared list, emptied first and filled again
	public static ArrayList<AppItem> getItems() {
		items.clear();
		items.addAll(Utils.centers);
		return items;
	}
}
