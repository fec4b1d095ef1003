package com.mm.the_random_project.main_views_abd_rahim;

import android.content.Context;
import android.view.LayoutInflater;

import com.mm.the_random_project.model.PageItem;

import java.util.List;

class CenterPagerAdapter extends b.p.a.a_2 {
	public CenterPagerAdapter(List<PageItem> items, Context context, ItemActionListener listener) {

		LayoutInflater inflater = LayoutInflater.from(context);
	}
}
