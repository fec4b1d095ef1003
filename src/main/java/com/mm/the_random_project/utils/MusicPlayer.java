/*
 * Static player state that the screens share: the list being shown, the current position and
 * track, and a single lazily created MediaPlayer. Tests reset it between runs with stopPlayback,
 * because static fields outlive an activity.
 */
package com.mm.the_random_project.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.mm.the_random_project.models.Song;
import com.mm.the_random_project.util.Utils;

import java.util.ArrayList;

/**
 * The player state shared by the screens: the track list, the current track and the one
 * MediaPlayer.
 */
public class MusicPlayer {
	public static ArrayList<Song> songs = new ArrayList<>();
	/**
	 * An index into songs. The adapter sets it together with currentSong.
	 */
	public static int currentIndex;
	public static Song currentSong;
	public static MediaPlayer mediaPlayer;
	/**
	 * Turned off when the remote is_active flag is not true.
	 */
	public static boolean favoritesEnabled = true;
	/**
	 * Where the remote flags of this app are kept in the database.
	 */
	public static String databasePath = "app_settings";
	public static Interpolator interpolator = Utils.clickInterpolator;

	/**
	 * Does nothing if a player already exists, so it can be called repeatedly.
	 */
	public static void initPlayer() {
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
	}

	public static void stopPlayback() {
		if (mediaPlayer != null) {
			// Release frees the native player. Setting the field to null makes the next initPlayer
			// build a new one instead of reusing a released one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static Animation createClickAnimation(Context context) {
		return Utils.getClickAnimation(context);
	}

	/**
	 * True only for a non-null, non-empty id.
	 */
	public static boolean isAdEnabled(String adUnitId) {
		return adUnitId != null && !adUnitId.isEmpty();
	}
}
