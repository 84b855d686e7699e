/*
 * Holds a speed per axis that is set only in the constructor, plus a direction sign per axis that
 * callers set or flip. Both directions start at +1.
 */
package com.obrotor.toddlerworld.games.model;

/**
 * Speed of a GameObject on each axis, with a direction of +1 or -1 for each.
 */
public class Speed {

	private float xv;
	private float yv;
	private int xDirection = 1;
	private int yDirection = 1;

	public Speed(float xv, float yv) {
		this.xv = xv;
		this.yv = yv;
	}

	public float getXv() {
		return xv;
	}

	public float getYv() {
		return yv;
	}

	public int getxDirection() {
		return xDirection;
	}

	public void setxDirection(int xDirection) {
		this.xDirection = xDirection;
	}

	public int getyDirection() {
		return yDirection;
	}

	public void setyDirection(int yDirection) {
		this.yDirection = yDirection;
	}

	/**
	 * Negates the sign, so 1 becomes -1 and back again; the setters store any int unchanged.
	 */
	public void toggleXDirection() {
		xDirection = -xDirection;
	}

	public void toggleYDirection() {
		yDirection = -yDirection;
	}
}
