// Stand-in for the Google Mobile Ads service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a placeholder of one solid colour at its ad size. */
public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;
	private AdListener listener;

	/**
	 * A plain View with a fixed colour, where the SDK's AdView is a ViewGroup holding the fetched
	 * ad.
	 */
	public AdView (Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setAdSize (AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	/** The unit id matters only to a real ad server. */
	public void setAdUnitId (String adUnitId) {
	}

	public void setAdListener (AdListener listener) {
		this.listener = listener;
	}

	public void loadAd (AdRequest request) {
		request.answer(request.fills(getContext()), listener);
	}

	/** Releases the banner: later loads are answered to no one. */
	public void destroy () {
		listener = null;
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
