/*
 * Turns a second finger landing on one of the listed views into a click on that view, with a short
 * pressed highlight. The activity feeds it touch events, and pause and resume switch it off and
 * on.
 */
package com.obrotor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class TouchButtonHandler {
	private Activity activity ;
	public List<View> views;
	/**
	 * Reused for every hit test, so no rectangle is allocated per event.
	 */
	Rect rect = new Rect();  
	 private  boolean paused = false;

	public TouchButtonHandler(Activity activity, List<View> views){
		this.activity = activity;
		this.views = views;
	}

	public boolean performClick(MotionEvent event) {
		// While paused, no taps become clicks.
		if (paused==false){
			int eventaction = event.getActionMasked();
	        switch(eventaction){
	            // Only ACTION_POINTER_DOWN is handled. Only the finger that just went down is
	            // checked, not fingers already held. The first view containing it is clicked.
	            case MotionEvent.ACTION_POINTER_DOWN: {
	            	int i = event.getActionIndex();
	            	for (View view : views) {
 	            		view.getGlobalVisibleRect(rect);
	            		if (rect.contains((int)event.getX(i), (int)event.getY(i))) {
	            			simulateButtonClick(view,200);
	            			return true;
	            		}
	            		
	            	}
	            }
	        }
		}
        return false;
	}

	public void pause() {
		paused= true;
		
	}
	public void resume() {
		paused= false;
		
	}
	/**
	 * Disabled views are skipped, so buttons switched off by ToggleUIEnabled ignore these taps.
	 * The view is clicked, shown pressed, and released after delay milliseconds (200 from
	 * performClick).
	 */
	private void simulateButtonClick(final View view,final  int delay) {
		if (view.isEnabled()){
			
			activity.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	view.performClick();
		        	view.setPressed(true);
		        	view.invalidate();
		        	view.postDelayed(new Runnable() {
		        		@Override
		        		public void run() {
		        			view.setPressed(false);
		        			view.invalidate();
		        		}
		        	}, delay);
		        }
		    });
			
		}
	}

}
