package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial: loaded once loadAd ran, and show only logs
 * "interstitial shown" under the tag "Ads", since no ad server is reached.
 */
public final class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		AdRequest.log("interstitial " + adUnitId);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		AdRequest.log("interstitial shown");
	}
}
