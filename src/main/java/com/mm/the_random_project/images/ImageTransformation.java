/*
 * A Glide bitmap transformation that crops an image to a circle. All instances count as equal and
 * write the same bytes into the disk cache key, so Glide can reuse a cached circle crop for any
 * instance.
 */
package com.mm.the_random_project.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a circle.
 */
public class ImageTransformation extends BitmapTransformation {
	/**
	 * These bytes are the only input to the disk cache key, so a circle crop is stored apart from
	 * an uncropped copy of the same image.
	 */
	private static final byte[] ID = "com.mm.the_random_project.images.ImageTransformation".getBytes(StandardCharsets.UTF_8);

	public ImageTransformation(Context context) {
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID);
	}

	@Override
	public boolean equals(Object o) {
		// Equality ignores state because the class has none. This matches the constant cache key
		// and the class-based hash code.
		return o instanceof ImageTransformation;
	}

	@Override
	public int hashCode() {
		return ImageTransformation.class.hashCode();
	}
}
