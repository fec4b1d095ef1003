/*
 * Covers the promoted apps: their list screen, searching it, the strip on the player screen, and
 * the rate, share, our-apps and about buttons. Each check clicks a view and then reads the next
 * intent started or the latest dialog through Robolectric shadows.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.PlayerScreen;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.MusicPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CentersTest {

	@After
	public void stopPlayer() {
		// Releases the static player so the next test starts without it.
		MusicPlayer.stopPlayback();
	}

	private static String title(RecyclerView list, int position) {
		return ((TextView) PlayerScreen.row(list, position).findViewById(R.id.txt_app_title)).getText().toString();
	}

	/**
	 * Sets the text without submitting, then lays out the list and counts the rows that are
	 * actually attached.
	 */
	private static int shownRows(RecyclerView list, SearchView search, String query) {
		search.setQuery(query, false);
		return PlayerScreen.layout(list).getChildCount();
	}

	@Test
	public void moreCentersListsTheAppsAndOpensTheirStorePages() {
		new_marib_more_centers activity = Robolectric.buildActivity(new_marib_more_centers.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.recycle_more_sections);
		// Three entries, matching the list of promoted apps.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("Kids Songs", title(list, 1));
		PlayerScreen.row(list, 1).performClick();
		// Tapping the second row opens the store details page for its app id.
		assertEquals("market://details?id=com.mm.kids_songs", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.text2).performClick();
		assertEquals(activity.getString(R.string.policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void searchFiltersTheFullListByTitleAndAnEmptyQueryOrClosingShowsAll() {
		new_marib_more_centers activity = Robolectric.buildActivity(new_marib_more_centers.class).setup().get();
		// Runs pending main-thread work so the toolbar menu and its search view exist.
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar toolbar = activity.findViewById(R.id.toolbar_mor_center);
		SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_in_centers).getActionView();
		RecyclerView list = activity.findViewById(R.id.recycle_more_sections);

		assertEquals(1, shownRows(list, search, "Songs"));
		assertEquals("Kids Songs", title(list, 0));
		// each query filters the full list, not the last results
		assertEquals(1, shownRows(list, search, "Ring"));
		assertEquals("Classic Ringtones", title(list, 0));
		assertEquals(0, shownRows(list, search, "Nothing"));
		// Matching is case-sensitive: "songs" finds nothing, while "Songs" finds one row.
		assertEquals(0, shownRows(list, search, "songs"));
		assertEquals(3, shownRows(list, search, ""));
		shownRows(list, search, "Kids");
		// Closing the search view with a filter still applied brings every row back.
		search.setIconified(true);
		assertEquals(3, shownRows(list, search, ""));
	}

	@Test
	public void playerStripShowsThePromotedAppsAndTheLinkOpensMoreCenters() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		// The third strip item is the third promoted app.
		View item = PlayerScreen.row(activity.findViewById(R.id.recycl_ceatgoriz), 2);
		assertEquals("Classic Ringtones", ((TextView) item.findViewById(R.id.txt_coment_categories)).getText().toString());
		item.findViewById(R.id.imageButton_section).performClick();
		assertEquals("market://details?id=com.mm.classic_ringtones", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.txtMore_centers).performClick();
		assertEquals(new_marib_more_centers.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playerRateShareOurAppsAndMoreData() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		activity.findViewById(R.id.imageView2).performClick();
		assertEquals("market://details?id=com.mm.the_random_project", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.imageView33).performClick();
		// Sharing starts a chooser, and the send intent is inside its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("The Random Project  https://play.google.com/store/apps/details?id=com.mm.the_random_project",
				send.getStringExtra(Intent.EXTRA_TEXT));
		activity.findViewById(R.id.btn_our_apps).performClick();
		assertEquals("market://developer?id=MM+Apps", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btn_more_data).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.abpoutapp), shadowOf(about).getTitle().toString());
		assertEquals("The Random Project", shadowOf(about).getMessage().toString());
	}
}
