package com.obrotor.toddlerworld.games;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop of a surface panel: each frame updates the panel and renders it on the holder's
 * canvas, then sleeps the rest of the frame period.
 */
public class MainThread extends Thread {

	private static final int MAX_FPS = 50;
	private static final int FRAME_PERIOD = 1000 / MAX_FPS;

	private final SurfaceHolder surfaceHolder;
	private final IGamePanel gamePanel;
	private volatile boolean running;

	/**
	 * Frames run so far. The panels do their slower checks on every 25th frame.
	 */
	public volatile long totalFrameCount = 0;

	public MainThread(SurfaceHolder surfaceHolder, IGamePanel gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			long beginTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {
				// A null canvas, when the surface is not ready, still updates the game.
				canvas = surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					gamePanel.update();
					gamePanel.render(canvas);
				}
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			totalFrameCount++;

			long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					// the loop checks running again
				}
			}
		}
	}
}
