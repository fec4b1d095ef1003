package com.mm.the_random_project.main_views_abd_rahim;

/**
 * Callbacks that report actions on an item by its int position in a list.
 */
public interface ItemActionListener {

	void onFavoriteRemoved(int pos);

	void onSetAsRequested(int pos);

	void onItemChanged(int pos);

	void onItemToggled(int pos, boolean checked);

	void onItemLongPressed(int pos);
}
