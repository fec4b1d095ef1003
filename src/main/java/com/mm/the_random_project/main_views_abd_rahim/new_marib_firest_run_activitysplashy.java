/*
 * Runs the start screen, with four actions and a privacy-policy link. Listen closes this screen
 * and opens new_marib_root_and_MainActivity. More apps does the same but adds the show_more_app
 * extra set to true. Share sends a text/plain message with the app's store link through a chooser,
 * and rate shows the RateThisApp dialog with toasts for its buttons. All actions except more apps
 * play Utils' click animation before acting.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kobakei.ratethisapp.RateThisApp;
import com.mm.the_random_project.R;
import com.mm.the_random_project.util.Utils;

public class new_marib_firest_run_activitysplashy extends androidx.appcompat.app.AppCompatActivity {
	LinearLayout rateLayout, moreAppLayout, shareLayout, listenLayout;
	TextView rateAppButton, moreAppButton, shareButton, listenButton;

	/**
	 * Only on API 21 and up: it lets the window draw over the whole screen, makes the status and
	 * navigation bars transparent and puts the abd_gradient_2 drawable behind the content. On
	 * older versions the window is left as it is.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void applyTransparentWindow(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = activity.getWindow();
			Drawable d = activity.getResources().getDrawable(R.drawable.abd_gradient_2);
			w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			w.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
			w.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
			w.setBackgroundDrawable(d);
		}
	}

	/**
	 * Each tap runs init and onCreate again before showRateDialogIfNeeded. Whether the dialog
	 * appears depends on the library's check against Config(2, 2), so a tap may show nothing.
	 */
	void showRatingDialog() {
		RateThisApp.init(new RateThisApp.Config(2, 2));
		RateThisApp.onCreate(this);
		RateThisApp.showRateDialogIfNeeded(this);
		RateThisApp.setCallback(new RateThisApp.Callback() {
			@Override
			public void onCancelClicked() {
				Toast.makeText(new_marib_firest_run_activitysplashy.this, "Cancel event", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onYesClicked() {
				Toast.makeText(new_marib_firest_run_activitysplashy.this, "Yes event", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNoClicked() {
				Toast.makeText(new_marib_firest_run_activitysplashy.this, "No event", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.omar_kinia_after_splashy);
		rateLayout = findViewById(R.id.liner_start_rate_app);
		rateAppButton = findViewById(R.id.txt_start_rate_app);
		moreAppLayout = findViewById(R.id.liner_start_more_app);
		shareLayout = findViewById(R.id.liner_start_share);
		shareButton = findViewById(R.id.txt_share_start);
		listenButton = findViewById(R.id.txt_start_lsitn);
		listenLayout = findViewById(R.id.liner_start_listn);
		moreAppButton = findViewById(R.id.txt_start_mor_app);
		final TextView textView = findViewById(R.id.txt_policy);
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
		// Called after setContentView, on the window the layout now uses.
		applyTransparentWindow(this);

		// The single variable listener is reassigned for each action. Views that were already
		// wired keep the listener they were given.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this).setInterpolator(Utils.clickInterpolator);
				v.startAnimation(Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this));
				// finish only marks this activity to close, so the startActivity call after it
				// still runs, and this screen does not stay on the back stack.
				finish();
				Intent intent = new Intent(new_marib_firest_run_activitysplashy.this, new_marib_root_and_MainActivity.class);
				startActivity(intent);
			}
		};
		listenLayout.setOnClickListener(listener);
		listenButton.setOnClickListener(listener);

		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this).setInterpolator(Utils.clickInterpolator);
				v.startAnimation(Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this));
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" +
						getApplicationContext().getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "مشاركه عبر"));
			}
		};

		shareLayout.setOnClickListener(listener);
		shareButton.setOnClickListener(listener);
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this).setInterpolator(Utils.clickInterpolator);
				v.startAnimation(Utils.getClickAnimation(new_marib_firest_run_activitysplashy.this));
				showRatingDialog();

			}
		};
		rateAppButton.setOnClickListener(listener);
		rateLayout.setOnClickListener(listener);
		// Unlike the other actions, this one plays no click animation.
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(new_marib_firest_run_activitysplashy.this, new_marib_root_and_MainActivity.class);
				// The extra tells the main activity that it was opened from the more-apps action.
				intent.putExtra("show_more_app", true);
				startActivity(intent);

			}
		};
		moreAppLayout.setOnClickListener(listener);
		moreAppButton.setOnClickListener(listener);

	}


}
