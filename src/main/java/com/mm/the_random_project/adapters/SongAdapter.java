/*
 * Shows the shared track list as rows with name, duration, a heart and a set-as control, and
 * passes each tap to an ItemActionListener. A plain tap marks the track in the static MusicPlayer
 * fields and then calls the listener. Taps on the heart or long presses flip the song's favorite
 * flag in place and redraw just that row. The host changes the list itself and calls refresh to
 * redraw every row.
 */
package com.mm.the_random_project.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.R;
import com.mm.the_random_project.main_views_abd_rahim.ItemActionListener;
import com.mm.the_random_project.models.Song;
import com.mm.the_random_project.utils.MusicPlayer;

import java.util.ArrayList;

/**
 * Rows of songs: name, duration, a heart and a set-as control. The playing row is marked.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
	/**
	 * The adapter reads this list at bind and click time, so changes the caller makes show up
	 * after refresh or a notify call.
	 */
	private ArrayList<Song> songs;
	private ItemActionListener listener;

	public SongAdapter(ArrayList<Song> songs, Context context, ItemActionListener listener) {
		this.songs = songs;
		this.listener = listener;
	}

	/**
	 * Rebinds every visible row. Use it after the list's contents or the selected or favorite
	 * flags change outside this adapter.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return songs.size();
	}

	@Override
	public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_song, viewGroup, false);
		return new SongViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SongViewHolder holder, int position) {
		Song song = songs.get(position);
		holder.name.setText(song.getName());
		// The duration is in seconds, so 75 becomes "01:15".
		holder.duration.setText(DateUtils.formatElapsedTime(song.getDuration()));
		holder.favorite.setImageResource(song.getImage());
		// Both branches are needed because holders are recycled: a row reused after a favorite
		// would otherwise keep the red tint.
		if (song.isFavorite())
			holder.favorite.setColorFilter(Color.RED);
		else
			holder.favorite.clearColorFilter();
		// The selected row gets this fixed background color and every other row is set back to
		// transparent, for the same recycling reason.
		holder.itemView.setBackgroundColor(song.isSelected() ? 0x5533B5E5 : Color.TRANSPARENT);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time instead of the bound position, so it stays
				// right after rows move.
				int pos = holder.getAdapterPosition();
				// A tap on the playing row stops it; any other row starts playing.
				if (songs.get(pos).isSelected()) {
					listener.onItemChanged(pos);
					return;
				}
				// The shared current index and song are set before the listener runs, so the
				// listener can read them.
				MusicPlayer.currentIndex = pos;
				MusicPlayer.currentSong = songs.get(pos);
				listener.onItemToggled(pos, true);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press always adds the song, even if it is already a favorite. Returning
				// true consumes the press, so no plain click follows.
				addFavorite(holder.getAdapterPosition());
				return true;
			}
		});
		holder.favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = holder.getAdapterPosition();
				// The listener is told before the flag is cleared, so it still sees the song as a
				// favorite.
				if (songs.get(pos).isFavorite()) {
					listener.onFavoriteRemoved(pos);
					songs.get(pos).setFavorite(false);
					notifyItemChanged(pos);
				} else
					addFavorite(pos);
			}
		});
		holder.setAs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSetAsRequested(holder.getAdapterPosition());
			}
		});
	}

	/**
	 * Shared by long press and heart. The listener runs first, then the flag is set and only this
	 * row is redrawn.
	 */
	private void addFavorite(int pos) {
		listener.onItemLongPressed(pos);
		songs.get(pos).setFavorite(true);
		notifyItemChanged(pos);
	}

	/**
	 * Caches the row's views so that binding never searches the layout again.
	 */
	public class SongViewHolder extends RecyclerView.ViewHolder {
		TextView name, duration, setAs;
		ImageView favorite;

		public SongViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.txt_song_name);
			duration = itemView.findViewById(R.id.txt_song_duration);
			favorite = itemView.findViewById(R.id.img_favorite);
			setAs = itemView.findViewById(R.id.txt_set_as);
		}
	}
}
