/*
 * A full-screen activity hosting ColorBurstGamePanel. When ads are enabled, the ad view supplied
 * by BaseActivity is pinned to the bottom. Analytics logs the game on create, and the analytics
 * session opens and closes with onStart and onStop.
 */
package com.obrotor.toddlerworld.games;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obrotor.BaseActivity;
import com.obrotor.Main;
import com.flurry.android.FlurryAgent;

public class ColorBurstActivity 
	extends BaseActivity
{
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        // Window features must be requested before the base class creates any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        FlurryAgent.logEvent("Color Burst");
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        RelativeLayout rl = new RelativeLayout(this);
		// The panel gets adView even when it is not added, because the panel toggles its
		// visibility itself.
		rl.addView(new ColorBurstGamePanel(this, adView));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT, 
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// The ad is attached only when ads are on, aligned to the bottom over the game panel.
		if(Main.ShowAds)
		{
			rl.addView(adView, params);
		}
		
		setContentView(rl);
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
