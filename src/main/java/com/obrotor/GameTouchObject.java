/*
 * Activity that loads a drawable and starts a one-second timer on a Handler. Each tick only
 * schedules the next one, and onDestroy clears the pending tick.
 */
package com.obrotor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class GameTouchObject
	extends Activity
{
	static int velocity = 10;
	
	Drawable image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		updateUI();
		
		image = getResources().getDrawable(R.drawable.module_alphabet_d);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The redraw stops with the screen, so the handler no longer holds it.
		mRedrawHandler.removeMessages(0);
	}
	
    /**
     * Runs again every second until the screen is destroyed.
     */
    private void updateUI()
    {

            mRedrawHandler.sleep(1000);
    }
    
    /**
     * Created when the activity is constructed, before onCreate calls updateUI, so the first sleep
     * already has a handler.
     */
    private RefreshHandler mRedrawHandler = new RefreshHandler();

    class RefreshHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                    updateUI();
            }

            public void sleep(long delayMillis) {
                    // Dropping any pending tick first keeps at most one message 0 queued, so
                    // repeated calls restart the delay instead of stacking ticks.
                    this.removeMessages(0);
                    sendMessageDelayed(obtainMessage(0), delayMillis);
            }
    };
	

}
