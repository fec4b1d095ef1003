/*
 * Mutable record for one track. Identity, icon, name and duration are fixed at construction. The
 * selected and favorite flags are the only state changed later, by the adapter and the player
 * screen.
 */
package com.mm.the_random_project.models;

/**
 * A track of assets/list_files_media. The duration is in seconds; selected marks the playing
 * track and favorite a track kept in the favorites table.
 */
public class Song {
	private int id;
	/**
	 * A drawable resource id. The adapter shows it as the heart icon.
	 */
	private int image;
	private String name;
	private String artist;
	private int duration;
	private boolean selected;
	private boolean favorite;

	/**
	 * selected and favorite start false. The host has to set them after loading favorites.
	 */
	public Song(int id, int image, String name, String artist, int duration) {
		this.id = id;
		this.image = image;
		this.name = name;
		this.artist = artist;
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
