/*
 * Shows each AppItem of a list it is given as a top_sections_abd_rahim cell: the item's title, and
 * an ImageButton filled by Glide from the item's image URL. Each bind sets the text, loads the
 * image through loadImage and attaches a single listener that opens the item's store page. The
 * adapter reads the list in place, so changes to it reach the screen only after
 * notifyDataSetChanged.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.mm.the_random_project.R;
import com.mm.the_random_project.images.ImageTransformation;
import com.mm.the_random_project.util.Utils;

import java.util.ArrayList;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.SectionViewHolder> {
	/**
	 * The caller's list is kept by reference; each bind and getItemCount read it as it is at that
	 * moment.
	 */
	private ArrayList<AppItem> centers;
 	private Context context;

	public SectionsAdapter(Context context, ArrayList<AppItem> centers) {
		this.centers =centers;
		this.context = context;
	}

	/**
	 * Does nothing when the context fails isContextValid. Otherwise it shows the logo while
	 * loading and on failure, and sizes for a 480 by 480 target before applying
	 * ImageTransformation. Both source and transformed data are kept in the disk cache. An
	 * IllegalArgumentException from the request is swallowed and the button is left unchanged.
	 */
	private void loadImage(ImageButton button, String imageUrl) {
		try {
			if (isContextValid(context)) {
				RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
				request.placeholder(R.drawable.logo);
				request.error(R.drawable.logo);
 				request.override(480, 480);
 				request.transform(new ImageTransformation(context));
 				request.diskCacheStrategy(DiskCacheStrategy.ALL);
				request.into(button);
			}
		} catch (IllegalArgumentException ignore) {
		}

	}

	/**
	 * Returns false for a null context and, on API 17 and up, for an Activity that is destroyed or
	 * finishing. Any other context, and any Activity below API 17, counts as valid.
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
	public SectionViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
		final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_sections_abd_rahim, viewGroup, false);
		SectionViewHolder viewHolder = new SectionViewHolder(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final SectionViewHolder holder, final int position) {
		holder.title.setText(centers.get(position).getTitle());
		loadImage(holder.sectionButton, centers.get(position).getImageUrl());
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
		// The cell, its image button and its title all get the same listener, so a tap on any of
		// them opens the store page.
		holder.itemView.setOnClickListener(listener);
		holder.sectionButton.setOnClickListener(listener);
		holder.title.setOnClickListener(listener);

	}

	public class SectionViewHolder extends RecyclerView.ViewHolder {
		ImageButton sectionButton;
		TextView title;


		public SectionViewHolder(View itemView) {
			super(itemView);
			sectionButton = itemView.findViewById(R.id.imageButton_section);
			title = itemView.findViewById(R.id.txt_coment_categories);
		}
	}

}
