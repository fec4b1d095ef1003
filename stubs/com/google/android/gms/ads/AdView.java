// Stand-in for the Google Mobile Ads SDK (not served here): an empty banner where no ad ever
// loads. The ad unit id comes from the layout's adUnitId attribute.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final String adUnitId;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adUnitId = attrs.getAttributeValue(null, "adUnitId");
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * Does nothing, unlike the SDK's AdView, which requests a banner and shows it when one
	 * arrives.
	 */
	public void loadAd(AdRequest request) {
	}
}
