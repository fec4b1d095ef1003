/*
 * Static UI helpers and data: the promoted apps list, a shared overshoot interpolator and one
 * scale animation that is created lazily and reused.
 */
package com.mm.the_random_project.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.mm.the_random_project.main_views_abd_rahim.AppItem;

import java.util.ArrayList;
import java.util.Arrays;

public class Utils {
	/**
	 * Public and mutable. MusicPlayer.interpolator reads this same instance when its class loads.
	 */
	public static Interpolator clickInterpolator = new OvershootInterpolator();

	/**
	 * The promoted apps. Their images are bundled in assets/centers.
	 */
	public static ArrayList<AppItem> centers = new ArrayList<>(Arrays.asList(
			new AppItem("Relaxing Sounds", "file:///android_asset/centers/sounds.png", "com.mm.relaxing_sounds"),
			new AppItem("Kids Songs", "file:///android_asset/centers/songs.png", "com.mm.kids_songs"),
			new AppItem("Classic Ringtones", "file:///android_asset/centers/ringtones.png", "com.mm.classic_ringtones")));

	private static Animation clickAnimation;

	/**
	 * One shared animation, so the interpolator a caller sets on it applies when it starts.
	 */
	public static Animation getClickAnimation(Context context) {
		// Created on the first call only. Every later caller gets the same object, so settings
		// changed on it affect all users.
		if (clickAnimation == null) {
			// Scales from 85% to full size around the view's center, which gives a small pop on
			// tap.
			clickAnimation = new ScaleAnimation(0.85f, 1f, 0.85f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			clickAnimation.setDuration(200);
		}
		return clickAnimation;
	}
}
