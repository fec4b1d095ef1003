// Stand-in for the RateThisApp library (not served here). It keeps the first launch date and the
// launch count in SharedPreferences and, once both criteria are met, asks the user to rate the app
// unless the user has said no before.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
	static final String PREFS = "rate_this_app";
	static final String KEY_INSTALL_DATE = "install_date";
	static final String KEY_LAUNCH_TIMES = "launch_times";
	static final String KEY_OPT_OUT = "opt_out";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static Config config = new Config(7, 10);
	private static Callback callback;

	public static void init(Config config) {
		RateThisApp.config = config;
	}

	public static void setCallback(Callback callback) {
		RateThisApp.callback = callback;
	}

	/**
	 * Counts a launch; the first one also keeps the date.
	 */
	public static void onCreate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains(KEY_INSTALL_DATE))
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.apply();
	}

	public static boolean showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		boolean daysMet = System.currentTimeMillis() - installDate >= config.daysUntilPrompt * DAY_MILLIS;
		boolean launchesMet = prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchesUntilPrompt;
		if (prefs.getBoolean(KEY_OPT_OUT, false) || !daysMet || !launchesMet)
			return false;
		// The title and button texts are fixed English strings here, while the library takes them
		// from its string resources.
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("Do you like this app? Please rate it in the store.")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onYesClicked();
						String id = context.getPackageName();
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
						} catch (ActivityNotFoundException e) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
						}
						prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onNoClicked();
						prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onCancelClicked();
					}
				})
				.show();
		return true;
	}

	public static class Config {
		final int daysUntilPrompt;
		final int launchesUntilPrompt;

		public Config(int daysUntilPrompt, int launchesUntilPrompt) {
			this.daysUntilPrompt = daysUntilPrompt;
			this.launchesUntilPrompt = launchesUntilPrompt;
		}
	}

	public interface Callback {
		void onYesClicked();

		void onNoClicked();

		void onCancelClicked();
	}
}
