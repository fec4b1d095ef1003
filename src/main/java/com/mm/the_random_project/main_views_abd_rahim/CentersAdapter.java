/*
 * Shows each AppItem of a list it is given as a row of the grid_profile1_new_marib layout, with
 * the item's title and an image that Glide loads from its URL. onBindViewHolder does the per-row
 * work: it sets the text, calls loadImage, which checks isContextValid first, and attaches one
 * click listener that opens the item's store page. The adapter reads the list in place, so whoever
 * changes the list must then call notifyDataSetChanged.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.mm.the_random_project.R;
import com.mm.the_random_project.util.Utils;

import java.util.ArrayList;

public class CentersAdapter extends RecyclerView.Adapter<CentersAdapter.CentersViewHolder> {

	/**
	 * The caller's list is kept by reference, so getItemCount and each bind see its current
	 * contents.
	 */
	private ArrayList<AppItem> centers;
	private Context context;


	public CentersAdapter(Context context, ArrayList<AppItem> centers) {
		this.centers =centers;
		this.context = context;
	}

	/**
	 * Loads nothing when the context fails isContextValid. Otherwise the logo shows while loading
	 * and on error, the image is sized for a 480 by 480 target, and Glide keeps both source and
	 * resized data in its disk cache. An IllegalArgumentException from the request is swallowed,
	 * and the view keeps whatever it showed before.
	 */
	private void loadImage(ImageView button, String imageUrl) {
		try {
			if (isContextValid(context)) {
				RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
				request.placeholder(R.drawable.logo);
				request.error(R.drawable.logo);
				request.override(480, 480);
				request.diskCacheStrategy(DiskCacheStrategy.ALL);
				request.into(button);
			}
		} catch (IllegalArgumentException ignore) {
		}

	}

	/**
	 * Returns false for null, and from API 17 on for an Activity that is destroyed or finishing.
	 * It returns true for any other context, and for every Activity below API 17, where
	 * isDestroyed does not exist.
	 */
	public static boolean isContextValid(Context context) {
		if (context == null) {
			return false;
		} else if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return !(activity.isDestroyed() || activity.isFinishing());
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public int getItemCount() {
		return centers.size();
	}

	@Override
	public CentersViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
		final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_profile1_new_marib, viewGroup, false);
		CentersViewHolder viewHolder = new CentersViewHolder(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final CentersViewHolder holder, final int position) {
		holder.title.setText(centers.get(position).getTitle());
		loadImage(holder.image, centers.get(position).getImageUrl());

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utils.getClickAnimation(context).setInterpolator(Utils.clickInterpolator);
				v.startAnimation(Utils.getClickAnimation(context));
				// Opens the Play Store app, falling back to the web page
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + centers.get(position).getAppId())));
				} catch (ActivityNotFoundException anfe) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + centers.get(position).getAppId())));
				}
			}
		};

		// The row, the image and the button share one listener, so a tap on any of them does the
		// same thing.
		holder.itemView.setOnClickListener(listener);
		holder.image.setOnClickListener(listener);
		holder.loveButton.setOnClickListener(listener);
	}

	public class CentersViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		ImageView image;
		ImageButton loveButton;

		public CentersViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.txt_app_title);
			image = itemView.findViewById(R.id.aimg_ads_in_row);
			loveButton = itemView.findViewById(R.id.donw_loveCount);

		}
	}

}
