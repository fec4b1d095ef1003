/*
 * Robolectric tests that drive the player activity returned by PlayerScreen.start through its own
 * views, then check both what the screen shows and the static state in MusicPlayer (mediaPlayer,
 * currentIndex, currentSong, songs, favoritesEnabled). Most tests tap a track row first, then act
 * through clicks, synthetic touch events, the seek bar's listener, the telephony call state or the
 * back key. Changes that land later are polled with PlayerScreen.waitFor, and queued main-thread
 * work is run by idling the main looper. MusicPlayer's fields and the FirebaseDatabase tree are
 * static and outlive each test, so the @After step has to reset them or state would carry into the
 * next test.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.mm.the_random_project.PlayerScreen;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.MusicPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

	@After
	public void stopPlayer() {
		MusicPlayer.stopPlayback();
		// Writing null removes the whole subtree under databasePath, including the is_active flag
		// that the ads test writes.
		FirebaseDatabase.getInstance().getReference().child(MusicPlayer.databasePath).setValue(null);
		// The ads test turns this off through the remote flag, so it is set back to true here.
		MusicPlayer.favoritesEnabled = true;
	}

	/**
	 * Throws if the id is missing from the view or is not a TextView.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Compares icons by the resource id that Robolectric records for the drawable, not by the
	 * pixels.
	 */
	private static int image(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheBundledTracksWithTheirDurationsInBothLists() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		RecyclerView tracks = activity.findViewById(R.id.tracks);
		assertEquals(3, tracks.getAdapter().getItemCount());
		// Both lists hold the same adapter instance, so they always show the same tracks.
		assertSame(tracks.getAdapter(), ((RecyclerView) activity.findViewById(R.id.recycl_horizontal)).getAdapter());
		View row = PlayerScreen.row(tracks, 1);
		assertEquals("02 Evening.mp3", text(row, R.id.txt_song_name));
		assertEquals("00:04", text(row, R.id.txt_song_duration));
	}

	@Test
	public void tappingATrackPlaysItAndTappingItAgainStopsIt() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 1).performClick();
		// The row reads "02 Evening.mp3", but the track label expects " Evening" with a leading
		// space. It is polled because the label is not checked to be set at once.
		assertTrue(PlayerScreen.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.txt_track_name).equals(" Evening")));
		assertEquals(1, MusicPlayer.currentIndex);
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());
		assertEquals("00:04", text(activity.getWindow().getDecorView(), R.id.duration));
		assertEquals(R.drawable.eq_on, image(activity.getWindow().getDecorView(), R.id.waf_thift));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pane_anchor).getVisibility());
		assertTrue(MusicPlayer.songs.get(1).isSelected());

		// A second tap on the playing row stops playback instead of restarting it.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 1).performClick();
		assertNull(MusicPlayer.mediaPlayer);
		assertFalse(MusicPlayer.songs.get(1).isSelected());
		assertEquals(R.drawable.eq_pause, image(activity.getWindow().getDecorView(), R.id.waf_thift));
	}

	@Test
	public void playPauseButtonPausesAndPlaysAgain() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 0).performClick();
		activity.findViewById(R.id.stop_all).performClick();
		assertFalse(MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(R.drawable.abd_rahim_pig_play, image(activity.getWindow().getDecorView(), R.id.stop_all));
		// Seeking while paused and then idling the looper lets the next check show whether play
		// resumes at 2000 ms or starts again at 0.
		MusicPlayer.mediaPlayer.seekTo(2000);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.stop_all).performClick();
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());
		// 2000 still holds after the second tap, so the button resumed the track and did not
		// reload it.
		assertEquals(2000, MusicPlayer.mediaPlayer.getCurrentPosition());
		assertEquals(R.drawable.new_marib_big_paus, image(activity.getWindow().getDecorView(), R.id.stop_all));
	}

	@Test
	public void nextPreviousAndTheEndOfATrackWrapAround() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).performClick();
		// With three tracks the index wraps: next from 2 gives 0, previous from 0 gives 2, then
		// previous gives 1.
		activity.findViewById(R.id.next_main).performClick();
		assertEquals(0, MusicPlayer.currentIndex);
		assertTrue(MusicPlayer.songs.get(0).isSelected());
		activity.findViewById(R.id.previous_main).performClick();
		assertEquals(2, MusicPlayer.currentIndex);
		activity.findViewById(R.id.previous_main).performClick();
		assertEquals(1, MusicPlayer.currentIndex);
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());

		// Fires the end-of-track callback as if track 1 had finished. Playback moves on to 2, then
		// wraps to 0 on the next call.
		shadowOf(MusicPlayer.mediaPlayer).invokeCompletionListener();
		assertEquals(2, MusicPlayer.currentIndex);
		shadowOf(MusicPlayer.mediaPlayer).invokeCompletionListener();
		assertEquals(0, MusicPlayer.currentIndex);
		assertSame(MusicPlayer.songs.get(0), MusicPlayer.currentSong);
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());
	}

	@Test
	public void draggingTheSeekBarSeeksAndTheTimeLabelsFollow() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).performClick();
		SeekBar seekBar = activity.findViewById(R.id.progress);
		// For track index 2 the bar's maximum is 5, so progress counts whole seconds.
		assertTrue(PlayerScreen.waitFor(() -> seekBar.getMax() == 5));
		// Calls the listener directly with fromUser true, as if the user dragged the bar. Progress
		// 3 should seek to 3 × 1000 = 3000 ms and show "00:03".
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3000, MusicPlayer.mediaPlayer.getCurrentPosition());
		assertTrue(PlayerScreen.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.time).equals("00:03")));
		assertEquals(3, seekBar.getProgress());
	}

	@Test
	public void aPlayerReleasedUnderTheProgressThreadPlaysAgainOnTheMainThread() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).performClick();
		SeekBar seekBar = activity.findViewById(R.id.progress);
		assertTrue(PlayerScreen.waitFor(() -> seekBar.getMax() == 5));
		// a device's player throws once released, as stopPlayback does before it clears the field
		MediaPlayer released = MusicPlayer.mediaPlayer;
		// In EMULATE mode the shadow player rejects calls on a released player, as the comment
		// above describes.
		shadowOf(released).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		released.release();
		// Gives the background progress updater time to run against the released player.
		Thread.sleep(1500);
		// The field still holds the released player after the wait, so the progress thread did not
		// replace it itself.
		assertSame(released, MusicPlayer.mediaPlayer);
		assertTrue(PlayerScreen.waitFor(() -> MusicPlayer.mediaPlayer != released && MusicPlayer.mediaPlayer.isPlaying()));
	}

	private static void touch(View view, int action) {
		// Down time and event time are both now; the point is (0, 0) with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	@Test
	public void holdingForwardSeeksAheadAndHoldingRewindSeeksBack() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).performClick();
		// Pausing stops the position from moving by itself, so only the seek steps change it from
		// 2000.
		MusicPlayer.mediaPlayer.pause();
		MusicPlayer.mediaPlayer.seekTo(2000);
		for (int id : new int[]{R.id.forward_main, R.id.forward_main, R.id.rewind_main}) {
			// one tick of the hold, whose step starts again at 50 ms
			View button = activity.findViewById(id);
			touch(button, MotionEvent.ACTION_DOWN);
			button.clearAnimation();
			shadowOf(Looper.getMainLooper()).idle();
			touch(button, MotionEvent.ACTION_UP);
			// Runs delayed tasks that fall due within 100 ms after the release.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(50, activity.seekStep);
		}
		// Two forward ticks and one rewind tick of 50 ms each: 2000 + 50 + 50 − 50 = 2050.
		assertEquals(2050, MusicPlayer.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void ringingOrOffHookStopsPlayback() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		for (int state : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
			PlayerScreen.row(activity.findViewById(R.id.tracks), 0).performClick();
			assertTrue(MusicPlayer.mediaPlayer.isPlaying());
			// The shadow telephony manager tells the registered listeners of the new state.
			// Playback has to be torn down before this call returns.
			shadowOf(telephony).setCallState(state);
			assertNull(MusicPlayer.mediaPlayer);
			// Going back to idle lets the next pass start playback again from a quiet line.
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		}
	}

	@Test
	public void backStopsPlaybackAndClosesTheApp() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 0).performClick();
		activity.onBackPressed();
		assertNull(MusicPlayer.mediaPlayer);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adsGoThroughTheStandInAndTheRemoteFlagTurnsFavoritesOff() throws Exception {
		// The in-memory database hands a value listener only the value present when the listener
		// is added. So the flag must be written before the activity starts, or it would never be
		// seen.
		FirebaseDatabase.getInstance().getReference().child(MusicPlayer.databasePath).child("demo_user")
				.child("is_active").setValue(false);
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		assertFalse(MusicPlayer.favoritesEnabled);
		// The interstitial's ad unit id must come from the ful_music string resource.
		assertEquals(activity.getString(R.string.ful_music), activity.interstitialAd.getAdUnitId());
		// next asks for an interstitial; the stand-in has none, so the track just plays
		activity.findViewById(R.id.next_main).performClick();
		// InterstitialAd here fails its load at once and never reports itself loaded, so the next
		// track has to start without any ad.
		assertTrue(PlayerScreen.waitFor(() -> MusicPlayer.mediaPlayer.isPlaying()));
	}
}
