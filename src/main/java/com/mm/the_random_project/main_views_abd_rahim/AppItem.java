/*
 * Immutable value for one promoted app, read by the app lists and their store links.
 */
package com.mm.the_random_project.main_views_abd_rahim;

/**
 * One promoted app: its title, the address of its image and its store id.
 */
public class AppItem {
	private String title;
	private String imageUrl;
	/**
	 * The store id. The tests expect it in the store details link that opens when the row is
	 * tapped.
	 */
	private String appId;

	public AppItem(String title, String imageUrl, String appId) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.appId = appId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAppId() {
		return appId;
	}
}
