/*
 * Turns fling gestures into one of four directions and passes each to the registered
 * FlingListeners. onFling classifies the start and end points and the velocities, then OnFlingFire
 * walks the listener list. Registration and dispatch share one lock, so another thread cannot
 * change the list during a dispatch.
 */
package com.obrotor;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private List<FlingListener> listenerList = new ArrayList<FlingListener>();
	
	public enum DIR
	{
		LEFT,
		UP,
		RIGHT,
		DOWN
	}

	/**
	 * These are in pixels and pixels per second. A fling must travel more than 120 along its axis,
	 * drift at most 250 vertically, and move faster than 200 along its axis.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    @Override
    public boolean onDown(MotionEvent e) {
      return super.onDown(e);
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
    
	synchronized public void addClickListener(FlingListener listener)
	{
		listenerList.add(listener);
	}
	
	synchronized public void removeClickListener(FlingListener listener)
	{
		listenerList.remove(listener);
	}

	synchronized private void OnFlingFire(DIR direction)
	{
		Iterator<FlingListener> i = listenerList.iterator();
	    while(i.hasNext()) {
	      i.next().OnFling(direction);
	    }
	}
	
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
		// Horizontal is tested first. Start x 400, end x 200 and velocityX -900 give 200 > 120 and
		// 900 > 200, so LEFT fires even when there is some vertical movement.
		try 
		{
			// This rejects before any direction check, so UP or DOWN can only fire when vertical
			// travel is above 120 and at most 250.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) return false;


			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                OnFlingFire(DIR.LEFT);
            // left to right swipe
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                OnFlingFire(DIR.RIGHT);
			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                OnFlingFire(DIR.UP);
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                OnFlingFire(DIR.DOWN);
			} else {
				return false;
			}
			
		} catch (Exception e) { return false; }
		
		// Returns true only when a direction fired; null events or any exception fall through to
		// false.
		return true;
    }
}
