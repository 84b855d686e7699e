/*
 * Shows a full-screen white surface where each finger drag leaves a blue line that stays. onCreate
 * prepares the window, logs an analytics event and hands the screen to DrawView, which adds each
 * touch point to one shared Path and asks for a redraw after each change.
 */
package com.obrotor.toddlerworld.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

/**
 * Full-screen drawing game: the finger's strokes are drawn and stay on the screen.
 */
public class DrawActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		FlurryAgent.logEvent("Lets Draw");

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The volume keys then adjust the media stream rather than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(new DrawView(this));
	}

	/**
	 * Holds every stroke in one path: a stroke starts where the finger goes down and follows its
	 * moves.
	 */
	static class DrawView extends View {
		private final Path path = new Path();
		private final Paint paint = new Paint();

		public DrawView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(12);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// moveTo starts a new contour without joining it to the previous stroke.
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			// Up, cancel and extra-pointer events add nothing, so they skip the redraw.
			default:
				return true;
			}
			invalidate();
			// Returning true for ACTION_DOWN claims the gesture, so the following moves arrive
			// here.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}
	}
}
