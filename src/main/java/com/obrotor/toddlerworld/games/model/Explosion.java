package com.obrotor.toddlerworld.games.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * A burst of particles of random bright colours flying out from one point. Each update moves the
 * particles and fades them; a particle that leaves the surface frame dies at once.
 */
public class Explosion {

	private static final float MAX_SPEED = 8f;
	private static final int FADE_PER_UPDATE = 6;
	private static final float PARTICLE_RADIUS = 6f;

	private final float[] x, y, xv, yv;
	private final int[] color, alpha;
	private final Paint paint = new Paint();

	public Explosion(int particles, int x, int y) {
		Random rnd = new Random();
		this.x = new float[particles];
		this.y = new float[particles];
		xv = new float[particles];
		yv = new float[particles];
		color = new int[particles];
		alpha = new int[particles];
		for (int i = 0; i < particles; i++) {
			double angle = rnd.nextDouble() * 2 * Math.PI;
			float speed = 1 + rnd.nextFloat() * (MAX_SPEED - 1);
			this.x[i] = x;
			this.y[i] = y;
			xv[i] = (float) Math.cos(angle) * speed;
			yv[i] = (float) Math.sin(angle) * speed;
			color[i] = Color.HSVToColor(new float[] { rnd.nextInt(360), 1f, 1f });
			alpha[i] = 255;
		}
		paint.setAntiAlias(true);
	}

	/**
	 * The frame is null while the surface has none; the particles then only fade.
	 */
	public void update(Rect frame) {
		for (int i = 0; i < alpha.length; i++) {
			if (alpha[i] > 0) {
				x[i] += xv[i];
				y[i] += yv[i];
				alpha[i] = Math.max(0, alpha[i] - FADE_PER_UPDATE);
				if (frame != null && !frame.contains((int) x[i], (int) y[i])) {
					alpha[i] = 0;
				}
			}
		}
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < alpha.length; i++) {
			if (alpha[i] > 0) {
				paint.setColor(color[i]);
				paint.setAlpha(alpha[i]);
				canvas.drawCircle(x[i], y[i], PARTICLE_RADIUS, paint);
			}
		}
	}

	public boolean isAlive() {
		for (int a : alpha) {
			if (a > 0) {
				return true;
			}
		}
		return false;
	}
}
