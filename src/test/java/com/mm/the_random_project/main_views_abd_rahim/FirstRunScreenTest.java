/*
 * Drives the launcher screen's listen, more apps, share, policy and rate controls and checks the
 * intents they start. Both the row and its text are tried for each control. The rate check changes
 * the stored install date to meet the prompt's time rule.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mm.the_random_project.PlayerScreen;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.MusicPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstRunScreenTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh activity.
	 */
	private final new_marib_firest_run_activitysplashy activity =
			Robolectric.buildActivity(new_marib_firest_run_activitysplashy.class).setup().get();

	@After
	public void stopPlayer() {
		MusicPlayer.stopPlayback();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// The next intent the activity started, or null if there was none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherShowsFourOptionsAndPolicyLink() {
		assertEquals("Listen", ((TextView) activity.findViewById(R.id.txt_start_lsitn)).getText().toString());
		assertEquals("More apps", ((TextView) activity.findViewById(R.id.txt_start_mor_app)).getText().toString());
		assertEquals("Share", ((TextView) activity.findViewById(R.id.txt_share_start)).getText().toString());
		assertEquals("Rate", ((TextView) activity.findViewById(R.id.txt_start_rate_app)).getText().toString());
		assertTrue(activity.findViewById(R.id.txt_policy).isShown());
	}

	@Test
	public void listenRowAndTextOpenThePlayerAndFinish() {
		// The row and its label both lead to the player screen without the more-apps extra.
		for (int id : new int[]{R.id.liner_start_listn, R.id.txt_start_lsitn}) {
			Intent started = click(id);
			assertEquals(new_marib_root_and_MainActivity.class.getName(), started.getComponent().getClassName());
			assertFalse(started.hasExtra("show_more_app"));
		}
		// The launcher finishes once it has opened the player.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsOpensThePlayerWhichOpensTheMoreCentersScreen() throws Exception {
		Intent started = null;
		for (int id : new int[]{R.id.liner_start_more_app, R.id.txt_start_mor_app}) {
			started = click(id);
			assertEquals(new_marib_root_and_MainActivity.class.getName(), started.getComponent().getClassName());
			assertTrue(started.getBooleanExtra("show_more_app", false));
		}
		// Starting the player with the extra makes it open the more-apps screen right away.
		new_marib_root_and_MainActivity player = PlayerScreen.start(started).get();
		assertEquals(new_marib_more_centers.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		// without the extra the player stays
		assertNull(shadowOf(PlayerScreen.start(null).get()).getNextStartedActivity());
	}

	@Test
	public void shareOffersAChooserForTheAppNameAndStoreLink() {
		// The row and the label share the same chooser and text.
		for (int id : new int[]{R.id.liner_start_share, R.id.txt_share_start}) {
			Intent chooser = click(id);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("The Random Project  https://play.google.com/store/apps/details?id=com.mm.the_random_project",
					send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void policyLinkOpensThePolicyPage() {
		Intent view = click(R.id.txt_policy);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(activity.getString(R.string.policy_url), view.getDataString());
	}

	@Test
	public void rateAsksOnceBothCriteriaAreMetAndNotAfterYes() {
		// the first tap is the first counted launch: too few, and installed today
		activity.findViewById(R.id.txt_start_rate_app).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.findViewById(R.id.liner_start_rate_app).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Moves the install date back three days, 3 × 24 × 3600 × 1000 = 259,200,000 ms, while the
		// launch count keeps growing with each tap.
		activity.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE).edit()
				.putLong("install_date", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).apply();
		activity.findViewById(R.id.txt_start_rate_app).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The neutral button is cancel. It only shows a toast, so the prompt can come back.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cancel event", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.txt_start_rate_app).performClick();
		// Yes shows a toast and opens the store page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Yes event", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.mm.the_random_project",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// The reset clears the latest dialog, so the null check below only sees a new dialog.
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.txt_start_rate_app).performClick();
		// After yes the prompt never appears again.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
