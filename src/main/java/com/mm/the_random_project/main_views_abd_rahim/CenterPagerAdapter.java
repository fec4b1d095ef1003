/*
 * Supplies pages to a ViewPager from a list of Song items. The page count is the list size, and a
 * page view counts as matching its key object only when the two are the same instance.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.mm.the_random_project.models.Song;

import java.util.List;

class CenterPagerAdapter extends PagerAdapter {
	private List<Song> items;

	public CenterPagerAdapter(List<Song> items, Context context, ItemActionListener listener) {
		this.items = items;

		LayoutInflater inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
