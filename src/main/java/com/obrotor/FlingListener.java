/*
 * Receives the direction of each fling that CustomGestureListener recognizes.
 */
package com.obrotor;

interface FlingListener
{
	public void OnFling(CustomGestureListener.DIR dir);
}
