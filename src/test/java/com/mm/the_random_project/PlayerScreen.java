/*
 * Sets up Robolectric so the player screen can load its bundled tracks, and gives helpers to reach
 * list rows and wait for async player updates. start resets the shared player, registers a
 * duration for every asset under list_files_media and then builds the activity. Registration has
 * to come first because the screen reads durations while it is created.
 */
package com.mm.the_random_project;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.main_views_abd_rahim.new_marib_root_and_MainActivity;
import com.mm.the_random_project.utils.MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * Test helper: gives Robolectric's media shadows the bundled tracks' durations (3, 4 and 5 s), as a
 * device's decoder would, and starts the player screen.
 */
public class PlayerScreen {

	public static ActivityController<new_marib_root_and_MainActivity> start(Intent intent) throws Exception {
		// Static player state survives between tests, so it is released and the index reset before
		// each start.
		MusicPlayer.stopPlayback();
		MusicPlayer.currentIndex = 0;
		// Each data source is keyed by its offset, so every asset gets its own key.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
		String[] names = RuntimeEnvironment.getApplication().getAssets().list("list_files_media");
		for (int i = 0; i < names.length; i++) {
			try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("list_files_media/" + names[i])) {
				DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The i-th asset gets (i + 3) seconds. For example, the third name gets 5000 ms
				// for both the retriever and the player.
				ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, (i + 3) * 1000 + "");
				ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((i + 3) * 1000, 0));
			}
		}
		// setup runs create, start and resume, so the screen is ready when returned.
		return Robolectric.buildActivity(new_marib_root_and_MainActivity.class, intent).setup();
	}

	public static RecyclerView layout(View list) {
		RecyclerView recycler = (RecyclerView) list;
		// An exact 1000 by 2000 pixel size forces a layout pass, so rows exist before the holder
		// lookup.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1000, 2000);
		return recycler;
	}

	public static View row(View list, int position) {
		// Throws a NullPointerException if the position is not laid out inside that area.
		return layout(list).findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Runs the main looper until the condition holds: the player posts its updates from other
	 * threads.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 300 rounds of 10 ms, about three seconds. Each round runs the posted main-thread
		// tasks.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}
}
