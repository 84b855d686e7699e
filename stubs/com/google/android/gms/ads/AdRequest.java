package com.google.android.gms.ads;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' ad request: it carries nothing, and the views that load one log
 * it under the tag "Ads".
 */
public final class AdRequest {
	static final String TAG = "Ads";

	private AdRequest() {
	}

	static void log(String message) {
		Log.i(TAG, message);
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
