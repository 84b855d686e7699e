/*
 * The two calls a game panel exposes: update advances state, and render draws a frame.
 */
package com.obrotor.toddlerworld.games;

import android.graphics.Canvas;

public interface IGamePanel 
{
	public void render(Canvas canvas);
	
	public void update();
}
