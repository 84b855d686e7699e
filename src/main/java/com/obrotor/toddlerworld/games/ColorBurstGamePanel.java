/*
 * A touch-driven burst panel. Each touch-down adds an explosion at the finger, plays one of four
 * random sounds and vibrates for 30 ms; only the four newest explosions are kept. A MainThread,
 * created with the surface, calls update and render through IGamePanel. update advances live
 * explosions within the surface frame and, every 25th frame, shows or hides the ad depending on
 * the time since the last touch.
 */
package com.obrotor.toddlerworld.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obrotor.Main;
import com.obrotor.R;
import com.obrotor.SFXManager;
import com.obrotor.toddlerworld.games.model.Explosion;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ColorBurstGamePanel 
		extends SurfaceView 
	implements SurfaceHolder.Callback, IGamePanel 
{
	private static final String TAG = ColorBurstGamePanel.class.getSimpleName();

	private String avgFps; // to hold the average fps to display

	private MainThread thread;
	
	private static final int EXPLOSION_SIZE = 110;
	
	private Explosion explosion;
	
	/**
	 * A concurrent queue, because the UI thread adds explosions while the loop thread iterates;
	 * its iterators never throw ConcurrentModificationException.
	 */
	volatile ConcurrentLinkedQueue<Explosion> Explosions = new ConcurrentLinkedQueue<Explosion>();
	int[] sfxs = new int[]{R.raw.explosion1, R.raw.explosion2, R.raw.explosion3, R.raw.explosion4};
	
	Context context;
	private AdView adView;
	SFXManager sfxManager;
	Vibrator vibrator;
	/**
	 * Written on every touch by the UI thread and read by update on the loop thread to time the
	 * ad.
	 */
	long LastTouchTime = 0;
	
	Random rnd;
	
	public ColorBurstGamePanel(Context context, AdView adView) 
	{
		super(context);
		this.adView = adView;
		
		// adding the callback (ourselves) to the surface holder to intercept events
		getHolder().addCallback(this);
		
		this.context = context;

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
		
		sfxManager = new SFXManager(context);
		rnd = new Random();
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void setAvgFps(String avgFps) 
	{
		this.avgFps = avgFps;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// A fresh thread is created on every surface creation and stopped in surfaceDestroyed.
		thread = new MainThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		Log.d(TAG, "Surface is being destroyed");
		
		// tell the thread to shut down and wait for it to finish
		// this is a clean shutdown
		boolean retry = true;
		// join can be interrupted, so it repeats until the thread has really ended.
		while (retry) 
		{
			try 
			{
				thread.setRunning(false);
				thread.join();
				retry = false;
			} 
			catch (InterruptedException e) 
			{
				// try again and again
			}
		}
		
		Log.d(TAG, "Thread was shut down cleanly");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		LastTouchTime = System.currentTimeMillis();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The queue is FIFO, so with four bursts present the oldest is dropped before the
			// fifth is added.
			if(Explosions.size() >= 4)
			{
				Explosions.remove();
			}
			
			explosion = new Explosion(EXPLOSION_SIZE, (int)event.getX(), (int)event.getY());
			Explosions.add(explosion);
			
			int sound = sfxs[rnd.nextInt(sfxs.length)];
			sfxManager.PlaySound(sound, false);
			vibrator.vibrate(30);
		}
		
		return true;
	}
	
	@Override
	public void render(Canvas canvas)
	{
		if (canvas != null) 
		{
			canvas.drawColor(Color.BLACK);
			
			for(Explosion exp : Explosions)
			{
				if(exp != null)
				{
					exp.draw(canvas);
				}
			}
		}
	}

	@Override
	public void update()
	{
		for(Explosion exp : Explosions)
		{
			if(exp != null && exp.isAlive())
			{
				exp.update(getHolder().getSurfaceFrame());
			}
		}
		
		// Ad visibility is checked once every 25 frames, counted by MainThread, rather than on
		// every frame.
		if(Main.ShowAds && thread.totalFrameCount % 25 == 0)
		{
			// show the ad after 2 seconds without touches, hide it again while touching
			if(System.currentTimeMillis() - LastTouchTime > 2000 && adView != null)
			{
				// View changes must run on the UI thread; checking the current state first avoids
				// posting a change that would do nothing.
				if(adView.getVisibility() == View.GONE)
				{
					((Activity)context).runOnUiThread(new Runnable() {
						public void run()
						{
							adView.setVisibility(View.VISIBLE);
						}
					});
				}
			}
			else
			{
				if(adView.getVisibility() == View.VISIBLE)
				{
					((Activity)context).runOnUiThread(new Runnable() {
						public void run()
						{
							adView.setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}

	/**
	 * Draws the given FPS text in white, 50 pixels from the right edge at y = 20.
	 */
	private void displayFps(Canvas canvas, String avgFps) 
	{
		if (canvas != null && avgFps != null) 
		{
			Paint paint = new Paint();
			paint.setARGB(255, 255, 255, 255);
			canvas.drawText(avgFps, this.getWidth() - 50, 20, paint);
		}
	}
}
