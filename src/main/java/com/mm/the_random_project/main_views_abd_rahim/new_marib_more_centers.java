/*
 * Lists every AppItem from Utils.centers in a vertical RecyclerView through CentersAdapter, with a
 * search field in the toolbar that narrows the list by title. filteredCenters is the very list the
 * adapter shows, so each search step clears it, refills it and then calls notifyDataSetChanged. An
 * empty query or closing the search puts all of Utils.centers back. Any other query copies
 * Utils.centers into allCenters and filters from there. The toolbar also shows the app name, and a
 * text view opens the privacy-policy URL.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.R;
import com.mm.the_random_project.util.Utils;

import java.util.ArrayList;

public class new_marib_more_centers extends androidx.appcompat.app.AppCompatActivity {


	RecyclerView centersRecycler;
	CentersAdapter centersAdapter;
	/**
	 * filteredCenters is what the adapter displays. allCenters is only a working copy for
	 * filtering, empty until the first non-empty query.
	 */
	ArrayList<AppItem> allCenters, filteredCenters;


	void setupLayout() {

	}

	/**
	 * Case-sensitive substring match on the title. With an empty allCenters, filteredCenters is
	 * left unchanged. The adapter is told of every result, an empty one included.
	 */
	void filterCenters(String query) {
		if (allCenters.size() > 0) {
			// For example, with titles Alpha and Beta, the query ta keeps only Beta, and the query
			// be keeps nothing, because the match is case-sensitive.
			filteredCenters.clear();
			for (AppItem item : allCenters) {
				if (item.getTitle().contains(query)) {
					filteredCenters.add(item);
				}
			}
			centersAdapter.notifyDataSetChanged();
		}

	}


	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_marib_activity_show_mor_cente);
		setSupportActionBar(findViewById(R.id.toolbar_mor_center));
		final TextView textView = findViewById(R.id.text2);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
				} catch (ActivityNotFoundException anfe) {
					// The chooser itself says when no app can open the link.
					startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))), null));
				}
			}
		});
		getSupportActionBar().setTitle(getString(R.string.app_name));
		filteredCenters = new ArrayList<>();
		// getItems refills the shared list from Utils.centers before returning it.
		filteredCenters.addAll(CenterListHolder.getItems());
		allCenters = new ArrayList<>();
		// The adapter gets this same list instance, so later clears and refills of filteredCenters
		// show up after each notifyDataSetChanged.
		centersAdapter = new CentersAdapter(this, filteredCenters);
		centersRecycler = findViewById(R.id.recycle_more_sections);
		// Changes to the adapter's contents do not resize the RecyclerView itself, and up to 20
		// off-screen rows are kept ready for reuse.
		centersRecycler.setHasFixedSize(true);
		centersRecycler.setItemViewCacheSize(20);
		centersRecycler.setDrawingCacheEnabled(true);
		centersRecycler.setNestedScrollingEnabled(false);
		centersRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
		LinearLayoutManager linear = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		centersRecycler.setLayoutManager(linear);
		centersRecycler.setAdapter(centersAdapter);
		centersAdapter.notifyDataSetChanged();
		setupLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.new_marib_menu_more_centers, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search_in_centers).getActionView();
		// The SearchView takes its searchable settings from this activity's own component.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Restores the full list when the search closes. Returning false lets the
				// SearchView finish its own closing.
				filteredCenters.clear();
				filteredCenters.addAll(Utils.centers);
				centersAdapter.notifyDataSetChanged();
				return false;
			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {

				// Returning false leaves the submit to the SearchView's default handling; the list
				// is already filtered as the user types.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// Clearing the query, whether by deleting text or by closing the field, shows all
				// centers again without filtering.
				if (newText.equals("")) {
					filteredCenters.clear();
					filteredCenters.addAll(Utils.centers);
					centersAdapter.notifyDataSetChanged();
				} else {
					// filterCenters clears filteredCenters and reads allCenters. So the full
					// list is copied into allCenters first, and each query filters all of it.
					allCenters.clear();
					allCenters.addAll(Utils.centers);
					filterCenters(newText);
				}
				// Returning false leaves the SearchView free to show suggestions as it does by
				// default.
				return false;
			}
		});
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
