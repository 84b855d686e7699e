/*
 * A full-screen word-catch activity. It lays out ObjectTouchMainGamePanel and, when the base class
 * supplies an ad view, the ad aligned to the bottom. It logs an analytics event on create, and it
 * opens and closes the analytics session in onStart and onStop.
 */
package com.obrotor.toddlerworld.games;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obrotor.BaseActivity;
import com.obrotor.Main;
import com.flurry.android.FlurryAgent;

public class ObjectTouchGameActivity 
	extends BaseActivity
{
	private static final String TAG = ObjectTouchGameActivity.class.getSimpleName();
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        // Must precede super.onCreate, since window features cannot be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        FlurryAgent.logEvent("Word Catch");
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 
        // Instantiate GamePanel
        RelativeLayout rl = new RelativeLayout(this);
		rl.addView(new ObjectTouchMainGamePanel(this, adView));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT, 
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// Unlike Color Burst, the ad is added whenever an ad view exists, not by checking
		// Main.ShowAds.
		if(adView != null)
		{
			rl.addView(adView, params);
		}
		setContentView(rl);
		// Makes the volume keys adjust the music stream that the game's sounds use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        Log.d(TAG, "View added");
    }

    @Override
    protected void onDestroy() 
    {
      Log.d(TAG, "Destroying...");
      super.onDestroy();
    }
    
    @Override
    protected void onStart() 
    {
      super.onStart();
      FlurryAgent.onStartSession(this, Main.FlurryAppKey);
    }
    
    @Override
    protected void onStop() 
    {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
}
