/*
 * Covers favorites from the row controls through to storage, the favorites and all filters, and
 * the set-as flow. Stored state is checked by querying the favorites table, whose values come back
 * as text. The set-as test walks the permission and settings checks before any write happens.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.mm.the_random_project.PlayerScreen;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.FavoriteDatabase;
import com.mm.the_random_project.utils.MusicPlayer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@After
	public void stopPlayer() {
		MusicPlayer.stopPlayback();
	}

	/**
	 * Ids ordered ascending, as a JSON array of strings.
	 */
	private static String stored(new_marib_root_and_MainActivity activity) {
		FavoriteDatabase db = new FavoriteDatabase(activity);
		return db.query("select id from " + db.tableName + " order by id", "test");
	}

	@Test
	public void longPressOrHeartAddsAFavoriteAndTheHeartOfAFavoriteRemovesIt() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		// A long press on row 1 adds it and shows a SweetAlertDialog.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 1).performLongClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		// The heart on a row that is not a favorite adds it as well.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).findViewById(R.id.img_favorite).performClick();
		assertEquals("[{\"id\":\"1\"},{\"id\":\"2\"}]", stored(activity));
		assertTrue(MusicPlayer.songs.get(1).isFavorite());

		// The heart on a favorite removes both the stored row and the flag.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 1).findViewById(R.id.img_favorite).performClick();
		assertEquals("[{\"id\":\"2\"}]", stored(activity));
		assertFalse(MusicPlayer.songs.get(1).isFavorite());
	}

	@Test
	public void favoritesButtonShowsOnlyFavoritesOrAnAlertAndAllShowsEveryTrack() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		// With no favorites an alert appears and the list keeps all three tracks.
		activity.findViewById(R.id.btn_fav_data).performClick();
		assertEquals(activity.getString(R.string.no_favorite), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		assertEquals(3, MusicPlayer.songs.size());

		PlayerScreen.row(activity.findViewById(R.id.tracks), 2).performLongClick();
		activity.findViewById(R.id.btn_fav_data).performClick();
		// The shared list is replaced by just the favorites. Row 2 was the third track.
		assertEquals(1, MusicPlayer.songs.size());
		assertEquals("03 Night.mp3", MusicPlayer.songs.get(0).getName());
		// A long press on a row that is already a favorite keeps it a favorite.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 0).performLongClick();

		// All reloads the three tracks, and only the third is still flagged.
		activity.findViewById(R.id.btn_all_data).performClick();
		assertEquals(3, MusicPlayer.songs.size());
		assertFalse(MusicPlayer.songs.get(0).isFavorite());
		assertFalse(MusicPlayer.songs.get(1).isFavorite());
		assertTrue(MusicPlayer.songs.get(2).isFavorite());
	}

	@Test
	public void favoritesSurviveANewStartOfTheScreen() throws Exception {
		ActivityController<new_marib_root_and_MainActivity> first = PlayerScreen.start(null);
		PlayerScreen.row(first.get().findViewById(R.id.tracks), 0).performLongClick();
		// The first screen is torn down fully. The second start can only learn the favorite from
		// the database.
		first.pause().stop().destroy();
		PlayerScreen.start(null);
		assertTrue(MusicPlayer.songs.get(0).isFavorite());
		assertFalse(MusicPlayer.songs.get(1).isFavorite());
	}

	@Test
	public void storedRowsComeBackAsJsonAndAPositionPastTheEndEndsTheList() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		FavoriteDatabase db = new FavoriteDatabase(activity);
		assertEquals("[]", db.query("select * from " + db.tableName, "test"));
		ContentValues values = new ContentValues();
		values.put("id", 4);
		// song_name is stored as a number but read back as "2", because query returns every value
		// as a string.
		values.put("song_name", 2);
		db.insert(values, db.tableName);
		assertEquals("[{\"id\":\"4\",\"song_name\":\"2\"}]", db.query("select * from " + db.tableName, "test"));

		// Positions 1, 9 and 2 are given. Loading stops at 9, which is past the three tracks, so
		// only position 1, the second track, is loaded.
		activity.loadFavoritesFromJson(new JSONArray("[{\"song_name\":1},{\"song_name\":9},{\"song_name\":2}]"), true);
		assertEquals(1, MusicPlayer.songs.size());
		assertEquals("02 Evening.mp3", MusicPlayer.songs.get(0).getName());
	}

	@Test
	public void setAsAsksForStorageAndSettingsThenSetsRingtoneNotificationAndAlarm() throws Exception {
		new_marib_root_and_MainActivity activity = PlayerScreen.start(null).get();
		// Set-as on the second track opens the bottom dialog with the four targets.
		PlayerScreen.row(activity.findViewById(R.id.tracks), 1).findViewById(R.id.txt_set_as).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BottomDialog);

		dialog.findViewById(R.id.btn_set_call).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.allow_app), shadowOf(ask).getTitle().toString());
		// Confirming the explanation requests the storage permission.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
		// With storage granted but the write-settings app op denied, the button opens the system
		// screen for that permission.
		shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
		dialog.findViewById(R.id.btn_set_call).performClick();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
		String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
		int[] buttons = {R.id.btn_set_call, R.id.btn_set_notify, R.id.btn_set_clock};
		// Each target inserts one media row with its own flag and points its system setting at a
		// media content address.
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(buttons[i]).performClick();
			ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(i).getContentValues();
			assertEquals("02 Evening.mp3", inserted.getAsString(MediaStore.MediaColumns.TITLE));
			assertEquals("The Random Project", inserted.getAsString(MediaStore.Audio.Media.ARTIST));
			assertTrue(inserted.getAsBoolean(new String[]{MediaStore.Audio.Media.IS_RINGTONE,
					MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM}[i]));
			assertTrue(Settings.System.getString(activity.getContentResolver(), settings[i]).startsWith("content://media/"));
		}
		assertEquals(activity.getString(R.string.successful), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

		// The set-all button closes the dialog.
		dialog.findViewById(R.id.btn_set_all).performClick();
		assertFalse(dialog.isShowing());

		// a copy that cannot be written registers and sets nothing
		String ringtone = Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE);
		// A directory is made where the first track's copy would go, so the copy cannot be written
		// there.
		new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/01 Morning.mp3").mkdirs();
		PlayerScreen.row(activity.findViewById(R.id.tracks), 0).findViewById(R.id.txt_set_as).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_call).performClick();
		// Still only the three earlier inserts: nothing new was registered.
		assertEquals(3, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		assertEquals(ringtone, Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}
}
