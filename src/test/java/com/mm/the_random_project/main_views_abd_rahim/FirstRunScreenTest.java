package com.mm.the_random_project.main_views_abd_rahim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mm.the_random_project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstRunScreenTest {

	@Test
	public void launcherShowsFourOptionsAndPolicyLink() {
		ActivityController<new_marib_firest_run_activitysplashy> controller =
				Robolectric.buildActivity(new_marib_firest_run_activitysplashy.class).setup();
		new_marib_firest_run_activitysplashy activity = controller.get();
		assertEquals("Listen", ((TextView) activity.findViewById(R.id.txt_start_lsitn)).getText().toString());
		assertEquals("More apps", ((TextView) activity.findViewById(R.id.txt_start_mor_app)).getText().toString());
		assertEquals("Share", ((TextView) activity.findViewById(R.id.txt_share_start)).getText().toString());
		assertEquals("Rate", ((TextView) activity.findViewById(R.id.txt_start_rate_app)).getText().toString());
		assertTrue(activity.findViewById(R.id.txt_policy).isShown());
	}
}
