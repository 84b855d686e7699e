/*
 * Concurrent queue of GameObjects, with helpers that count live (active, not removing) objects,
 * pick the Current one, test touches across all objects and dispose of them; iteration follows
 * insertion order.
 */
package com.obrotor.toddlerworld.games.model;

import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressWarnings("serial")
public class GameObjects extends ConcurrentLinkedQueue<GameObject> {

	public int ActiveCount() {
		int result = 0;
		for(GameObject c: this) {
			if (c.getActive() && !c.getRemoving()) {
				result += 1;
			}
		}
		return result;
	}
	
	public boolean ActiveAny() {
		
		return ActiveCount() > 0;
	}
	
	/**
	 * Flags only the first live object and leaves older Current flags in place; GetCurrent returns
	 * the first flagged object.
	 */
	public GameObject SetCurrent() {
		if (ActiveAny()) {
			for(GameObject c: this) {
				if (c.getActive() && !c.getRemoving()) {
					c.Current = true;
					return c;
				}
			}
		}
		return null;
	}
	
	public GameObject GetCurrent() {
		for(GameObject c: this) {
			if (c.Current) {
				return c;
			}
		}
		return null;
	}

	public Boolean hitTest(int x, int y, int spacing) {
		for(GameObject c: this) {
			if (c.hitTest(x, y, spacing)) {
				return true;
			}
		}
		
		return false;
	}
	
	public void Reset() {
		for(GameObject go: this) {
			go.ClearBitmap();
		}
		System.gc();
		clear();
	}

}
