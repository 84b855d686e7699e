/*
 * A tilt-controlled ball game. The accelerometer feeds acceleration into a shared ball model. A
 * background thread, started when the drawing surface appears, does the rest of the work about
 * every 5 ms: it checks each shape target for a hit by the ball and plays a pop on each hit. It
 * then redraws the white background, the ball and the visible targets, and steps the ball's
 * physics. When the hit count equals the number of targets, a new random set of shapes is laid
 * out. onResume and onPause attach and detach the sensor and vibrator, and surfaceDestroyed stops
 * the thread and waits for it.
 */
package com.obrotor.toddlerworld.games;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.obrotor.R;
import com.obrotor.SFXManager;
import com.obrotor.toddlerworld.games.model.BouncingBallModel;
import com.obrotor.toddlerworld.games.model.Target;
import com.obrotor.toddlerworld.games.model.TargetBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BouncingBallActivity 
	extends Activity 
		implements SurfaceHolder.Callback, SensorListener 
{
	private static final int BALL_RADIUS = 20;
	
	/**
	 * Shared by the sensor callback, the game loop and drawing; its LOCK guards the pixel position
	 * read in doDraw.
	 */
	private final BouncingBallModel ball = new BouncingBallModel(BALL_RADIUS);
	private GameLoop gameLoop;
	private SurfaceHolder holder;
	private Paint backgroundPaint;
	private Paint ballPaint;
	private SensorManager sensorMgr;
    private long lastSensorUpdate = -1;
	private SurfaceView surface;
	Resources res;
	/**
	 * Decoded once in onCreate; createSomeObjects picks one of these seven bitmaps at random for
	 * each target.
	 */
	private ArrayList<Bitmap> shapeImages = new ArrayList<Bitmap>();
	
	Random rnd;
	SFXManager sfxManager;
		
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bouncing_ball);
        
        surface = (SurfaceView)findViewById(R.id.bouncing_ball_surface);
        holder = surface.getHolder();
        surface.getHolder().addCallback(this);
        
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        
        ballPaint = new Paint();
        ballPaint.setColor(Color.BLACK);
        ballPaint.setAntiAlias(true);
        
        res = this.getResources();
        
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_circle));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_square));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_star));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_triangle));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_heart));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_rectangle));
        shapeImages.add(BitmapFactory.decodeResource(res, R.drawable.module_shapes_cross));
        
        rnd = new Random();
        
        final Display display = getWindowManager().getDefaultDisplay();
        // Screen size must be known before createSomeObjects runs below, because it bounds the
        // random target positions.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        
        sfxManager = new SFXManager(this);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        createSomeObjects();
    }
	
	int screenHeight; 
    int screenWidth; 
	
    /**
     * Rebuilds the target list from scratch: MaxTargets targets, each 60x60 with a random shape.
     * Positions use the screen minus the target size, so with a 480-pixel width x falls in 0..419
     * and a target never spills past the right edge. Random.nextInt throws if the screen is no
     * larger than a target.
     */
    private void createSomeObjects() 
    {
    	gameObjects.clear();
    	// Resetting the count makes the loop's "all hit" check apply to the new set only.
    	deadTargets = 0;
    	for (int i=0; i<MaxTargets; i++)
    	{
    		Point p = new Point(rnd.nextInt(screenWidth - TargetWidth), rnd.nextInt(screenHeight - TargetHeight));
    		gameObjects.add(new Target(p, TargetWidth, TargetHeight, shapeImages.get( rnd.nextInt(shapeImages.size()))));
    	}
	}

    @Override 
	protected void onPause() 
    {
		super.onPause();
		ball.setVibrator(null);
		sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		// onResume fetches the manager again, so pause and resume can repeat.
		sensorMgr = null;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		// Zeroing acceleration stops the last tilt reading from pushing the ball while paused.
		ball.setAccel(0, 0);
    }

    @Override 
	protected void onResume() 
    {
		super.onResume();
		
		sensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
		boolean accelSupported = sensorMgr.registerListener(this, 
				SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		
		// When registration reports failure the listener is removed again, and the ball gets no
		// tilt input.
		if (!accelSupported) 
		{
			sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		}
		
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ball.setVibrator(vibrator);
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
	{
		ball.setSize(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// A Thread cannot be restarted, so each new surface gets a fresh loop.
		gameLoop = new GameLoop();
		gameLoop.start();
	}

	private void draw() 
	{
		Canvas c = null;
		try 
		{
			// lockCanvas may return null when the surface is unavailable; the finally block posts
			// only a canvas that was actually locked.
			c = holder.lockCanvas();
			if (c != null) 
			{
				doDraw(c);
			}
		} 
		finally 
		{
			if (c != null) 
			{
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	private void doDraw(Canvas c) 
	{
		final int w = c.getWidth();
	    final int h = c.getHeight();
	    
		c.drawRect(0, 0, w, h, backgroundPaint);

		float x, y;
		// Both coordinates are copied under the lock so x and y come from the same physics step.
		synchronized(ball.LOCK) 
		{
			x = ball.ballPixelX;
			y = ball.ballPixelY;
		}
		
		c.drawCircle(x, y, BALL_RADIUS, ballPaint);
		
		for(TargetBase targetBase : gameObjects)
		{
			if(targetBase.visible)
			{
				targetBase.draw(c);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		try 
		{
			ball.setSize(0, 0);
			gameLoop.safeStop();
			// Wait for the loop to end, so nothing draws on the surface once this returns.
			while (gameLoop.isAlive())
			{
				try
				{
					gameLoop.join();
				}
				catch (InterruptedException e)
				{
					// try again
				}
			}
		} 
		finally 
		{
			gameLoop = null;
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {}

	@Override
	public void onSensorChanged(int sensor, float[] values)
	{
		if (sensor == SensorManager.SENSOR_ACCELEROMETER)
		{
			long curTime = System.currentTimeMillis();
			// Readings are applied at most once per 50 ms, and the first one (-1) is always taken.
			// Readings at 0, 30 and 60 ms: the 0 and 60 ms values are applied and the 30 ms one is
			// dropped.
			if(lastSensorUpdate == -1 || curTime - lastSensorUpdate > 50)
			{
				lastSensorUpdate = curTime;
				ball.setAccel(values[0], values[1]);	
			}
		}
	}
	
	List<TargetBase> gameObjects = new ArrayList<TargetBase>();
	int deadTargets = 0;
	
	/**
	 * Target count and size, used both for layout and for the replace-all check.
	 */
	final int MaxTargets = 12;
	final int TargetWidth = 60;
	final int TargetHeight = 60;

	private class GameLoop extends Thread 
	{
		/**
		 * volatile so that safeStop, called from the UI thread, is seen by the loop thread.
		 */
		private volatile boolean running = true;

		@Override
		public void run() 
		{
			while (running) 
			{
				try 
				{
					// The sleep is interruptible; safeStop's interrupt lands here and the catch
					// ends the loop.
					TimeUnit.MILLISECONDS.sleep(5);
					
					for(TargetBase targetBase : gameObjects)
					{
						// Targets still alive are hit-tested against the ball's centre and radius.
						// Targets no longer alive but still visible are updated each tick instead.
						if(targetBase.alive && targetBase.testHit((int)ball.ballPixelX, (int)ball.ballPixelY, ball.getBallRadius()))
						{
							sfxManager.PlaySound(R.raw.pop, false);
							deadTargets++;
						}
						else if(!targetBase.alive && targetBase.visible)
						{
				    		targetBase.update(screenWidth, screenHeight, ball);
						}
					}
					
					// Once the hit count equals the list size, the whole set is replaced.
					if(deadTargets == gameObjects.size())
					{
						createSomeObjects();
					}
					
					// Drawing comes before the physics step, so the frame shows the position that
					// was just hit-tested.
					draw();
					ball.updatePhysics();
				}
				
				catch (InterruptedException e) 
				{
					running = false;
				}
			}
		}

		public void safeStop() 
		{
			running = false;
			// Interrupting wakes the loop from its sleep at once instead of waiting out the 5 ms.
			interrupt();
		}

		
	}
}
