package com.obrotor;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.obrotor.toddlerworld.games.model.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity
{
	protected AdView adView = null;
	protected String admobId;
	protected String admobInterId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	protected InterstitialAd adInter;
	private boolean interLoaded = false;
	/**
	 * The interstitial starts loading once navClicked is within this many clicks of
	 * interThreshold.
	 */
	private static final int loadDif = 2;
	/**
	 * These counters are static, so they carry across every activity. interNumTotal of 0 means no
	 * interstitial shows until the server settings arrive.
	 */
	private static int interThreshold = 5;
	private static int interNumTotal = 0, interNum = 0;
	protected static int navClicked = 3;
	private static boolean gotAdSettings = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // keep the screen on
		
		if (Main.ShowAds)
		{
			// The flag is static, so settings are fetched at most once per process, not once per
			// screen.
			if (! gotAdSettings) {
				new adSettingsBackgroundTask().execute(); // fetch the ad settings in the background
				gotAdSettings = true;
			}
		
			interLoaded = false; // always reset this to false so the interstitial gets loaded when setupAds is invoked
			
			if (adView != null) {
				setupAds(adView);
			} else {
				setupAds();
			}
		}
	}
	
	protected void setupAds()
	{
		AdView adview = new AdView(this);
		setupAds(adview);
	}
	
	protected void setupAds(AdView adview)
	{
		// This will be common to all activities
		adView = adview;
		admobId = getResources().getString(R.string.admobid);
		// Only a view with no unit id gets the size and admobId. A unit id set elsewhere, such as
		// in a layout, is left alone.
		if (adView.getAdUnitId() == null)
		{
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(admobId);
		}
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		loadInter();
	}
	
	protected void loadInter()
	{
		// load an Interstitial ad unless all Interstitial ads have already been shown
		if ( interNum < interNumTotal)
		{
			adInter = new InterstitialAd(this);
			adInter.setAdUnitId(admobInterId);
			adInter.loadAd(new AdRequest.Builder().build());
			interLoaded = true;
		}
	}
	
	protected void showInter()
	{
		if (Main.ShowAds)
		{
			// Example: threshold 5 and navClicked 3 gives 5 - 3 = 2, which is within loadDif, so
			// loading begins.
			if (! interLoaded && interThreshold - navClicked <= loadDif) { // not loaded and within loadDif clicks from showing, so load now.
				loadInter();
			}
			
			// navClicked is only counted while interstitials remain, and it keeps counting even
			// when no ad has loaded yet. It resets to 0 only when an ad is shown.
			if ( interNum < interNumTotal && navClicked++ >= interThreshold && adInter != null && adInter.isLoaded())
			{
				adInter.show();
				interNum++;
				navClicked = 0;
				interLoaded = false; // reload only once we're within loadDif clicks from showing again
			}
		}
	}
	
	private class adSettingsBackgroundTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
	    protected void onPreExecute() {
			//nothing to do
	    }

		@Override
		protected Boolean doInBackground(String... params)
		{

			final JSONParser jParser = new JSONParser();
		    final String url = "http://ads.example/adadmin/tw.php";
			JSONObject jsonObj;

			try
			{
				jsonObj = jParser.getJSONFromUrl(url);

				if (jsonObj != null)
				{
					// Any parse failure stops at the failing key, so earlier keys may already be
					// applied and later ones keep their defaults.
					navClicked = jsonObj.getInt("t");
					interThreshold = jsonObj.getInt("m");
					interNumTotal = jsonObj.getInt("n");
					Main.notificationDays = jsonObj.getInt("nd");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// nothing to do on this
		}
	}
}
